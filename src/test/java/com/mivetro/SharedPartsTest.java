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

    private final Application app = RuntimeEnvironment.getApplication();

    private static <T extends Activity> T open(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private Intent next(Activity a, Class<?> expected) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull(expected.getSimpleName(), i);
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    private static void click(Activity a, int id) {
        assertTrue(a.findViewById(id).isShown());
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A token from a sign-in the server has since dropped (the account signed in elsewhere). */
    private void droppedSession() {
        app.getSharedPreferences("private", 0).edit().putString("token", "dropped-" + System.nanoTime()).commit();
        Utils.saveUserInfo("{\"userName\":\"13800000001\"}", app);
    }

    @Test
    public void sessionTheServerNoLongerKnowsAsksToSignInAgain() throws Exception {
        droppedSession();
        ReflectionHelpers.setField(SessionManager.getInstance(), "dialog", null); // none left by other classes

        SettingsActivity settings = open(SettingsActivity.class, new Intent(app, SettingsActivity.class));
        click(settings, R.id.setting_password);
        UserPasswordActivity password = open(UserPasswordActivity.class, next(settings, UserPasswordActivity.class));
        waitUntil(() -> SessionManager.getInstance().isShow());
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您的账号在其他地方登录 请重新登录", shadowOf(prompt).getTitle().toString());
        assertFalse(Utils.tokenExists(app));
        assertNull(Utils.getUserInfo(app));
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        next(password, LoginActivity.class);
    }

    @Test
    public void meTabWithADroppedSessionSendsTheNextTapToSignIn() throws Exception {
        droppedSession();
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class));
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        // the tab's own requests report through the application context: the session goes, with a toast
        waitUntil(() -> !Utils.tokenExists(app));
        assertEquals("您的账号在其他地方登录 请重新登录", ShadowToast.getTextOfLatestToast());
        assertNull(Utils.getUserInfo(app));
        click(main, R.id.my_favorites_Linear);
        next(main, LoginActivity.class);
    }
}
