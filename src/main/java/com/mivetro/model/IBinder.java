/*
 * Marker interface with no methods, so implementing it adds no behaviour.
 */
package com.mivetro.model;

public interface IBinder {
}
