/*
 * Robolectric tests of the OkHttpUtil singleton's GET, JSON POST and form POST calls against a
 * MockWebServer on a random port. Every call reports to one listener, which records its events as
 * strings and prefixes any callback that arrives off the main looper. An expected list without
 * that prefix therefore also proves which thread was used. answered() drains the looper until
 * enough events arrive, compares the whole list and clears it for the next call in the same test.
 */
package com.obranex.sysdklibrary.okhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import com.obranex.sysdklibrary.Idle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OkHttpUtilTest {

    private final MockWebServer server = new MockWebServer();
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * getInstance() is shared by every test, so the tests rely only on what each call itself sends
     * and answers.
     */
    private final OkHttpUtil http = OkHttpUtil.getInstance();
    /**
     * Written by the listener's callbacks and read by answered(); it must be empty before each
     * call's check.
     */
    private final List<String> events = new ArrayList<>();

    /** Records what OkHttpUtil answers, and that each answer after onStart comes on the main thread. */
    private final HandleResultListener listener = new HandleResultListener() {
        @Override
        public void onStart() {
            events.add("start");
        }

        @Override
        public void onSuccess(String ret) {
            events.add(onMain() + "success " + ret);
        }

        @Override
        public void onFailure(int code, Object msg) {
            events.add(onMain() + "failure " + code + " " + msg);
        }

        @Override
        public void onFinish() {
            events.add(onMain() + "finish");
        }

        private String onMain() {
            // Compares loopers, not threads, so Robolectric's main looper counts as "main".
            return Looper.myLooper() == Looper.getMainLooper() ? "" : "off main: ";
        }
    };

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private String url() {
        // Returns the path /api on the port that the server picked at start.
        return server.url("/api").toString();
    }

    private void answered(String... expected) throws Exception {
        // Waits for at least as many events as expected, then demands an exact match, so an extra
        // or missing event fails the test; for example, three expected events wait for start, the
        // answer and finish.
        Idle.until(() -> events.size() >= expected.length);
        assertEquals(List.of(expected), events);
        events.clear();
    }

    @Test
    public void getSendsParamsAsQuery() throws Exception {
        server.enqueue(new MockResponse().setBody("ok"));
        // A LinkedHashMap keeps insertion order, so the query string is always a=1&b=x.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("a", "1");
        params.put("b", "x");
        http.doGet(context, url(), params, listener);
        answered("start", "success ok", "finish");
        RecordedRequest request = server.takeRequest();
        assertEquals("GET", request.getMethod());
        assertEquals("/api?a=1&b=x", request.getPath());
    }

    @Test
    public void jsonPostSendsObject() throws Exception {
        server.enqueue(new MockResponse().setBody("ok"));
        http.doPost(context, url(), new JSONObject().put("k", "v"), listener);
        answered("start", "success ok", "finish");
        RecordedRequest request = server.takeRequest();
        assertEquals("application/json; charset=utf-8", request.getHeader("Content-Type"));
        assertEquals("{\"k\":\"v\"}", request.getBody().readUtf8());
    }

    @Test
    public void formPostsSendEachFieldAndEmptyForNullOrEmpty() throws Exception {
        Map<String, String> strings = new LinkedHashMap<>();
        strings.put("a", "1");
        // A null value and an empty value are both expected to be sent as an empty field.
        strings.put("b", null);
        strings.put("c", "");
        // Holds the same entries, typed for the Map<String, Object> overload of doPost.
        Map<String, Object> objects = new LinkedHashMap<>(strings);

        server.enqueue(new MockResponse().setBody("ok"));
        http.doPost(context, url(), objects, listener);
        answered("start", "success ok", "finish");
        assertEquals("a=1&b=&c=", server.takeRequest().getBody().readUtf8());

        server.enqueue(new MockResponse().setBody("ok"));
        http.doPostTwo(context, url(), strings, listener);
        answered("start", "success ok", "finish");
        assertEquals("a=1&b=&c=", server.takeRequest().getBody().readUtf8());
    }

    @Test
    public void failures() throws Exception {
        // An empty URL fails at once: there is no start or finish, and no request is made.
        http.doPost(context, "", new HashMap<String, Object>(), listener);
        answered("failure " + UserWrapper.RESPONSEERRER + " pay url is empty");
        assertEquals(0, server.getRequestCount());

        // A 500 status reaches onFailure with the HTTP status as its code and the response body as
        // its message.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("boom"));
        http.doGet(context, url(), null, listener);
        answered("start", "failure 500 boom", "finish");

        // A body that is only a space counts as an empty result, and the RESPONSEERRER code is
        // reported.
        server.enqueue(new MockResponse().setBody(" "));
        http.doGet(context, url(), new HashMap<>(), listener);
        answered("start", "failure " + UserWrapper.RESPONSEERRER + " 请求结果为空", "finish");

        // The URL is taken while the server still runs; afterwards nothing listens on that port.
        String closed = url();
        server.shutdown();
        http.doGet(context, closed, null, listener);
        Idle.until(() -> events.size() >= 3);
        assertEquals("start", events.get(0));
        // The text of a connection failure can vary, so only the code prefix is checked.
        assertTrue(events.get(1).startsWith("failure " + UserWrapper.RESPONSEERRER + " "));
        assertEquals("finish", events.get(2));
    }
}
