// Stand-in for the one-key login SDK, a sign-in service that can't be had here.
// Code 1000 is success; a failure answers JSON with an innerDesc. Its login
// stands in for the user who taps the login button: it hands out a new token.
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.util.Log;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;

import java.util.UUID;

import org.json.JSONObject;

public class OneKeyLoginManager {

    private static final String TAG = "OneKeyLoginManager";
    private static final int SUCCESS = 1000;
    private static final int FAILURE = 1001;
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    private boolean initialised;
    private boolean phoneInfoFetched;

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitListener listener) {
        initialised = appId != null && !appId.isEmpty();
        phoneInfoFetched = false;
        listener.getInitStatus(initialised ? SUCCESS : FAILURE, answer(initialised, "app id is empty"));
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        phoneInfoFetched = initialised;
        listener.getPhoneInfoStatus(initialised ? SUCCESS : FAILURE, answer(initialised, "not initialised"));
    }

    public void openLoginAuth(boolean finish, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        if (!phoneInfoFetched) {
            openListener.getOpenLoginAuthStatus(FAILURE, answer(false, "phone number not pre-fetched"));
            return;
        }
        openListener.getOpenLoginAuthStatus(SUCCESS, answer(true, null));
        String token = UUID.randomUUID().toString();
        Log.d(TAG, "token issued: " + token);
        loginListener.getOneKeyLoginStatus(SUCCESS, "{\"token\":\"" + token + "\"}");
    }

    public void setLoadingVisibility(boolean visible) {
        Log.d(TAG, "loading visible: " + visible);
    }

    /**
     * These three methods only log. Unlike the SDK's methods, they show or hide no loading view,
     * close no auth page and remove no listener, so tests check the log lines instead.
     */
    public void finishAuthActivity() {
        Log.d(TAG, "auth page finished");
    }

    public void removeAllListener() {
        Log.d(TAG, "listeners removed");
    }

    private static String answer(boolean success, String innerDesc) {
        try {
            return new JSONObject().put("code", success ? SUCCESS : FAILURE)
                    .put("innerDesc", success ? "success" : innerDesc).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
