/*
 * Starts MainActivity under Robolectric, waits until init has stored its results, then prints the
 * stored toutiao and NorteriaConfig preferences, the SDK status values, the exit image's size and
 * the log lines that report init finishing.
 */
package com.brivovex.h5sdk;

import android.app.Activity;
import android.content.Context;

import com.brivovex.sdk.union.common.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's start, not a test: the app in Robolectric against the SDK server stand-in, printing
 * what init stored. Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends StandIn {

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without this wait the prints below could run before the answers arrive, since awaitInit
        // keeps idling the main looper, where the answers are delivered.
        awaitInit(activity);
        System.out.println("stand-in server: " + server.url());
        System.out.println("toutiao: " + activity.getSharedPreferences("toutiao", Context.MODE_PRIVATE).getAll());
        // The defaults, true and 0, are what print when init never stored these keys.
        System.out.println("third_sdk_status: " + preferences(activity).getBoolean("third_sdk_status", true)
                + ", screen_bangs: " + preferences(activity).getInt("screen_bangs", 0));
        System.out.println("NorteriaConfig: " + activity.getSharedPreferences("NorteriaConfig", Context.MODE_PRIVATE).getAll());
        System.out.println("exitImage.png: " + exitImage(activity).length() + " bytes");
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Log.TAG)) {
            if (item.msg.startsWith("sdk init finished")) {
                System.out.println(item.msg);
            }
        }
    }
}
