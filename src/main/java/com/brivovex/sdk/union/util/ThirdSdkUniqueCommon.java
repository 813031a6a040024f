/*
 * Asks a server to map a third-party SDK's unique id to this SDK's account, then hands the result
 * to the caller through an ICallback. getMapThirdSdk builds a signed form post from SdkInfo and
 * SDKManager values plus device details and sends it asynchronously. On success it reports code
 * 229 with a JSON object holding the user name, a derived password and the decoded value. Every
 * failure path reports 447 with null.
 */
package com.brivovex.sdk.union.util;

import android.content.Context;

import com.norteria.sdkpubliclib.api.COMMON_URL;
import com.norteria.sdkpubliclib.isdk.ICallback;
import com.brivovex.sdk.union.SDKManager;
import com.brivovex.sdk.union.account.UserAction;
import com.brivovex.sdk.union.common.SdkInfo;
import com.brivovex.sdk.union.common.Security;
import com.brivovex.sdk.union.common.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A singleton with no state: the eagerly created instance holds no fields, so concurrent calls
 * share nothing through this class.
 */
public class ThirdSdkUniqueCommon {
    private static ThirdSdkUniqueCommon instance = new ThirdSdkUniqueCommon();
    private ThirdSdkUniqueCommon() {}
    public static ThirdSdkUniqueCommon getInstance() {
        return instance;
    }

    /**
     * Returns before the request finishes. The callback fires once, from whichever network handler
     * below runs.
     */
    public void getMapThirdSdk(final Context context,String uniqueId, final ICallback callback,String thirdAppId){
        String sdkId=SdkInfo.getInstance().getYsdkStatus(context)+"";
        // The same time string is both signed and sent as a parameter, so it must be computed only
        // once.
        String time = System.currentTimeMillis()+"";
        String appKey = SDKManager.getInstance().getAppKey();
        // Fields are joined in a fixed order with no separator. For example, uniqueId "u1", sdkId
        // "2", time "1000" and appKey "k" give "u121000k". The server must rebuild this exact
        // string, so reordering the fields breaks the sign check.
        String sign = uniqueId+sdkId+time+appKey;
        String jhSign = SdkInfo.getInstance().getJhSign();
        // nested MD5 over the request fields salted with the jh sign
        sign = Security.generateMD5String(sign+Security.generateMD5String(sign+jhSign)+jhSign);

        JSONObject extraData=new JSONObject();
        // One try wraps all the puts, so a JSONException stops at the failing field and the
        // request still goes out with only the fields added so far.
        try {
            extraData.put("android_sdk_level",SDKManager.getInstance().getAndroidSDKLevel());
            extraData.put("android_version",SDKManager.getInstance().getAndroidVersion());
            extraData.put("device_id",SDKManager.getInstance().getDeviceId());
            extraData.put("device_name",SDKManager.getInstance().getDeviceName());
            extraData.put("imei",SDKManager.getInstance().getIMEI(0));
            extraData.put("imei2",SDKManager.getInstance().getIMEI(1));
            extraData.put("ip_addr",IntenetUtil.getLocalIpAddress());
            extraData.put("os","Android");
            extraData.put("jh_channel", SDKManager.getInstance().getChannelId());
            extraData.put("sdk_version",SDKManager.getInstance().getSdkVersion());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // extra_data travels as a single JSON string parameter rather than as separate form
        // fields.
        OkHttpUtils.post()
                .url(COMMON_URL.THIRD_SDK_MAP)
                .addParams("unique_id", uniqueId)
                .addParams("sdk_id", sdkId)
                .addParams("time", time)
                .addParams("appkey", appKey)
                .addParams("sign", sign)
                .addParams("third_app_id",thirdAppId)
                .addParams("channel", SDKManager.getInstance().getChannelId())
                .addParams("extra_data",extraData.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Shows the transport error message before reporting failure.
                        Utils.show(context, "登录失败:" + e.getMessage());
                        callback.onFinished(447, null);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getInt throws if ret is missing or not numeric, and that exception
                            // lands in the JSONException handler below.
                            if(jsonObject.getInt("ret")==1)
                            {
                                JSONObject content=jsonObject.getJSONObject("content");
                                String user_name=content.getString("a_n");
                                // The first eight characters of the jh sign serve as the DES key.
                                // A shorter sign throws StringIndexOutOfBoundsException, which the
                                // generic handler turns into a 447 with no toast.
                                String origncv= DES.decode(content.getString("v_n"), SdkInfo.getInstance().getJhSign().substring(0,8));
                                JSONObject object = new JSONObject();
                                object.put("user_name", user_name);
                                // The password is derived from the decoded value through
                                // UserAction, and the raw decoded value is also returned as
                                // origncv.
                                object.put("pass", UserAction.getInstance().generatePassword(origncv));
                                object.put("origncv",origncv);
                                callback.onFinished(229, object);
                            }else {
                                Utils.show(context, jsonObject.getString("msg"));
                                callback.onFinished(447, null);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Shows the raw response, since it could not be parsed into the
                            // expected JSON shape.
                            Utils.show(context, "登录失败:" + response);
                            callback.onFinished(447, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onFinished(447, null);
                        }
                    }
                });


    }

}
