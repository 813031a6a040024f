/*
 * Stand-in for the Bramelio payment plugin (a billing service): a payment's result. respCode is "00"
 * paid, "01" failed, "02" cancelled (not paid), "03" unknown.
 */
package com.bramelio.plugin.manager.route.dto;

public class ResponseParams {
    public String respCode;
    public String errorCode;
    public String respMsg;
}
