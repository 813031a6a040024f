/*
 * Callback interface with one method, onScreenOff, for a screen-off event.
 */
package com.brivovex.h5sdk.interfaces;

public interface LockScreenListener {
    public void onScreenOff();
}
