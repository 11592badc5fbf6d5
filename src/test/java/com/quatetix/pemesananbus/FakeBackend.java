/*
 * JUnit rule that starts a MockWebServer before each test and shuts it down afterwards. Tests
 * register canned answers by page name. The app's real HTTP calls reach the server through the
 * proxy properties, and the dispatcher records every request before answering. A page without an
 * answer gets a 404.
 */
package com.quatetix.pemesananbus;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.rules.ExternalResource;

/**
 * A MockWebServer, for the length of a test, that the app reaches through the JVM proxy setting, its
 * URLs unchanged. It answers each call by the last segment of its path and keeps the requests.
 */
public class FakeBackend extends ExternalResource {
    private final MockWebServer server = new MockWebServer();
    private final Map<String, MockResponse> answers = new HashMap<>();
    private final List<RecordedRequest> requests = new ArrayList<>();

    @Override
    protected void before() throws IOException {
        // The dispatcher runs on the server's threads, which is why answer(RecordedRequest) and
        // requests are synchronized on the rule.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request);
            }
        });
        server.start();
        // These proxy properties send the JVM's plain http requests to the server, so the app's
        // base URL needs no change.
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @Override
    protected void after() {
        try {
            server.shutdown();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void answer(String page, int code, String json) {
        // A later call for the same page replaces the earlier answer, and the same MockResponse is
        // served to every matching request.
        answers.put(page, new MockResponse().setResponseCode(code).setBody(json));
    }

    public void answer(String page, MockResponse response) {
        answers.put(page, response);
    }

    /**
     * Returns a new list filtered from the recorded requests in arrival order, so callers can
     * iterate over it while more requests come in.
     */
    public synchronized List<RecordedRequest> requests(String page) {
        List<RecordedRequest> found = new ArrayList<>();
        for (RecordedRequest request : requests) {
            if (page(request).equals(page)) {
                found.add(request);
            }
        }
        return found;
    }

    private synchronized MockResponse answer(RecordedRequest request) {
        requests.add(request);
        MockResponse answer = answers.get(page(request));
        return answer != null ? answer : new MockResponse().setResponseCode(404);
    }

    /** The request's URL: through a proxy the request line holds it whole. */
    public static String url(RecordedRequest request) {
        // A proxied request line carries the absolute URL as its second space-separated token,
        // between the method and the protocol.
        return request.getRequestLine().split(" ")[1];
    }

    private static String page(RecordedRequest request) {
        // Drops the query and keeps the text after the last slash: a path ending in
        // /user/kursi_bus.php?id_bus=3 gives kursi_bus.php.
        String path = url(request).split("\\?")[0];
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** Runs the main looper, where the app's callbacks arrive, until the condition holds. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Ten-second deadline. The looper is idled before the first check so already-queued
        // callbacks count, and the 5 ms sleep gives the server and HTTP threads time to deliver
        // more.
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
