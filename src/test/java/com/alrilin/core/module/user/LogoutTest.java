package com.alrilin.core.module.user;

import static org.junit.Assert.*;

import com.alrilin.R;
import com.alrilin.core.common.ui.activity.SCFragmentActivity;
import com.alrilin.core.module.client.ui.activity.GuestActivity;
import com.alrilin.core.module.client.ui.activity.HomeActivity;
import com.alrilin.core.module.user.app.LoginUserStates;
import com.alrilin.core.module.user.ui.activitys.LoginActivity;

import org.junit.Test;

public class LogoutTest extends UserScreens {

    /** Job 10: settings, 退出登录: the guest screen, and nothing of the login is kept. */
    @Test
    public void logoutForgetsTheLogin() {
        loginAsSeedUser();
        HomeActivity home = home();
        clickMeRow(home, "设置");
        SCFragmentActivity settings = nextActivity(home, SCFragmentActivity.class);
        clickText(settings, "退出登录");
        assertTrue(settings.isFinishing());
        GuestActivity guest = nextActivity(settings, GuestActivity.class);
        assertFalse(LoginUserStates.getInstance().isUserLogin());
        // the guest screen goes on to the login screen, with nothing saved to fill in
        LoginActivity login = nextActivity(guest, LoginActivity.class);
        assertEquals("", edit(login, R.id.et_username).getText().toString());
        assertEquals("", edit(login, R.id.et_password).getText().toString());
        // and the next start of the app is a guest's
        assertNotNull(guest());
    }
}
