/*
 * Holds one token string in a public field, null until assigned.
 */
package com.mivetro.model;


public class Token {

    public String token;
}
