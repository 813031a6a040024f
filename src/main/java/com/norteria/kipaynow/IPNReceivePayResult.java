/*
 * Callback that receives a payment's integer status and its message text.
 */
package com.norteria.kipaynow;

/**
 * @ClassName: IPNReceivePayResult
 */
public interface IPNReceivePayResult {
    void onBramelioTransResult(int status, String message);
}
