/*
 * Stand-in for the Bramelio payment plugin (a billing service): how a task ended. Each code is the
 * respCode that the plugin reports for that outcome.
 */
package com.bramelio.plugin.conf.flags;

public enum BASIC_STATUS_CODE {
    HANDLE_SUCCESS("00"),
    HANDLE_ERROR("01"),
    HANDLE_NET_TIME_OUT("03");

    private final String code;

    BASIC_STATUS_CODE(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
