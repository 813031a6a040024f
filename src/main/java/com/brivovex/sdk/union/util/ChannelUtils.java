/*
 * Reads the app's channel id from the manifest meta-data.
 */
package com.brivovex.sdk.union.util;

import android.content.Context;

import com.brivovex.sdk.union.common.SdkInfo;

public class ChannelUtils {
    private static final String XML_yw_CHANNEL = "Channel_ID";

    /**
     * The manifest's Channel_ID meta-data, else the default.
     */
    public static String getChannel(Context context, String defaultValue) {
        // Uses Bundle.get rather than getString because a numeric Channel_ID is stored as a number
        // in the bundle; String.valueOf turns 1001 into "1001".
        Object channel = SdkInfo.getMetaData(context).get(XML_yw_CHANNEL);
        return channel == null ? defaultValue : String.valueOf(channel);
    }
}
