package com.alrilin.core.module.user;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TabHost;

import com.alrilin.R;
import com.alrilin.core.module.client.ui.activity.GuestActivity;
import com.alrilin.core.module.client.ui.activity.HomeActivity;
import com.alrilin.core.module.user.app.LoginUserStates;
import com.alrilin.core.module.user.ui.activitys.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class LoginTest extends UserScreens {

    /** Job 1: phone and password from the guest screen; the session is kept and later requests carry it. */
    @Test
    public void phoneLoginOpensHome() {
        GuestActivity guest = guest();
        tap(guest.findViewById(R.id.btn_toLogin));
        LoginActivity login = nextActivity(guest, LoginActivity.class);
        submit(login, StubServer.SEED_MOBILE, StubServer.SEED_PASSWORD);
        HomeActivity home = waitForNext(login, HomeActivity.class);
        assertTrue(login.isFinishing());
        assertTrue(guest.isFinishing());

        LoginUserStates states = LoginUserStates.getInstance();
        assertEquals("SESSION=" + states.getToken() + "; Path=/", states.getCookie());
        // the phone number is kept for the next login, the password is not
        assertEquals(StubServer.SEED_MOBILE, states.getLastLoginPhone());
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("USERS", 0).getAll()
                .containsValue(StubServer.SEED_PASSWORD));
        // the backend knows the session by the token or by the cookie: spoil the token, the cookie still carries it
        states.setToken("stale");
        waitUntil("my counts", () -> "2".equals(count(meRow(home, "关注"))));
    }

    /** Job 2: the site account, the fourth sign-in icon of the guest screen. */
    @Test
    public void siteLoginOpensHome() {
        GuestActivity guest = guest();
        tap(guest.findViewById(R.id.iv_social_hupu));
        LoginActivity login = nextActivity(guest, LoginActivity.class);
        settle();
        assertEquals("用户名不能为空!", refusedEmpty(login));
        submit(login, StubServer.SEED_USER_NAME, StubServer.SEED_PASSWORD);
        waitForNext(login, HomeActivity.class);
        assertEquals(StubServer.SEED_USER_NAME, LoginUserStates.getInstance().getUserInfo().userName);
    }

    /** Empty fields stop at the screen; a wrong password shows the backend's message and stays. */
    @Test
    public void emptyFieldsAndWrongPassword() {
        GuestActivity guest = guest();
        tap(guest.findViewById(R.id.btn_toLogin));
        LoginActivity login = nextActivity(guest, LoginActivity.class);
        assertEquals("手机号不能为空!", refusedEmpty(login));
        edit(login, R.id.et_username).setText(StubServer.SEED_MOBILE);
        tap(login.findViewById(R.id.btn_sure));
        assertEquals("密码不能为空!", ShadowToast.getTextOfLatestToast());

        submit(login, StubServer.SEED_MOBILE, "654321");
        waitUntil("backend's answer", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(LoginUserStates.getInstance().isUserLogin());
    }

    /** A login the backend no longer knows (status 700) drops the saved login and opens the guest screen. */
    @Test
    public void lostLoginGoesToGuest() {
        loginAsSeedUser();
        HomeActivity home = home();
        LoginUserStates.getInstance().setToken("gone");
        LoginUserStates.getInstance().setCookie("SESSION=gone");
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        waitUntil("guest screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(GuestActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertFalse(LoginUserStates.getInstance().isUserLogin());
        assertEquals("", LoginUserStates.getInstance().getToken());
    }

    private static String refusedEmpty(LoginActivity login) {
        edit(login, R.id.et_username).setText("");
        tap(login.findViewById(R.id.btn_sure));
        assertNull(shadowOf(login).getNextStartedActivity());
        return ShadowToast.getTextOfLatestToast();
    }

    private static void submit(LoginActivity login, String user, String password) {
        edit(login, R.id.et_username).setText(user);
        edit(login, R.id.et_password).setText(password);
        tap(login.findViewById(R.id.btn_sure));
    }
}
