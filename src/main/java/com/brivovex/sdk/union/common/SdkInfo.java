/*
 * initSdk caches the manifest's meta-data bundle in the process-wide instance, and the no-argument
 * getters read that cache. They need initSdk to have run first, or they find metaData null. The
 * Context-taking getters and getMetaData read the manifest again on each call.
 */
package com.brivovex.sdk.union.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The app's SDK settings, read from its manifest meta-data.
 */
public class SdkInfo {
    private static final String XML_yw_APP_KEY = "YW_APPKEY";
    private static final String XML_yw_PAY_SIGN = "YW_PAYSIGN";
    private static final String XML_TT_ID = "TT_ID";
    private static final String XML_TT_NAME = "TT_NAME";
    private static final String XML_Y_APPID = "Y_APPID";
    private static final String XML_JH_SIGN = "JH_SIGN";
    private static final String XML_YSDK_STATUS = "YSDK_STATUS";

    private static SdkInfo instance = new SdkInfo();
    private Bundle metaData;

    private SdkInfo() {
    }

    public static SdkInfo getInstance() {
        return instance;
    }

    /**
     * Reads the meta-data once; later calls keep the first values.
     */
    public void initSdk(Activity activity) {
        if (metaData == null) {
            metaData = getMetaData(activity);
        }
    }

    /**
     * The manifest's application meta-data, or an empty bundle when it has none.
     */
    public static Bundle getMetaData(Context context) {
        try {
            Bundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            // ApplicationInfo.metaData is null when the manifest declares no meta-data, so an
            // empty bundle is returned instead and callers can look keys up without a null check.
            return bundle == null ? new Bundle() : bundle;
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }

    public String getAppKey() {
        return metaData.getString(XML_yw_APP_KEY);
    }

    public String getAppKey(Context context) {
        return getMetaData(context).getString(XML_yw_APP_KEY);
    }

    public String getPaySign() {
        return metaData.getString(XML_yw_PAY_SIGN);
    }

    public int getToutiaoAid() {
        // Bundle.getInt gives 0 when the key is absent or holds a non-integer value such as a
        // string, so a missing TT_ID reads as 0.
        return metaData.getInt(XML_TT_ID);
    }

    public String getToutiaoName() {
        return metaData.getString(XML_TT_NAME);
    }

    public String getYAppid() {
        return metaData.getString(XML_Y_APPID);
    }

    public String getJhSign() {
        return metaData.getString(XML_JH_SIGN);
    }

    /**
     * The vendor SDK kind; 2 is YYB.
     */
    public int getYsdkStatus(Context context) {
        // Reads the manifest afresh and, like getToutiaoAid, returns 0 when YSDK_STATUS is
        // missing.
        return getMetaData(context).getInt(XML_YSDK_STATUS);
    }

    public static boolean isDebugEnable(Context context) {
        // True when the app is built debuggable, taken from the FLAG_DEBUGGABLE bit of its
        // application flags.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
