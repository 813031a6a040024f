/*
 * Stand-in for the Bramelio payment plugin (a billing service): its log.
 */
package com.bramelio.plugin.log;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "BramelioPlugin";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }
}
