/*
 * Checks what init and the app start store from the test server. After init, these are the toutiao
 * settings and the exit notice with its downloaded image. After the app start, they are
 * third_sdk_status and screen_bangs, and a day status must be applied only once. The @After
 * re-registers the app so values one test changes don't reach the next.
 */
package com.brivovex.h5sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;

import com.brivovex.sdk.union.SDKManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * SDKManager.init and the app start against the SDK server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkInitTest extends StandIn {

    @After
    public void registerAppAfresh() throws Exception {
        registerApp();
    }

    @Test
    public void initStoresThePaywayAndTheExitNoticeWithItsImage() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitInit(activity);

        SharedPreferences toutiao = activity.getSharedPreferences("toutiao", Context.MODE_PRIVATE);
        assertTrue(toutiao.getBoolean("TT_INIT", false));
        assertEquals("com.h5demo.tt", toutiao.getString("bundle_name", null));
        assertEquals("1", toutiao.getString("libs", null));
        // price_scope holds the range as JSON text, here min 6 and max 648.
        assertEquals("{\"min\":6,\"max\":648}", toutiao.getString("price_scope", null));
        assertEquals("3", toutiao.getString("sdk_unique_id", null));

        SharedPreferences config = activity.getSharedPreferences("NorteriaConfig", Context.MODE_PRIVATE);
        assertEquals(app.exitAccount, config.getString("exit_account", null));
        assertEquals(app.exitExplain, config.getString("exit_explain", null));
        // The image URL is the server URL, user/exitImage/, the app key and .png. Decoding the
        // saved file and matching its width to the image side shows the image was actually
        // downloaded.
        assertEquals(server.url() + "user/exitImage/" + app.appKey + ".png", config.getString("exit_image", null));
        assertEquals(app.exitImageSide, BitmapFactory.decodeFile(exitImage(activity).getPath()).getWidth());
    }

    @Test
    public void appStartRefreshesTheStoredSdkStatus() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        SharedPreferences preferences = preferences(application);
        // The app start queries the status without any activity; screen_bangs appearing shows it
        // has finished writing.
        idleUntil(() -> preferences.contains("screen_bangs"));
        // ysdk_status 1 turns the vendor SDK off
        assertFalse(preferences.getBoolean("third_sdk_status", true));
        assertEquals(app.screenBangs, preferences.getInt("screen_bangs", 0));
    }

    @Test
    public void sdkStatusFollowsYsdkStatusAndADayStatusOnlyOnce() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        SharedPreferences preferences = preferences(application);
        idleUntil(() -> preferences.contains("screen_bangs"));

        app.ysdkStatus = 0;
        SDKManager.getInstance().getSdkStatus(application);
        // With ysdk_status 0, third_sdk_status turns on; idleUntil waits for that write.
        idleUntil(() -> preferences.getBoolean("third_sdk_status", false));

        app.ysdkDayStatus = 1;
        // The first day status of 1 is applied: getSdkStatus returns true, is_ysdk_day_status is
        // stored false, and third_sdk_status turns off despite ysdk_status 0.
        assertTrue(SDKManager.getInstance().getSdkStatus(application));
        idleUntil(() -> !preferences.getBoolean("is_ysdk_day_status", true));
        assertFalse(preferences.getBoolean("third_sdk_status", true));

        // a later day status is not applied
        app.ysdkDayStatus = 0;
        app.screenBangs = 5;
        // With the day status used up, getSdkStatus returns false and third_sdk_status stays off,
        // while screen_bangs still updates to 5, the value the test waits on.
        assertFalse(SDKManager.getInstance().getSdkStatus(application));
        idleUntil(() -> preferences.getInt("screen_bangs", 0) == 5);
        assertFalse(preferences.getBoolean("third_sdk_status", true));
    }
}
