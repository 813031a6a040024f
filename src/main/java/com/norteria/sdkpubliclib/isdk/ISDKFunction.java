/*
 * Groups what the union SDK asks of a vendor SDK. Setup goes through init, gameInit or initYSDK.
 * Login, loginOut, pay, exitGame and payYSDK report back through an ICallback. Each activity
 * lifecycle step, activity result and new intent is forwarded, and paired setters and getters hold
 * the third-party and YYB flags.
 */
package com.norteria.sdkpubliclib.isdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * What a vendor (third-party) SDK offers the union SDK: login, pay, exit and the activity life cycle.
 */
public interface ISDKFunction {
    void init(Application application);

    void login(Activity activity, ICallback callback);

    /**
     * The order arrives as one string, so its format is up to the implementation and its caller.
     */
    void pay(Activity activity, String orderParams, ICallback callback);

    void exitGame(Activity activity, ICallback iCallback);

    void gameInit(Activity activity, ICallback callback);

    void loginOut(Activity activity, ICallback callback);

    void savePlayerInfo(HashMap<String, String> params);

    void getVerifiedInfo(Activity activity);

    void reportRoleInfo(JSONObject object);

    void getOrdersInfo(JSONObject object);

    void onStart(Activity activity);

    void onCreate(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Activity activity, Intent intent);

    void sendRoleInfo(Activity activity);

    String getAPPID(Context context);

    String getAPPKEY(Context context);

    boolean isThirPartySDK();

    void setISThirPartySDK(boolean isThirPartySDK);

    boolean isYYBSDK();

    void setYYBSDK(boolean isYYBSDK);

    void initYSDK(Activity activity, ICallback callback);

    void loginYSDK(int type);

    void payYSDK(Activity act, String obj, boolean result, ICallback callback);
}
