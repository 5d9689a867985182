/*
 * Resets the seed user's password by SMS code from the login screen, then logs in with the new
 * password. One btn_sure drives two steps of the retrieve screen: first the phone number, then the
 * code and new password once the code field shows. The retrieve screen finishing, along with its
 * toast, marks the change.
 */
package com.alrilin.core.module.user;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.alrilin.R;
import com.alrilin.core.module.client.ui.activity.GuestActivity;
import com.alrilin.core.module.client.ui.activity.HomeActivity;
import com.alrilin.core.module.user.ui.activitys.LoginActivity;
import com.alrilin.core.module.user.ui.activitys.RetrievePasswordActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class RetrievePasswordTest extends UserScreens {

    /** Job 5: from the login screen, a new password by SMS code; the login takes it. */
    @Test
    public void newPasswordThenLogIn() {
        GuestActivity guest = guest();
        tap(guest.findViewById(R.id.btn_toLogin));
        LoginActivity login = nextActivity(guest, LoginActivity.class);
        tap(login.findViewById(R.id.tv_findpsd));
        RetrievePasswordActivity retrieve = nextActivity(login, RetrievePasswordActivity.class);
        edit(retrieve, R.id.et_phonenumber).setText(StubServer.SEED_MOBILE);
        tap(retrieve.findViewById(R.id.btn_sure));
        // The code field appears only after the phone step, so it is awaited before being filled.
        waitUntil("code step", () -> retrieve.findViewById(R.id.et_code).isShown());
        // The stub server's last SMS code for the seed phone is the one just sent.
        edit(retrieve, R.id.et_code).setText(server.lastSmsCode(StubServer.SEED_MOBILE));
        edit(retrieve, R.id.et_password).setText("654321");
        tap(retrieve.findViewById(R.id.btn_sure));
        waitUntil("password set", retrieve::isFinishing);
        assertEquals("成功设置新密码~", ShadowToast.getTextOfLatestToast());

        // The earlier login activity is reused, since the retrieve screen finishes and returns to
        // it.
        edit(login, R.id.et_username).setText(StubServer.SEED_MOBILE);
        edit(login, R.id.et_password).setText("654321");
        tap(login.findViewById(R.id.btn_sure));
        waitForNext(login, HomeActivity.class);
    }
}
