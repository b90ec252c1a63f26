package com.mivetro;

import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Base of the tests: starts the server's stand-in (the pom's argLine points the app at it) and waits on the app. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @BeforeClass
    public static void startServer() throws Exception {
        stubserver.StubServer.start();
        org.robolectric.shadows.ShadowLog.stream = System.out;
    }

    /** Requests an earlier test left in flight are dropped, so their answers reach no later test. */
    @org.junit.Before
    public void dropRequestsLeftInFlight() {
        com.mivetro.network.RequestManager.getInstance(RuntimeEnvironment.getApplication()).getQueue().cancelAll(r -> true);
        com.mivetro.rest.RestRequest.getInstance(RuntimeEnvironment.getApplication()).getQueue().cancelAll(r -> true);
    }

    /** Signs in by the login screen's own call and waits for the new token; clears the activities started so far. */
    public static void signIn(String phone, String password) throws Exception {
        LoginActivity login = org.robolectric.Robolectric.buildActivity(LoginActivity.class).setup().get();
        String before = com.mivetro.utils.Utils.getToken(login);
        login.loginToServer(phone, password, null, false, "0");
        waitUntil(() -> com.mivetro.utils.Utils.tokenExists(login) && !com.mivetro.utils.Utils.getToken(login).equals(before));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** A cold start: the new process has no storage paths until the app's Application sets them up again. */
    public static void coldStart() {
        com.mivetro.util.FileUtils2.cachePath = com.mivetro.util.FileUtils2.downloadPath = null;
        ((YTYMApplication) RuntimeEnvironment.getApplication()).onCreate();
    }

    /** The page a web view is given at url, as the server answers it (the view itself runs no script). */
    public static String fetch(String url) throws Exception {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** Takes the step, then waits until the app's request of that method to a URL holding url has finished. */
    public static <T> T answered(int method, String url, Callable<T> step) throws Exception {
        com.android.volley.RequestQueue q = com.mivetro.network.RequestManager.getInstance(RuntimeEnvironment.getApplication()).getQueue();
        java.util.concurrent.atomic.AtomicBoolean done = new java.util.concurrent.atomic.AtomicBoolean();
        com.android.volley.RequestQueue.RequestFinishedListener<Object> l = r -> {
            if (r.getMethod() == method && r.getUrl().contains(url)) done.set(true);
        };
        q.addRequestFinishedListener(l);
        try {
            T result = step.call();
            waitUntil(done::get);
            return result;
        } finally {
            q.removeRequestFinishedListener(l);
        }
    }

    /** Runs the main looper (and its delayed tasks) until the condition holds, while network threads answer. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Whether a request to a URL holding url is on its way (cancelAll only looks here: it cancels none). */
    public static boolean inFlight(String url) {
        boolean[] asked = {false};
        com.mivetro.network.RequestManager.getInstance(RuntimeEnvironment.getApplication()).getQueue().cancelAll(r -> {
            asked[0] |= r.getUrl().contains(url);
            return false;
        });
        return asked[0];
    }
}
