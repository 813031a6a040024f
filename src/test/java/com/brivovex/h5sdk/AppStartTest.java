/*
 * Checks the app start with an empty list of third-party libraries: the manifest's application
 * class is used, SDK init logs code 64, and init stores TT_INIT false for the next launch. It also
 * checks the vendor facade's exit answer.
 */
package com.brivovex.h5sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.brivovex.sdk.union.common.Log;
import com.norteria.initsdk.sdk.ThirdPartySDKImpl;
import com.norteria.sdkpubliclib.isdk.ICallback;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends StandIn {

    @BeforeClass
    public static void listNoThirdLibs() {
        // Runs once before any test in the class, so each test sees the test server's app with no
        // third libs.
        app.thirdLibs = new JSONArray();
    }

    @Test
    public void appStartsFromItsManifestAndInitAnswers64() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof GameApplication);
        // an app without TT_ID skips the Toutiao init
        shadowOf(application.getPackageManager()).getInternalMutablePackageInfo(application.getPackageName())
                .applicationInfo.metaData.remove("TT_ID");
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        boolean answered = false;
        // MainActivity's init callback only logs, so the result code is read back from ShadowLog
        // under the SDK's tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Log.TAG)) {
            answered |= item.msg.equals("sdk init finished: 64");
        }
        assertTrue(answered);
        // no third libs: the Toutiao init is off for the next launch
        awaitInit(activity);
        // The default of true makes this fail if TT_INIT was never written, so it proves init
        // stored false.
        assertFalse(activity.getSharedPreferences("toutiao", Context.MODE_PRIVATE).getBoolean("TT_INIT", true));
    }

    @Test
    public void vendorFacadeAnswersExitWithZero() {
        final int[] code = {-1};
        // A null activity is passed, and code is read right after the call, so the callback must
        // run before exitGame returns.
        ThirdPartySDKImpl.getInstance().exitGame(null, new ICallback() {
            @Override
            public void onFinished(int c, JSONObject data) {
                code[0] = c;
            }
        });
        assertEquals(0, code[0]);
    }
}
