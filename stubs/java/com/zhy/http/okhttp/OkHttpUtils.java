/*
 * Stand-in for okhttputils (com.zhy), which no registry serves: the calls that this SDK makes, built
 * on the real okhttp3. Answers are delivered on the main thread.
 */
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static final OkHttpClient client = new OkHttpClient();

    public static OkHttpClient getOkHttpClient() {
        return client;
    }

    /** A form POST. */
    public static RequestCall post() {
        return new RequestCall(true);
    }

    /** A GET; its params go into the query. */
    public static RequestCall get() {
        return new RequestCall(false);
    }
}
