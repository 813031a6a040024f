/*
 * Stand-in for the Bramelio payment plugin (a billing service): its HTTP exchange with the gateway.
 */
package com.bramelio.plugin.utils;

import com.bramelio.plugin.log.LogUtils;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class b {
    /** What d gets when the exchange fails. */
    public static final String HTTPS_FAILED = "中小开发者HTTPS服务通讯失败";
    private static final OkHttpClient client = new OkHttpClient();
    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded;charset=utf-8");

    /**
     * POSTs the data to the url and returns the answer's body.
     */
    public static String d(String url, String data) {
        try (Response response = client.newCall(new Request.Builder().url(url)
                .post(RequestBody.create(FORM, data)).build()).execute()) {
            if (response.isSuccessful()) {
                return response.body().string();
            }
            LogUtils.w("HTTP " + response.code());
        } catch (Exception e) {
            LogUtils.w(String.valueOf(e));
        }
        return HTTPS_FAILED;
    }
}
