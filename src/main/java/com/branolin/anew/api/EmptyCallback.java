/*
 * Marker interface declaring no methods; implementing it requires nothing.
 */
package com.branolin.anew.api;

public interface EmptyCallback {
}
