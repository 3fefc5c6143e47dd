// Stand-in for Unity's UnityPlayer, which the game's own build brings: it holds
// the game's activity and logs each message that Unity would receive.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {

    public static Activity currentActivity;

    /**
     * Unlike Unity's version, which delivers the message to a GameObject, this only logs it in the
     * form GameObject.method(message).
     */
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("Unity", gameObject + "." + methodName + "(" + message + ")");
    }
}
