/*
 * Forwards info, debug and error messages to android.util.Log under one fixed TAG, which the tests
 * filter ShadowLog on.
 */
package com.brivovex.sdk.union.common;

/**
 * The union SDK's log, under one tag.
 */
public class Log {
    public static final String TAG = "YOUYUN";

    public static void i(String msg) {
        android.util.Log.i(TAG, msg);
    }

    public static void d(String msg) {
        android.util.Log.d(TAG, msg);
    }

    public static void e(String msg) {
        android.util.Log.e(TAG, msg);
    }
}
