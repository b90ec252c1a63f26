package com.mivetro.model;

/**
 * An exam shared in a chat message, parsed from the message body.
 */
public class ChatExamBean {
}
