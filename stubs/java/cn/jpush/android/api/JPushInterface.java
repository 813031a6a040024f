/*
 * Stand-in for the JPush push SDK, whose servers can't be had here: it only records that it was
 * started, and receives nothing.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static final String TAG = "JPush";
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        if (debugMode) {
            Log.d(TAG, "push stand-in started for " + context.getPackageName());
        }
    }
}
