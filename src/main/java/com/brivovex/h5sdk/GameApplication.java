/*
 * Sets up process-wide libraries when the app starts: stores the application context for
 * getmContext, configures and starts the X5 web engine, and starts JPush with debug logging. It
 * then reads the third-party SDK flag cached by an earlier status response (true if none). If that
 * flag is true, it initializes ThirdPartySDKImpl in one of two modes chosen by the YSDK status.
 * The status check also sends a request that refreshes the cached flag for a later start.
 */
package com.brivovex.h5sdk;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.tencent.smtt.sdk.QbSdk;
import com.norteria.initsdk.sdk.ThirdPartySDKImpl;
import com.brivovex.sdk.union.SDKManager;
import com.brivovex.sdk.union.common.SdkInfo;

import java.util.HashMap;

public class GameApplication extends Application {
    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext=getApplicationContext();
        // 在调用TBS初始化、创建WebView之前进行如下配置
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        QbSdk.initTbsSettings(map);
        // 在application中初始化sdk   可不传回调
        QbSdk.initX5Environment(this,  null);
        //极光推送
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        int ysdkStatus = SdkInfo.getInstance().getYsdkStatus(this);
        boolean sdkStatus = SDKManager.getInstance().getSdkStatus(this);
        //厂商SDK初始化
        if (sdkStatus) {
            // A status of 2 selects the setYYBSDK mode; any other value marks a generic
            // third-party SDK, and both modes then call init with the Application.
            if (ysdkStatus == 2){
                ThirdPartySDKImpl.getInstance().setYYBSDK(true);
                ThirdPartySDKImpl.getInstance().init(this);
            }else {
                ThirdPartySDKImpl.getInstance().setISThirPartySDK(true);
                ThirdPartySDKImpl.getInstance().init(this);
            }
        }
    }
    // get global context
    public static Context getmContext(){
        return mContext;
    }
}
