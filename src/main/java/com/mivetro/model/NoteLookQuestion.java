package com.mivetro.model;

/**
 * A question in the plaza's "look at mine" list.
 */
public class NoteLookQuestion extends MentorAnswerQuestion {
}
