package com.alrilin.core.module.user;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.alrilin.R;
import com.alrilin.core.module.client.ui.activity.GuestActivity;
import com.alrilin.core.module.client.ui.activity.HomeActivity;
import com.alrilin.core.module.user.app.LoginUserStates;
import com.alrilin.core.module.user.ui.activitys.RegistActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class SocialLoginTest extends UserScreens {

    /** Job 3: the sign-in stand-in's account goes to the backend, whose next picks the screen (next 2: RecommendUserTest). */
    @Test
    public void backendsNextPicksTheScreen() {
        GuestActivity guest = guest();
        // a QQ account the backend does not know yet: next 0, bind a phone
        tap(guest.findViewById(R.id.iv_social_qq));
        RegistActivity regist = waitForNext(guest, RegistActivity.class);
        assertEquals("绑定手机号", text(regist, R.id.tv_title));
        assertFalse(regist.findViewById(R.id.ll_login_social_layout).isShown());

        // WeChat needs its app on the device
        tap(guest.findViewById(R.id.iv_social_wechat));
        assertEquals("未安装该应用", ShadowToast.getTextOfLatestToast());

        // WeChat installed, its account on this device (kept by the stand-in) the one bound to 阿杰: next 1, home
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        shadowOf(guest.getPackageManager()).installPackage(weixin);
        guest.getSharedPreferences("umeng_socialize_standin", Context.MODE_PRIVATE).edit()
                .putString("uid_WEIXIN", StubServer.SEED_WEIXIN_OPEN_ID).commit();
        tap(guest.findViewById(R.id.iv_social_wechat));
        waitForNext(guest, HomeActivity.class);
        assertTrue(guest.isFinishing());
        assertEquals("阿杰", LoginUserStates.getInstance().getUserInfo().userName);
    }
}
