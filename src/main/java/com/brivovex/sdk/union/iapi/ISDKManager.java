/*
 * Contract for starting an SDK from an activity, with the result reported through the callback.
 */
package com.brivovex.sdk.union.iapi;

import android.app.Activity;

import com.norteria.sdkpubliclib.isdk.ICallback;

public interface ISDKManager {
    void init(Activity context, ICallback callback);
}
