/*
 * Singleton that derives device identifiers and network addresses from the Context passed to the
 * latest getInstance call. That context sits in a static field shared with the static
 * getIMEI(int), so getInstance must run before any method that reads it. Each getInstance call
 * also replaces the context for all callers. The identifier methods check READ_PHONE_STATE, read
 * telephony values when allowed, ask PermissionManager otherwise, and fall back to strings such as
 * "unknown" or "". getDeviceUUID folds the hashes of the Android id, device id and SIM serial into
 * one UUID.
 */
package com.brivovex.sdk.union.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

import com.norteria.sdkpubliclib.permission.PermissionManager;

import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class DeviceInfo {
    /**
     * Created eagerly, and the private constructor keeps it the only instance.
     */
    private static DeviceInfo ourInstance = new DeviceInfo();
    /**
     * Because this field is static it outlives the caller that set it. The permission requests
     * cast it to Activity, so those paths need an Activity context.
     */
    private static Context context = null;

    public static DeviceInfo getInstance(Context mContext) {
        context = mContext;
        return ourInstance;
    }

    private DeviceInfo() {
    }

    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Avoids repeating the maker's name. For example, manufacturer "acme" with model "Z5"
        // gives "Acme Z5". The prefix test is case-sensitive.
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Only the first character changes, so "phone" becomes "Phone". Null or empty input gives "".
     */
    public String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * 获取机器唯一码
     * * */
    public String getDeviceUUID() {
        // Both values stay null when the permission is missing on 6.0 and above, and the method
        // then returns "" even after making the request.
        String device_id = null;
        String simSerialNumber = null;
        TelephonyManager telephonyManager =  (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // 检测权限
        boolean hasPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) ==
                PackageManager.PERMISSION_GRANTED;
        if (hasPermission) {
            // Appending "" turns a null result into the string "null", so once read these values
            // are never null and can always be hashed.
            device_id = telephonyManager.getDeviceId() + "";
            simSerialNumber = telephonyManager.getSimSerialNumber() + "";
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {// android 6.0
                device_id = telephonyManager.getDeviceId() + "";
                simSerialNumber = telephonyManager.getSimSerialNumber() + "";
            } else {
                try {
                    /* * 再弹出授权框* */
                    PermissionManager.getInstance().requestPermissions((Activity) context,
                            Manifest.permission.READ_PHONE_STATE, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // In the same way, a null Android id becomes "null" before it is hashed.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) + "";
        if (device_id == null || simSerialNumber == null) {
            return "";
        }
        // The high 64 bits are the Android id hash, sign-extended to a long. The low 64 bits hold
        // the device id hash in their upper half and the SIM serial hash in their lower half. The
        // serial hash is masked so a negative value does not fill the upper half with ones; for
        // example, -1 contributes 0x00000000FFFFFFFF.
        UUID deviceUuid = new UUID(androidId.hashCode(),
                ((long) device_id.hashCode() << 32) | (simSerialNumber.hashCode() & 0xFFFFFFFFL));
        return deviceUuid.toString();
    }

    public String getIMEI() {
        String deviceId = null;
        /** 通讯管理 **/
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // There is no pre-6.0 shortcut here, unlike getDeviceUUID. Without the grant the method
        // requests the permission and returns "unknown" for this call.
        if (ActivityCompat.checkSelfPermission(context,
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            deviceId = manager.getDeviceId();
        } else {
            try {
                /* * 再弹出授权框* */
                PermissionManager.getInstance().requestPermissions((Activity) context,
                        Manifest.permission.READ_PHONE_STATE, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A null or empty id, including the one left by the no-permission path, becomes "unknown".
        if (deviceId == null || deviceId.isEmpty()) {
            deviceId = "unknown";
        }
        return deviceId;
    }

	/** * 获取双卡的IMEI号 * **/
    public static String getIMEI(int slotId) {
        /** 通讯管理 **/
        // TELEPHONY_SERVICE为TelephoneyManager
        String deviceId = "unknown";
        // Looks up the getDeviceId(int) overload by reflection. Any failure, such as a missing
        // overload or an exception wrapped by invoke, returns "unknown". This reads the static
        // context, so getInstance must have run first.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            Class clss = tm.getClass();
            // 第二参数为 Class<?>... parameterTypes : 方法的形参的Class类型对象
            Method method = clss.getMethod("getDeviceId", int.class);
            // 第二个参数为 Object... args : 传递给方法的实际参数值
            deviceId = (String) method.invoke(tm, slotId);
        } catch (Exception e) {
            return deviceId;
        }
        if (deviceId == null || deviceId.isEmpty()) {
            deviceId = "unknown";
        }
        return deviceId;
    }
    /* * 获取本机IP* */
    public String getLocalIpAddress() {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        return intToIp(ipAddress);
    }

	/** * 获取wlan0的MAC地址 * 备注：获取失败时返回02:00:00:00:00:00 **/
    public static String getMACAddress() {
        // Returned when enumeration throws or no interface is named wlan0. A wlan0 with no
        // readable hardware address returns "" instead.
        String mac = "02:00:00:00:00:00";
        try {
            List<NetworkInterface> interfaces =
                    Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : interfaces) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }
				/** * Returns the hardware address (usually MAC) of the * interface
				 * if it has one and if it can be accessed given the current
				 * privileges. If a security manager is set, then the interface
				 * check permissions are performed.
				 * */
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }
                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two uppercase hex digits and a colon, and negative bytes
                    // print as unsigned, so -1 becomes FF. The trailing colon is removed next, so
                    // {0x0A, 0x1B} gives "0A:1B".
                    res1.append(String.format("%02X:", b));
                }
                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                mac = res1.toString();
                break;
            }
        } catch (Exception ex) {
            // 获取失败时返回默认值
        }
        return mac;
    }

    public String intToIp(int i) {
        // WifiInfo gives the address with its first byte lowest.
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + (i >> 24 & 0xFF);
    }
}
