package com.brivovex.h5sdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.norteria.sdkpubliclib.utils.BasePreference;
import com.norteria.standin.SdkServer;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.BeforeClass;

/**
 * Base of the tests and the start: the SDK server stand-in, started and pointed at before anything
 * touches COMMON_URL (each test class runs in a JVM of its own) with the manifest's app registered,
 * and the main looper run until the SDK's answers have come back.
 */
public abstract class StandIn {
    /** the manifest's YW_APPKEY and JH_SIGN */
    static final String APP_KEY = "h5demo_appkey";
    static final String JH_SIGN = "h5demo_jhsign_2026";
    static SdkServer server;
    static SdkServer.App app;

    @BeforeClass
    public static void startServer() throws IOException, JSONException {
        // The server binds a free loopback port, so its URL differs per run; pointing the SDK here
        // must come before anything reads COMMON_URL.
        server = new SdkServer().pointSdkHere();
        registerApp();
    }

    /** Registers the manifest's app afresh: one third lib, ysdk_status 1, exit texts and a 24px image. */
    static void registerApp() throws JSONException {
        // register keys apps by app key, so calling this again replaces the earlier App and drops
        // its accounts.
        app = new SdkServer.App(APP_KEY, JH_SIGN);
        // price_scope is JSON held as a string, not a nested object.
        app.thirdLibs.put(new JSONObject().put("libs", 1).put("bundle_name", "com.h5demo.tt")
                .put("price_scope", "{\"min\":6,\"max\":648}").put("sdk_unique_id", 3));
        app.ysdkStatus = 1;
        app.screenBangs = 2;
        app.exitAccount = "h5demo_service";
        app.exitExplain = "See you tomorrow";
        app.exitImageSide = 24;
        server.register(app);
    }

    static void idleUntil(Callable<Boolean> condition) throws Exception {
        // At most 250 rounds of idling plus 20 ms sleeps, about five seconds. The sleep gives the
        // HTTP threads time to post their answers to the main looper.
        for (int i = 0; i < 250 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Checked once more so a condition met in the last round still passes.
        if (!condition.call()) {
            throw new AssertionError("the SDK's answers did not come back");
        }
    }

    /** Waits for SDKManager.init's requests: the payway, the SDK status and the exit image. */
    static void awaitInit(final Context context) throws Exception {
        // One check per init request; the image must be non-empty, so a file that exists but was
        // not yet written doesn't count.
        idleUntil(() -> context.getSharedPreferences("toutiao", Context.MODE_PRIVATE).contains("TT_INIT")
                && preferences(context).contains("screen_bangs") && exitImage(context).length() > 0);
    }

    static android.content.SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(BasePreference.FILE_NAME, Context.MODE_PRIVATE);
    }

    static File exitImage(Context context) {
        return new File(context.getFilesDir(), "exitImage/exitImage.png");
    }
}
