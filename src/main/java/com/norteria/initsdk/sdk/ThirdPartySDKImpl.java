/*
 * A do-nothing ISDKFunction for builds with no third-party login or payment. One eagerly created
 * instance is shared through getInstance. Nearly every hook, from the lifecycle callbacks to login
 * and pay, has an empty body, so login and pay never call back. exitGame is the only method that
 * answers its callback, and it does so at once with code 0. The query methods report no channel
 * app ID or key and false for both SDK flags, and the setters ignore their arguments.
 */
package com.norteria.initsdk.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.norteria.sdkpubliclib.isdk.ICallback;
import com.norteria.sdkpubliclib.isdk.ISDKFunction;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 都没有第三方登录和支付
 */

public class ThirdPartySDKImpl implements ISDKFunction {

    private Context mContext;
    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final ThirdPartySDKImpl instance = new ThirdPartySDKImpl();
    /**
     * Private, so getInstance is the only way to obtain the instance.
     */
    private ThirdPartySDKImpl(){}

    public static ThirdPartySDKImpl getInstance(){
        return instance;
    }

    /**应用启动初始化*/
    @Override
    public void init(Application application) {

    }

    @Override
    public void login(Activity activity, final ICallback callback) {


    }

    @Override
    public void pay(Activity activity, String orderParams, final ICallback callback) {
    }

    /**
     * Reports completion straight away with status 0 and no data, so exiting never waits on
     * anything.
     */
    @Override
    public void exitGame(Activity activity, ICallback iCallback) {
        iCallback.onFinished(0, null);
    }


    @Override
    public void gameInit(Activity activity, ICallback callback) {

    }



    @Override
    public void loginOut(Activity activity, ICallback callback) {

    }

    @Override
    public void savePlayerInfo(HashMap<String, String> params) {

    }

    @Override
    public void getVerifiedInfo(Activity activity) {

    }

    @Override
    public void reportRoleInfo(JSONObject object) {

    }

    @Override
    public void getOrdersInfo(JSONObject object) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void sendRoleInfo(Activity activity) {

    }




    /**
     * 返回渠道AppID
     */
    @Override
    public String getAPPID(Context context) {
        // Null means there is no channel app ID; getAPPKEY likewise returns null for the key.
        return null;
    }

    /**
     * 返回渠道AppKey
     */
    @Override
    public String getAPPKEY(Context context) {
        return null;
    }



    @Override
    public boolean isThirPartySDK() {
        // Always false, and setISThirPartySDK stores nothing, so this flag cannot be turned on at
        // run time; isYYBSDK behaves the same way.
        return false;
    }

    @Override
    public void setISThirPartySDK(boolean isThirPartySDK) {

    }

    @Override
    public boolean isYYBSDK() {
        return false;
    }

    @Override
    public void setYYBSDK(boolean isYYBSDK) {

    }

    @Override
    public void initYSDK(Activity activity, ICallback callback) {

    }

    @Override
    public void loginYSDK(int type) {

    }

    @Override
    public void payYSDK(Activity act, String obj, boolean result, ICallback callback) {

    }
}
