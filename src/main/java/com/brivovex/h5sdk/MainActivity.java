/*
 * Starts the union SDK, whose init callback only logs the result code, and then the payment
 * bridge. onDestroy releases the payment bridge before the activity's own teardown runs.
 */
package com.brivovex.h5sdk;

import android.app.Activity;
import android.os.Bundle;

import com.brivovex.sdk.union.SDKManager;
import com.brivovex.sdk.union.common.Log;
import com.norteria.kipaynow.IpnSDKManager;
import com.norteria.sdkpubliclib.isdk.ICallback;

import org.json.JSONObject;

/**
 * Launcher activity: starts the union SDK and the payment bridge.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKManager.getInstance().init(this, new ICallback() {
            @Override
            public void onFinished(int code, JSONObject data) {
                // The tests read this exact "sdk init finished: <code>" text back from the log, so
                // changing its wording breaks them.
                Log.i("sdk init finished: " + code);
            }
        });
        IpnSDKManager.getInstance().init(this);
    }

    @Override
    protected void onDestroy() {
        IpnSDKManager.getInstance().destroy();
        super.onDestroy();
    }
}
