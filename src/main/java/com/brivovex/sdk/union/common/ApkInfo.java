/*
 * Reads the app's version name and package name through the given Context.
 */
package com.brivovex.sdk.union.common;

import android.content.Context;
import android.content.pm.PackageManager;

public class ApkInfo {

    /**
     * The app's versionName, or "" when the package can't be read.
     */
    public static String getApkVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // NameNotFoundException is checked and must be handled; callers get an empty string
            // here instead of an exception.
            return "";
        }
    }

    public static String getApkPackageName(Context context) {
        return context.getPackageName();
    }
}
