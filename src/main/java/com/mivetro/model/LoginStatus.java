/*
 * Empty class with no fields or methods, so an instance carries only its type.
 */
package com.mivetro.model;

public class LoginStatus {
}
