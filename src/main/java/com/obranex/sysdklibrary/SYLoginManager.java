/*
 * Bridges one-key phone login from OneKeyLoginManager into a Unity game. init must run first: it
 * initialises the SDK against UnityPlayer.currentActivity and, once that call answers, prefetches
 * phone info, only logging both results. openLoginActivity then shows the authorisation page. On
 * code 1000 it posts the login token as a form to the login server on a new thread, and sends
 * either the server's "data" object or "fail" to the LoginCallback method of the "Unity_Android"
 * Unity object. Other codes show the result's innerDesc as a toast.
 */
package com.obranex.sysdklibrary;

import android.util.Log;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.obranex.oplanet.utils.AbScreenUtils;
import com.obranex.sysdklibrary.okhttp.HandleResultListener;
import com.obranex.sysdklibrary.okhttp.OkHttpUtil;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SYLoginManager {

    public static void init() {
        OneKeyLoginManager.getInstance().init(UnityPlayer.currentActivity, "YOUR_APP_ID", new InitListener() {

            @Override
            public void getInitStatus(int code, String result) {
                Log.d("cj", "初始化： code==" + code + "   result==" + result);
                // The prefetch is started inside the init callback, so it runs only after the SDK
                // has answered init, and it runs whatever code init returned.
                OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
                    @Override
                    public void getPhoneInfoStatus(int code, String result) {
                        Log.d("cj", "预取号： code==" + code + "   result==" + result);
                    }
                });

            }
        });
    }

    public static void openLoginActivity() {
        Log.d("cj", "openLoginActivity");
        // openLoginAuth takes two listeners: the first reports whether the authorisation page
        // opened, the second the outcome of the user's login on that page.
        OneKeyLoginManager.getInstance().openLoginAuth(true, new OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(int code, String result) {
                // Any code other than 1000 is shown as the result's innerDesc, and optString gives
                // "" when that key is absent, so the toast can be empty; unparsable JSON only
                // prints a stack trace.
                if (code != 1000) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String innerDesc = jsonObject.optString("innerDesc");
                        AbScreenUtils.showToast(UnityPlayer.currentActivity, innerDesc);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(int code, String result) {
                try {
                    if (code == 1000) {
                        //用取得的 token 向服务器登录
                        JSONObject jsonObject = new JSONObject(result);
                        // getString throws when "token" is absent, and the outer catch only prints
                        // the trace, so in that case Unity gets no LoginCallback at all.
                        String token = jsonObject.getString("token");
                        Log.d("cj", "token received");
                        // The thread only builds the parameters and hands off, because OkHttpUtil
                        // enqueues the request itself; onStart therefore runs on this thread,
                        // while the other callbacks arrive on the main thread through
                        // JSONCallback.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Map<String, Object> params = new HashMap<>();
                                // Both values go out as form fields under exactly these names,
                                // "platfromToken" included, so the server must read the same
                                // spellings.
                                params.put("channelCode", "9999");
                                params.put("platfromToken", token);
                                OkHttpUtil.getInstance().doPost(UnityPlayer.currentActivity, "http://login.example:30000/api/login", params, new HandleResultListener() {

                                    @Override
                                    public void onStart() {

                                        Log.d("cj", "OkHttpUtil： start");
                                    }

                                    @Override
                                    public void onSuccess(String result) {
                                        Log.d("cj", "OkHttpUtil： onSuccess" + result);
                                        try {
                                            // This is a substring test over the whole body, so a
                                            // body that mentions "data" anywhere passes it;
                                            // getJSONObject then throws when "data" is not an
                                            // object, and the catch below sends "fail".
                                            if (result.contains("data")) {
                                                JSONObject jsonObject = new JSONObject(result);
                                                JSONObject userData = jsonObject.getJSONObject("data");
                                                if (!userData.toString().isEmpty()) {
                                                    Log.d("cj", "data： " + userData.toString());
                                                    // Unity receives the data object as JSON text on
                                                    // success and the literal string "fail" on every
                                                    // failure path, so the Unity side tells the two
                                                    // apart by that string.
                                                    UnityPlayer.UnitySendMessage("Unity_Android", "LoginCallback", userData.toString());
                                                } else {
                                                    Log.d("cj", "data isempty");
                                                }
                                            } else {
                                                Log.d("cj", "data is not found");
                                                UnityPlayer.UnitySendMessage("Unity_Android", "LoginCallback", "fail");
                                            }
                                        } catch (Exception e) {
                                            Log.d("cj", "Exception data");
                                            UnityPlayer.UnitySendMessage("Unity_Android", "LoginCallback", "fail");
                                        }

                                    }

                                    @Override
                                    public void onFailure(int code, Object obj) {
                                        Log.d("cj", "OkHttpUtil： onFailure" + code + "===" + obj);
                                        // Network errors, timeouts, non-200 statuses and blank
                                        // bodies all end here, because JSONCallback turns each of
                                        // them into onFailure.
                                        UnityPlayer.UnitySendMessage("Unity_Android", "LoginCallback", "fail");
                                    }

                                    @Override
                                    public void onFinish() {

                                    }
                                });
                            }
                        }).start();
                        // This runs right after the thread starts, not after the server replies,
                        // so the page closes while the request is still in flight; the reply still
                        // arrives because it goes through OkHttpUtil rather than an SDK listener.
                        startResultActivity(code, result);

                    } else if (code == 1011) {
                        // Code 1011 only shows innerDesc and leaves the page and its loading state
                        // as they are.
                        JSONObject jsonObject = new JSONObject(result);
                        String msg = jsonObject.optString("innerDesc");
                        AbScreenUtils.showToast(UnityPlayer.currentActivity, msg);

                    } else {
                        // Every other failure hides the SDK's loading indicator first, so the user
                        // can try again on the page that is still open.
                        OneKeyLoginManager.getInstance().setLoadingVisibility(false);
                        JSONObject jsonObject = new JSONObject(result);
                        String msg = jsonObject.optString("innerDesc");
                        AbScreenUtils.showToast(UnityPlayer.currentActivity, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //关闭授权页并移除所有监听
    public static void startResultActivity(int code, String result) {
        // Once the listeners are removed, no SDK callbacks arrive until openLoginActivity
        // registers new ones.
        OneKeyLoginManager.getInstance().finishAuthActivity();
        OneKeyLoginManager.getInstance().removeAllListener();
    }
}
