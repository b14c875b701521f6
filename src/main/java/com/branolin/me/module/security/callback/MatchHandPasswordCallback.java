/*
 * Tells a listener that a hand password matched; only success is reported.
 */
package com.branolin.me.module.security.callback;

public interface MatchHandPasswordCallback {

    void  onMatchHandPasswordSuccess();
}
