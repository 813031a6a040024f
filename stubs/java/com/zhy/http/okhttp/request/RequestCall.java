/*
 * Stand-in for okhttputils (com.zhy), which no registry serves: one request, built with url and
 * addParams, sent by execute through the real okhttp3.
 */
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final boolean post;
    private final FormBody.Builder form = new FormBody.Builder();
    private HttpUrl.Builder url;
    private String urlText;

    public RequestCall(boolean post) {
        this.post = post;
    }

    public RequestCall url(String url) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        this.url = httpUrl == null ? null : httpUrl.newBuilder();
        this.urlText = url;
        return this;
    }

    /**
     * For a GET, a parameter goes onto the URL already given, so one added before url() is dropped
     * and url() discards earlier ones; okhttputils keeps them in a map, appended at build whatever
     * the order.
     */
    public RequestCall addParams(String key, String value) {
        if (post) {
            form.add(key, value);
        } else if (url != null) {
            url.addQueryParameter(key, value);
        }
        return this;
    }

    public RequestCall build() {
        return this;
    }

    public <T> void execute(final Callback<T> callback) {
        if (url == null) {
            deliverError(callback, null, new IllegalArgumentException("unexpected url: " + urlText));
            return;
        }
        Request.Builder request = new Request.Builder().url(url.build());
        if (post) {
            request.post(form.build());
        }
        OkHttpUtils.getOkHttpClient().newCall(request.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(callback, call, e);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed, response code is: " + response.code());
                    }
                    final T result = callback.parseNetworkResponse(response, 0);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, 0);
                        }
                    });
                } catch (Exception e) {
                    deliverError(callback, call, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void deliverError(final Callback<?> callback, final Call call, final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, 0);
            }
        });
    }
}
