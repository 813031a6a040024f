/*
 * Checks SDKManager's device getters after the launcher activity starts the SDK: the IMEI and
 * device id before and after READ_PHONE_STATE is granted, the channel, the device name and the
 * Wi-Fi address. It also checks DeviceInfo on an application context and the operator name for
 * each network operator code.
 */
package com.brivovex.h5sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.brivovex.sdk.union.SDKManager;
import com.brivovex.sdk.union.common.AndroidOSInfo;
import com.brivovex.sdk.union.common.DeviceInfo;

import java.net.InetAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * SDKManager's device getters after init, and the OS info.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest extends StandIn {

    @Test
    public void gettersReadTheDeviceAndAskForThePhonePermissionWithoutIt() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SDKManager sdk = SDKManager.getInstance();
        TelephonyManager telephony = activity.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setDeviceId("b");
        shadowOf(telephony).setSimSerialNumber("c");
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a");

        assertEquals("unknown", sdk.getIMEI());
        assertEquals("", sdk.getDeviceId());
        // Robolectric records the permission request as an activity started for result.
        assertNotNull(shadowOf(activity).getNextStartedActivityForResult());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals("b", sdk.getIMEI());
        // hash codes 97, 98 and 99
        assertEquals("00000000-0000-0061-0000-006200000063", sdk.getDeviceId());

        assertEquals("h5demo_channel", sdk.getChannelId());

        ShadowBuild.setManufacturer("acme");
        ShadowBuild.setModel("X1");
        // The manufacturer is capitalized and put before the model, but it is not repeated when
        // the model already starts with it, so both models give "Acme X1".
        assertEquals("Acme X1", sdk.getDeviceName());
        ShadowBuild.setModel("acme X1");
        assertEquals("Acme X1", sdk.getDeviceName());

        WifiInfo wifi = ShadowWifiInfo.newInstance();
        wifi.setInetAddress(InetAddress.getByName("192.0.2.23"));
        shadowOf(activity.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
        // Only the Wi-Fi connection info is shadowed, and its address is what the getter must
        // return.
        assertEquals("192.0.2.23", sdk.getLocalIpAddress());

        // an application context reads the ids too
        assertEquals("00000000-0000-0061-0000-006200000063",
                DeviceInfo.getInstance(activity.getApplication()).getDeviceUUID());
    }

    @Test
    public void operatorFollowsTheNetworkOperatorsPrefix() {
        Application application = RuntimeEnvironment.getApplication();
        // Codes are matched by prefix: 46000 and 46002 map to the same name, 46001 and 46003 each
        // map to their own, and an unlisted code such as 310260 maps to the fallback name.
        String[][] cases = {{"46000", "中国移动"}, {"46002", "中国移动"}, {"46001", "中国联通"}, {"46003", "中国电信"},
                {"310260", "未知"}};
        for (String[] c : cases) {
            shadowOf(application.getSystemService(TelephonyManager.class)).setNetworkOperator(c[0]);
            assertEquals(c[0], c[1], AndroidOSInfo.getOperator(application));
        }
    }
}
