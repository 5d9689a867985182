/*
 * Signs up a new user through the Weibo icon, which leads to a phone-binding form, then follows
 * one recommended user and goes home. sendCode must run before the code field is filled, since the
 * stub server's last SMS code for MOBILE is read afterwards. A follow count of 1 on home shows
 * that the single choice was saved.
 */
package com.alrilin.core.module.user;

import static org.junit.Assert.*;

import com.alrilin.R;
import com.alrilin.core.module.client.ui.activity.GuestActivity;
import com.alrilin.core.module.client.ui.activity.HomeActivity;
import com.alrilin.core.module.user.ui.activitys.RecommendUserActivity;
import com.alrilin.core.module.user.ui.activitys.RegistActivity;

import org.junit.Test;

public class RecommendUserTest extends UserScreens {

    /**
     * The number is distinct from the one RegisterTest uses.
     */
    private static final String MOBILE = "13900000008";

    /** Job 6: a new Weibo user binds a phone; the first login (next 2) offers people to follow. */
    @Test
    public void followRecommendedThenHome() {
        GuestActivity guest = guest();
        tap(guest.findViewById(R.id.iv_social_sina));
        RegistActivity regist = waitForNext(guest, RegistActivity.class);
        assertEquals("绑定手机号", text(regist, R.id.tv_title));
        sendCode(regist, MOBILE);
        edit(regist, R.id.et_code).setText(server.lastSmsCode(MOBILE));
        profile(regist, "微博新人");
        tap(regist.findViewById(R.id.btn_toregist));

        RecommendUserActivity recommend = waitForNext(regist, RecommendUserActivity.class);
        tap(row(recommend, "阿杰").findViewById(R.id.cb_isfollow));
        // The title-bar control confirms the follows chosen on the recommend screen and moves on.
        tap(recommend.findViewById(R.id.tv_title_controller));
        HomeActivity home = waitForNext(recommend, HomeActivity.class);
        assertTrue(recommend.isFinishing());
        waitUntil("follows 阿杰", () -> "1".equals(count(meRow(home, "关注"))));
    }
}
