/*
 * Plays Unity's part against the socket-backed LoginServer stub. It waits after each
 * openLoginActivity until one more Unity message has been logged, then prints the "cj" and "Unity"
 * log lines and the latest toast for a person to read. It asserts nothing beyond not timing out.
 */
package com.obranex.sysdklibrary;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import loginserver.LoginServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Does Unity's part: the game's activity, init(), then two logins, as the player asks for them. */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void run() throws Exception {
        LoginServer loginServer = new LoginServer();
        loginServer.start();
        try {
            UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
            SYLoginManager.init();
            for (int login = 1; login <= 2; login++) {
                int received = login;
                SYLoginManager.openLoginActivity();
                // The count is cumulative, so login 2 waits for a second message, not just any
                // message.
                Idle.until(() -> ShadowLog.getLogsForTag("Unity").size() >= received);
            }
        } finally {
            // Stopping in finally frees the port even when Idle.until times out.
            loginServer.stop();
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals("cj") || item.tag.equals("Unity")) {
                System.out.println(item.tag + ": " + item.msg);
            }
        }
        if (ShadowToast.shownToastCount() > 0) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }
}
