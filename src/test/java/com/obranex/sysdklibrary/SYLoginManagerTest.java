/*
 * Robolectric tests of SYLoginManager's login flow, run against the stubbed one-key SDK and a
 * MockWebServer on port 30000; the results are read back from ShadowLog and ShadowToast. setUp
 * gives UnityPlayer an activity before each test, and tearDown shuts the server down. The success
 * test compares the posted form with the token that the stub logged. The branch test covers an SDK
 * that failed to start, then three failing answers, each of which must reach Unity as "fail".
 */
package com.obranex.sysdklibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.unity3d.player.UnityPlayer;

import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SYLoginManagerTest {

    private final MockWebServer loginServer = new MockWebServer();

    @Before
    public void setUp() {
        // setup() creates, starts and resumes a fresh activity, so no test sees an activity left
        // over from an earlier test.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        loginServer.shutdown();
    }

    /**
     * Messages logged by the stub UnityPlayer, in the order they were sent.
     */
    private static List<ShadowLog.LogItem> unity() {
        return ShadowLog.getLogsForTag("Unity");
    }

    /**
     * Matches on a prefix, so a message that carries more text after the given words still counts.
     */
    private static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.startsWith(message));
    }

    @Test
    public void loginPostsTokenAndSendsDataToUnity() throws Exception {
        loginServer.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":{\"userId\":\"42\"}}"));
        // The port is fixed because the test expects the login POST to arrive at port 30000; a
        // random port would never receive it.
        loginServer.start(30000);

        SYLoginManager.init();
        SYLoginManager.openLoginActivity();

        RecordedRequest request = loginServer.takeRequest(10, TimeUnit.SECONDS);
        // 14 is the length of "token issued: ", so the rest of the message is the UUID that the
        // stub issued.
        String token = ShadowLog.getLogsForTag("OneKeyLoginManager").stream()
                .filter(item -> item.msg.startsWith("token issued: ")).findFirst().get().msg.substring(14);
        assertEquals("/api/login", request.getPath());
        // The fields are compared as sets, so their order in the form body does not matter.
        assertEquals(Set.of("channelCode=9999", "platfromToken=" + token),
                Set.of(request.getBody().readUtf8().split("&")));
        // The Unity callback arrives through the main looper, so the looper must be drained before
        // the log is read.
        Idle.until(() -> !unity().isEmpty());
        assertEquals("Unity_Android.LoginCallback({\"userId\":\"42\"})", unity().get(0).msg);
        assertTrue(logged("OneKeyLoginManager", "auth page finished"));
        assertTrue(logged("OneKeyLoginManager", "listeners removed"));
    }

    @Test
    public void loginBranches() throws Exception {
        // The SDK failed to start: the auth page won't open, and its innerDesc shows.
        OneKeyLoginManager.getInstance().init(UnityPlayer.currentActivity, "", (code, result) -> { });
        loginServer.start(30000);
        SYLoginManager.openLoginActivity();
        // The stub was initialised with an empty app id, so no phone info was fetched and opening
        // the auth page fails with this innerDesc.
        assertEquals("phone number not pre-fetched", ShadowToast.getTextOfLatestToast());

        // An answer without data, or whose data is no object, and no login server: Unity gets "fail".
        SYLoginManager.init();
        // The first two rounds fail on the answer's content: one has no data, and the other has
        // null data.
        loginServer.enqueue(new MockResponse().setBody("{\"code\":1,\"msg\":\"no user\"}"));
        loginServer.enqueue(new MockResponse().setBody("{\"code\":1,\"data\":null}"));
        for (int sent = 1; sent <= 3; sent++) {
            // In the third round nothing listens, so the failure comes from the connection itself.
            if (sent == 3) loginServer.shutdown();
            SYLoginManager.openLoginActivity();
            // Holds an effectively final copy of the loop counter, which the lambda needs.
            int expected = sent;
            Idle.until(() -> unity().size() >= expected);
            assertEquals("Unity_Android.LoginCallback(fail)", unity().get(sent - 1).msg);
        }
        // Only two requests reached the server; the third never connected.
        assertEquals(2, loginServer.getRequestCount());
    }
}
