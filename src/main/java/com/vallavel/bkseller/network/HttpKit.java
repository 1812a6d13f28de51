/*
 * Static helpers that send requests through one shared AsyncHttpClient, putting
 * CanYouUrl.API_DOMAIN in front of each path. The handler gets the response asynchronously.
 */
package com.vallavel.bkseller.network;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * 网络请求：path 接在 CanYouUrl.API_DOMAIN 之后
 */
public class HttpKit {
    /**
     * A single client for all calls, so every request shares its settings.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();

    public static void get(String path, RequestParams params, AsyncHttpResponseHandler handler) {
        client.get(CanYouUrl.API_DOMAIN + path, params, handler);
    }

    public static void post(String path, RequestParams params, AsyncHttpResponseHandler handler) {
        client.post(CanYouUrl.API_DOMAIN + path, params, handler);
    }

    /**
     * 上传文件：params 中的文件以 multipart 发送
     */
    public static void postY(Context context, String path, RequestParams params, AsyncHttpResponseHandler handler) {
        // Passing the context lets the client cancel these requests later by that context.
        client.post(context, CanYouUrl.API_DOMAIN + path, params, handler);
    }
}
