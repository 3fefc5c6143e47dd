/*
 * Adapts OkHttp's Callback to HandleResultListener and moves every result onto the Android main
 * thread. OkHttpUtil calls onStart directly on its caller's thread before it enqueues the request.
 * onResponse and onFailure arrive on an OkHttp worker thread. There they read the body and post
 * exactly one onSuccess or onFailure, followed by onFinish, through a Handler on the main looper.
 * Only HTTP 200 with a non-blank body counts as success.
 */
package com.obranex.sysdklibrary.okhttp;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class JSONCallback implements Callback {

    private final String TAG = "JSONCallback";

    private HandleResultListener mListener;
    private Handler mUITransHandler; //主要用于UI线程接管子线程流程，分发消息

    public JSONCallback(HandleResultListener listener) {
        this.mListener = listener;
        // Binding to the main looper explicitly lets this object be built on any thread, such as
        // SYLoginManager's background thread.
        mUITransHandler = new Handler(Looper.getMainLooper());
    }

    public void onStart() {
        this.mListener.onStart();
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        mUITransHandler.post(new Runnable() {
            @Override
            public void run() {
                // Transport failures report RESPONSEERRER with the exception message, never an
                // HTTP status.
                mListener.onFailure(UserWrapper.RESPONSEERRER, e.getMessage());
                mListener.onFinish();
            }
        });
    }

    @Override
    public void onResponse(final Call call, Response response) throws IOException {
        final int responeCode = response.code();
        if (responeCode == 200) {
            // The body has to be read here, on the worker thread, because string() consumes it, so
            // the posted Runnable captures only the String; for example, a 200 with body "  "
            // trims to "" and becomes onFailure(100000, ...).
            final String result = response.body().string();
            if (response.body() != null) response.body().close();
            mUITransHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (result == null || result.trim().equals("")) {
                        mListener.onFailure(UserWrapper.RESPONSEERRER, "请求结果为空");
                        mListener.onFinish();
                    } else {
                        mListener.onSuccess(result);
                        mListener.onFinish();
                    }
                }
            });

        } else {
            // A non-200 reply, for example 404, reaches the listener with its real status code and
            // the body text as the message.
            final String result = response.body().string();
            if (response.body() != null) response.body().close();
            mUITransHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.onFailure(responeCode, result);
                    mListener.onFinish();
                }
            });

        }

    }

    private void handleResponse(Object responseObj) {
        if (responseObj == null || responseObj.toString().trim().equals("")) {
            mListener.onFailure(UserWrapper.RESPONSEERRER, "请求结果为空");
            return;
        } else {
            mListener.onSuccess(responseObj.toString());
            mListener.onFinish();
        }
        try {
            mListener.onSuccess(responseObj.toString());
            JSONObject json = new JSONObject(responseObj.toString());
            if (json.has("msgCode") && json.has("msg")) {
                if (json.getInt("msgCode") == 0) {
                    mListener.onSuccess(json.toString());
                } else {
                    mListener.onFailure(json.getInt("msgCode"), json.getString("msg"));
                }
            } else {
                mListener.onFailure(UserWrapper.RESPONSEERRER, null);
            }
        } catch (Exception e) {
            mListener.onFailure(UserWrapper.RESPONSEERRER, e.getMessage());
        } finally {
            mListener.onFinish();
        }

    }
}
