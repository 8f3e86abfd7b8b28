/*
 * Robolectric tests of LoginActivity as the app's launcher. They check the blank form, a correct
 * login that stores the session and signs in to the chat client, a wrong password that stays on
 * the form, a stored session that skips the form, and an expired token that sends the user back.
 * typeAndLogin builds a fresh activity, fills both fields, taps login and idles, so the server's
 * reply is handled before any assertion.
 */
package com.torsanor.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.torsanor.oa.activity.LoginActivity;
import com.torsanor.oa.activity.MainActivity;
import com.torsanor.oa.base.AppOA;
import com.torsanor.oa.util.PreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.im.android.api.JMessageClient;

/** The launcher: login, a wrong password, and a stored session. */
public class LoginTest extends AppTestBase {

    private LoginActivity typeAndLogin(String account, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_account)).setText(account);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.tv_login).performClick();
        idle();
        return activity;
    }

    @Test
    public void theLauncherOpensTheLoginForm() {
        // The manifest's launcher entry must resolve to LoginActivity.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        assertTrue(activity.findViewById(R.id.et_account).isShown());
        // With no stored session the form stays and nothing else is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rightPasswordStoresTheSessionAndOpensMain() {
        LoginActivity activity = typeAndLogin("lina", "123456");

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // A session stores the admin id, a chat id of "oa" plus that id, and a non-empty token;
        // the chat client's current user is that same chat id.
        assertEquals("20", AppOA.adminId());
        assertEquals("oa20", AppOA.jpushid());
        assertFalse(AppOA.token().isEmpty());
        assertEquals("oa20", JMessageClient.getMyInfo().getUserName());
    }

    @Test
    public void wrongPasswordStaysWithTheServersMessage() {
        LoginActivity activity = typeAndLogin("lina", "wrong");

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // A failed login leaves the token as an empty string, not null.
        assertEquals("", AppOA.token());
    }

    @Test
    public void storedSessionSkipsTheLogin() {
        signIn("wangfang");
        // signIn stores a session up front, so building the activity alone starts MainActivity and
        // finishes, with no idle() needed.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anExpiredSessionReturnsToLoginAndTheNextLoginWorks() {
        signIn("lina");
        // Replaces the stored token with one the server rejects, so MainActivity's first requests
        // fail.
        PreferencesUtils.putSharePre(app(), "token", "expired");
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();

        Intent started;
        // Reads the app-level queue until it finds the login intent or the queue is empty,
        // skipping any other intents queued before it.
        do {
            started = shadowOf(app()).getNextStartedActivity();
        } while (started != null && !LoginActivity.class.getName().equals(started.getComponent().getClassName()));
        assertTrue(started != null);
        // Going back to login clears the session: the token becomes "" and the admin id "0".
        assertEquals("", AppOA.token());
        assertEquals("0", AppOA.adminId());

        // A new login after the reset restores the admin id and opens MainActivity again.
        LoginActivity activity = typeAndLogin("lina", "123456");
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("20", AppOA.adminId());
    }
}
