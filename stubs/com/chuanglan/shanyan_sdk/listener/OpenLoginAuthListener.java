// Stand-in for the one-key login SDK's listener, which the game's own build brings.
package com.chuanglan.shanyan_sdk.listener;

public interface OpenLoginAuthListener {
    void getOpenLoginAuthStatus(int code, String result);
}
