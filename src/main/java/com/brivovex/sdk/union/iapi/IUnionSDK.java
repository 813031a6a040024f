/*
 * Contract for reading the app key, pay sign and channel id.
 */
package com.brivovex.sdk.union.iapi;

public interface IUnionSDK {
    String getAppKey();

    String getPaySign();

    String getChannelId();
}
