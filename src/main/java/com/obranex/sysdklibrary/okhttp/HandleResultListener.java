/*
 * Receives the lifecycle of one HTTP request from OkHttpUtil and JSONCallback.
 */
package com.obranex.sysdklibrary.okhttp;

/**
 * 功能：服务器返回数据监听器
 */
public interface HandleResultListener {
    void onStart();

    /**
     * @param ret　 返回值
     */
    void onSuccess(String ret);

    void onFailure(int code, Object msg);

    void onFinish();
}
