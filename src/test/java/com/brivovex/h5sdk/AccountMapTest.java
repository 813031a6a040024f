/*
 * Tests mapping a third-party unique id to an SDK account after the launcher activity starts the
 * SDK. A good mapping answers 229 and stays the same across calls, while a sign mismatch or a
 * closed server answers 447.
 */
package com.brivovex.h5sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.brivovex.sdk.union.util.ThirdSdkUniqueCommon;
import com.norteria.sdkpubliclib.isdk.ICallback;
import com.norteria.standin.SdkServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * ThirdSdkUniqueCommon.getMapThirdSdk after SDKManager.init, against the SDK server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountMapTest extends StandIn {

    @Test
    public void mapsEachUniqueIdToOneAccountAndAnswers447OnFailure() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        Object[] first = map(activity, "player-1");
        SdkServer.Account account = app.accounts.get("player-1");
        assertEquals(229, first[0]);
        JSONObject data = (JSONObject) first[1];
        assertEquals(account.name, data.getString("user_name"));
        // origncv must equal the password the test server holds for the account, and pass must
        // equal its MD5, the same value UserAction.generatePassword computes.
        assertEquals(account.password, data.getString("origncv"));
        assertEquals(SdkServer.md5(account.password), data.getString("pass"));
        // Mapping player-1 again must give the same user name, not a new account.
        assertEquals(account.name, ((JSONObject) map(activity, "player-1")[1]).getString("user_name"));

        // the stand-in signs with another jh sign than the app's
        server.register(new SdkServer.App(APP_KEY, "another_jhsign"));
        Object[] rejected = map(activity, "player-1");
        // A refused mapping answers 447 with null data and shows the server's message as a toast.
        assertEquals(447, rejected[0]);
        assertNull(rejected[1]);
        assertEquals("sign error", ShadowToast.getTextOfLatestToast());

        server.close();
        // After the server closes, the failed request is answered with 447 too.
        assertEquals(447, map(activity, "player-1")[0]);
    }

    /** The callback's code and data. */
    private static Object[] map(Activity activity, String uniqueId) throws Exception {
        final Object[] answer = new Object[2];
        ThirdSdkUniqueCommon.getInstance().getMapThirdSdk(activity, uniqueId, new ICallback() {
            @Override
            public void onFinished(int code, JSONObject data) {
                answer[0] = code;
                answer[1] = data;
            }
        }, "third-app-7");
        // idleUntil gets the condition that the callback has filled the code, so map returns only
        // after the callback has answered.
        idleUntil(() -> answer[0] != null);
        return answer;
    }
}
