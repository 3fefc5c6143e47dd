/*
 * Wraps one shared OkHttpClient behind a lazily created singleton and offers asynchronous GET,
 * JSON POST and form POST helpers. The client uses 10-second connect, read and write timeouts and
 * follows redirects. Each helper rejects an empty URL by calling the listener's onFailure
 * synchronously, with no onStart or onFinish. Otherwise it wraps the listener in a JSONCallback,
 * calls onStart on the caller's thread, builds the request and enqueues it, so results arrive
 * later on the main thread.
 */
package com.obranex.sysdklibrary.okhttp;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 功能介绍: OKhttp请求
 **/

public class OkHttpUtil {


    private OkHttpClient okHttpClient;

    private static OkHttpUtil okHttpUtil;

    private final long HTTP_TIMEOUT = 10L;


    /**
     * okhttp
     * 读取超时
     */
    private final long HTTP_READ_TIMEOUT = 10L;

    /**
     * okhttp
     * 写入限制时间超时
     */
    private final long HTTP_WRITE_TIMEOUT = 10L;



    private OkHttpUtil() {
        //初始化对象
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder()
                .connectTimeout(HTTP_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(HTTP_READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(HTTP_WRITE_TIMEOUT, TimeUnit.SECONDS)
                .followRedirects(true);

        okHttpClient = builder.build();
    }


    /**
     * The first check skips the lock once the instance exists, and the second check inside the
     * lock keeps two racing threads from building two clients.
     */
    public static OkHttpUtil getInstance() {
        if (okHttpUtil == null) {
            synchronized (OkHttpUtil.class) {
                if (null == okHttpUtil) {
                    okHttpUtil = new OkHttpUtil();
                }
            }
        }
        return okHttpUtil;
    }


    /**
     * 执行get请求
     */
    public void doGet(Context mContext, String url, Map<String, String> params,
                      HandleResultListener callback) {
        // Every helper reports an empty URL with the same "pay url is empty" message and the
        // RESPONSEERRER code.
        if (url.isEmpty()) {
            Log.e("HttpUtils", "url is empty url_:" + url);
            callback.onFailure(UserWrapper.RESPONSEERRER, "pay url is empty");
            return;
        }
        JSONCallback jsonCallback = new JSONCallback(callback);
        jsonCallback.onStart();
        // Keys and values are percent-encoded and joined in the map's iteration order; for example
        // "u" with {a:"1", b:"x y"} becomes "u?a=1&b=x%20y&" before the last character is cut. A
        // null or empty map leaves the URL unchanged.
        if (params != null && params.size() > 0) {
            StringBuffer buffer = new StringBuffer(url);
            buffer.append("?");
            for (String key : params.keySet()) {
                buffer.append(Uri.encode(key));
                buffer.append("=");
                buffer.append(Uri.encode(params.get(key)));
                buffer.append("&");
            }
            url = buffer.substring(0, buffer.length() - 1);
        }
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(jsonCallback);
    }

    /**
     * 执行post
     */
    public void doPost(Context mContext, String url, JSONObject params, HandleResultListener callback) {

        if (url.isEmpty()) {
            Log.e("HttpUtils", "url is empty url_:" + url);
            callback.onFailure(UserWrapper.RESPONSEERRER, "pay url is empty");
            return;
        }

        JSONCallback jsonCallback = new JSONCallback(callback);
        jsonCallback.onStart();
        // The whole JSONObject is sent as the body, declared as UTF-8 JSON.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                params.toString());
        Request request = new Request.Builder().url(url).post(requestBody).build();

        okHttpClient.newCall(request).enqueue(jsonCallback);
    }


    public void doPost(Context mContext, String url, Map<String, Object> params, HandleResultListener callback) {
        if (url.isEmpty()) {
            Log.e("HttpUtils", "url is empty url_:" + url);
            callback.onFailure(UserWrapper.RESPONSEERRER, "pay url is empty");
            return;
        }
        JSONCallback jsonCallback = new JSONCallback(callback);
        jsonCallback.onStart();

        FormBody.Builder builder = new FormBody.Builder();

        for (String key : params.keySet()) {
            // A null or empty value still sends its key with an empty value; for example
            // {channelCode:"9999", t:null} becomes channelCode=9999&t=.
            if (params.get(key) != null && !"".equals(params.get(key))) {
                builder.add(key, params.get(key).toString());
            } else {
                builder.add(key, "");
            }
        }

        Request request = new Request.Builder().url(url).post(builder.build()).build();
        okHttpClient.newCall(request).enqueue(jsonCallback);
    }


    public void doPostTwo(Context mContext, String url, Map<String, String> params, HandleResultListener callback) {
        if (url.isEmpty()) {
            Log.e("HttpUtils", "url is empty url_:" + url);
            callback.onFailure(UserWrapper.RESPONSEERRER, "pay url is empty");
            return;
        }
        JSONCallback jsonCallback = new JSONCallback(callback);
        jsonCallback.onStart();
        FormBody.Builder builder = new FormBody.Builder();

        for (String key : params.keySet()) {
            if (params.get(key) != null && !"".equals(params.get(key))) {
                // The String-valued twin of the Map<String, Object> form post, with the same rule
                // for null and empty values but no toString conversion.
                builder.add(key, params.get(key));
            } else {
                builder.add(key, "");
            }
        }

        Request request = new Request.Builder().url(url).post(builder.build()).build();
        okHttpClient.newCall(request).enqueue(jsonCallback);
    }


}
