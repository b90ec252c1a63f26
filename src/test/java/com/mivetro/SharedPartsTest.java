/*
 * Robolectric tests for behaviour that every screen shares: what happens when the saved token is
 * one the server no longer accepts, and which timeout the shared Volley queue gives requests after
 * refused ones. Each test sets up state through shared preferences and Utils, opens activities
 * with open, follows the intent each one starts with next, and taps views with click. click idles
 * the main looper so that posted work finishes before the assertions run. Waits on network replies
 * go through waitUntil, not fixed sleeps.
 */
package com.mivetro;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TabHost;

import com.mivetro.util.SessionManager;
import com.mivetro.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Area Z: the base screens, requests and server status codes every job runs through. */
public class SharedPartsTest extends AppTestBase {

    /**
     * The application the activities run in; preferences, Utils calls and intents all use it so
     * they see the same state.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup runs the whole create-to-resume lifecycle, so the screen has already sent its onCreate
     * requests when this returns.
     */
    private static <T extends Activity> T open(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /**
     * Takes the next intent the activity started, so each call uses up one start; the simple name
     * is the failure message when nothing was started.
     */
    private Intent next(Activity a, Class<?> expected) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull(expected.getSimpleName(), i);
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Fails on a view that isn't shown, itself or through a parent, so a tap can't silently hit a
     * hidden button.
     */
    private static void click(Activity a, int id) {
        assertTrue(a.findViewById(id).isShown());
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A token from a sign-in the server has since dropped (the account signed in elsewhere). */
    private void droppedSession() {
        // Adding nanoTime gives each call a token never stored before; commit writes
        // synchronously, so the activities opened next read it.
        app.getSharedPreferences("private", 0).edit().putString("token", "dropped-" + System.nanoTime()).commit();
        // User info is saved so the tests can check that session handling clears it as well as the
        // token.
        Utils.saveUserInfo("{\"userName\":\"13800000001\"}", app);
    }

    @Test
    public void sessionTheServerNoLongerKnowsAsksToSignInAgain() throws Exception {
        droppedSession();
        // getInstance returns the same object in every test, so its field is reset before isShow
        // is relied on.
        ReflectionHelpers.setField(SessionManager.getInstance(), "dialog", null); // none left by other classes

        SettingsActivity settings = open(SettingsActivity.class, new Intent(app, SettingsActivity.class));
        click(settings, R.id.setting_password);
        UserPasswordActivity password = open(UserPasswordActivity.class, next(settings, UserPasswordActivity.class));
        // The password screen's request is the one refused; isShow turning true means its reply
        // has been handled.
        waitUntil(() -> SessionManager.getInstance().isShow());
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您的账号在其他地方登录 请重新登录", shadowOf(prompt).getTitle().toString());
        // By the time the prompt shows, both the token and the user info are already gone.
        assertFalse(Utils.tokenExists(app));
        assertNull(Utils.getUserInfo(app));
        // Confirming the prompt must start sign-in from the password screen.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        next(password, LoginActivity.class);
    }

    @Test
    public void meTabWithADroppedSessionSendsTheNextTapToSignIn() throws Exception {
        droppedSession();
        // Tab 3 is the fourth tab, the me tab, in the tab order that StartJobsTest checks.
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class));
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        // the tab's own requests report through the application context: the session goes, with a toast
        waitUntil(() -> !Utils.tokenExists(app));
        assertEquals("您的账号在其他地方登录 请重新登录", ShadowToast.getTextOfLatestToast());
        assertNull(Utils.getUserInfo(app));
        // After the session is dropped, the favorites row must lead to sign-in instead of the
        // list.
        click(main, R.id.my_favorites_Linear);
        next(main, LoginActivity.class);
    }

    @Test
    public void requestsRefusedToASignedOutUserLeaveTheNextRequestsTheirOwnTimeout() throws Exception {
        // signed out, an atlas's reading point is refused (401), which Volley retries; its catalogue is answered
        java.util.List<Integer> catalogues = new java.util.concurrent.CopyOnWriteArrayList<>();
        // A one-element array lets the listener lambda count, since a lambda can only capture
        // effectively final locals.
        int[] refused = {0};
        com.android.volley.RequestQueue q = com.mivetro.network.RequestManager.getInstance(app).getQueue();
        // Sequence numbers only grow, so any request numbered at or below this one was queued
        // before this test.
        int before = q.getSequenceNumber();
        com.android.volley.RequestQueue.RequestFinishedListener<Object> l = r -> {
            if (r.getSequence() <= before) return; // one an earlier test left, finishing late
            if (r.getUrl().contains("/v2/atlases/2001")) catalogues.add(r.getTimeoutMs());
            if (r.getUrl().contains("/bookpoints/")) refused[0]++;
        };
        q.addRequestFinishedListener(l);
        // Two rounds; n copies k because the waiting lambda needs an effectively final value.
        for (int k = 1; k <= 2; k++) {
            open(ChaptersActivity.class, new Intent(app, ChaptersActivity.class).putExtra("bookid", "2001").putExtra("bookType", 1));
            int n = k;
            // Each round waits for its own catalogue and at least as many refusals, so the second
            // screen opens after the first one's retries.
            waitUntil(() -> catalogues.size() == n && refused[0] >= n);
        }
        q.removeRequestFinishedListener(l);
        // Both catalogue requests must still carry 200000 ms, unchanged by the retries of the
        // refused requests before them.
        assertEquals(java.util.Arrays.asList(200000, 200000), catalogues);
    }
}
