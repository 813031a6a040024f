/*
 * Runs a payment in two stages for callers that supply an IPNReceivePayResult. init must run first
 * to obtain the BramelioPlugin. doPay posts the order's fields to the PAY address; when the server
 * answers with ret 1, it passes the returned content to pay. pay hands that content to the plugin
 * and maps the plugin's response code to an integer status. Network, parse and plugin failures are
 * all reported with status 4, and destroy forwards the activity's end to the plugin.
 */
package com.norteria.kipaynow;

import android.content.Context;

import com.bramelio.plugin.api.BramelioPlugin;
import com.bramelio.plugin.manager.route.dto.ResponseParams;
import com.bramelio.plugin.manager.route.impl.ReceivePayResult;
import com.norteria.sdkpubliclib.api.COMMON_URL;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class IpnSDKManager {
    /**
     * Declared volatile so that the double-checked locking in getInstance never hands out a partly
     * built object.
     */
    private static volatile IpnSDKManager sdkManager;
    private BramelioPlugin mIpaynowplugin;

    private IpnSDKManager() {
    }

    /**
     * The outer check skips the lock once the instance exists. The inner check stops two threads
     * that both saw null from each creating an instance.
     */
    public static IpnSDKManager getInstance() {
        if (sdkManager == null) {
            synchronized (IpnSDKManager.class) {
                if (sdkManager == null) {
                    sdkManager = new IpnSDKManager();
                }
            }
        }
        return sdkManager;
    }

    public void init(Context context) {
        mIpaynowplugin = BramelioPlugin.getInstance().init(context);
    }

    /**
     * Returns without any callback if init has not run or data is null. Each field is read with
     * optString, so a missing key is sent as an empty string.
     */
    public void doPay(JSONObject data, final IPNReceivePayResult receivePayResult) {
        if (mIpaynowplugin == null || data == null) {
            return;
        }

        OkHttpUtils
                .post()
                .url(COMMON_URL.PAY)
                .addParams("access_token",data.optString("access_token"))
                .addParams("order_sn",data.optString("order_sn"))
                .addParams("os",data.optString("os"))
                .addParams("uid",data.optString("uid"))
                .addParams("jh_app_id",data.optString("jh_app_id"))
                .addParams("sdk_version",data.optString("sdk_version"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failures report status 4 with the exception's message.
                        receivePayResult.onBramelioTransResult(4,e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int ret = jsonObject.optInt("ret");
                            // optInt gives 0 for a missing or non-numeric ret, so such replies
                            // take the failure branch with the server's msg text.
                            if (ret == 1) {
                                pay(jsonObject.optString("content"),receivePayResult);
                            } else {
                                receivePayResult.onBramelioTransResult(4,jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            receivePayResult.onBramelioTransResult(4,e.getMessage());
                        }
                    }
                });

    }

    /**
     * Returns silently if the plugin, the order text or the receiver is null; with no receiver
     * there is nothing to report to.
     */
    private void pay(String orderMsg, final IPNReceivePayResult  receivePayResult) {
        if (mIpaynowplugin == null || orderMsg == null || receivePayResult == null) {
            return;
        }

        try {
            // Before each payment it sets mini program environment 0 and installs a new receiver
            // that wraps this call's receivePayResult.
            mIpaynowplugin
                    .setMiniProgramEnv(0)
                    .setCallResultReceiver(new ReceivePayResult() {
                        @Override
                        public void onBramelioTransResult(ResponseParams responseParams) {
                            // Maps respCode 00 to 0 (success), 02 to 2 (cancelled), 01 to 1
                            // (failed, with error code and reason) and 03 to 3 (unknown, with
                            // reason). Any other code gives 4, with the raw code and message.
                            String respCode = responseParams.respCode;
                            String errorCode = responseParams.errorCode;
                            String respMsg = responseParams.respMsg;
                            StringBuilder tipsTextBuilder = new StringBuilder();
                            if (respCode.equals("00")) {
                                tipsTextBuilder.append("交易状态:成功");
                                receivePayResult.onBramelioTransResult(0, tipsTextBuilder.toString());//支付成功
                            } else if (respCode.equals("02")) {
                                tipsTextBuilder.append("交易状态:取消");
                                receivePayResult.onBramelioTransResult(2, tipsTextBuilder.toString());//支付取消
                            } else if (respCode.equals("01")) {
                                tipsTextBuilder.append("交易状态:失败").append("\n").append("错误码:").append(errorCode).append("原因:").append(respMsg);//支付失败
                                receivePayResult.onBramelioTransResult(1, tipsTextBuilder.toString());//支付失败
                            } else if (respCode.equals("03")) {
                                tipsTextBuilder.append("交易状态:未知").append("\n").append("原因:").append(respMsg);
                                receivePayResult.onBramelioTransResult(3, tipsTextBuilder.toString());
                            } else {
                                tipsTextBuilder.append("respCode=").append(respCode).append("\n").append("respMsg=").append(respMsg);
                                receivePayResult.onBramelioTransResult(4, tipsTextBuilder.toString());
                            }
                        }
                    }).pay(orderMsg);
        } catch (Exception e) {
            e.printStackTrace();
            receivePayResult.onBramelioTransResult(4,e.getMessage());
        }
    }

    /**
     * Does nothing if init never ran; otherwise it tells the plugin that the hosting activity is
     * being destroyed.
     */
    public void destroy() {
        if (mIpaynowplugin == null) {
            return;
        }
        mIpaynowplugin.onActivityDestroy();
    }
}
