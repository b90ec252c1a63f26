package com.mivetro;

import com.mivetro.api.RemoteApi;
import com.mivetro.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertTrue;

/** The app's own RemoteApi reaches the server's stand-in through the setting of the pom. */
public class ServerSettingTest extends AppTestBase {

    @Test
    public void signInKeepsTokenThenUserInfoAnswersThatUser() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.loginToServer("13800000002", "abc123", null, false, "0");
        waitUntil(() -> Utils.tokenExists(login));
        final String[] answer = new String[1];
        RemoteApi.getInstance().getUserInfo(login, r -> answer[0] = r, e -> answer[0] = "error " + e);
        waitUntil(() -> answer[0] != null);
        assertTrue(answer[0], answer[0].contains("13800000002"));
    }
}
