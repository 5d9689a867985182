package com.alrilin.core.module.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TabWidget;

import com.alrilin.R;
import com.alrilin.core.common.ui.view.BadgeView;
import com.alrilin.core.module.client.ui.activity.HomeActivity;
import com.alrilin.core.module.client.ui.activity.SplashActivity;
import com.alrilin.testsupport.AppTestCase;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welrozo.android.ui.exchangeModel.PageExchangeModel;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Scanner;

/** Home after login, its notice tab, and a second user acting on the backend from another phone. */
public abstract class NoticeTestCase extends AppTestCase {

    protected ActivityController<HomeActivity> homeController;
    protected HomeActivity home;

    /** Logs in as {@code mobile} and goes from the splash screen to home. */
    protected void openHome(String mobile) {
        loginAs(mobile, "123456");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        homeController = Robolectric.buildActivity(HomeActivity.class, started(splash, HomeActivity.class)).setup();
        home = homeController.get();
    }

    /** Opens home's "消息" tab; returns its view. */
    protected View noticeTab() {
        tabs().getChildAt(2).performClick();
        settle();
        return home.getSupportFragmentManager().findFragmentByTag("消息").getView();
    }

    protected View openNoticeTab(String mobile) {
        openHome(mobile);
        return noticeTab();
    }

    protected TabWidget tabs() {
        return (TabWidget) home.findViewById(android.R.id.tabs);
    }

    /** The text of a badge, "" when it is hidden. */
    protected static String badge(View parent, int id) {
        BadgeView badge = (BadgeView) parent.findViewById(id);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    /** The intent {@code from} started last; it must open {@code expected}. */
    protected static Intent started(Activity from, Class<?> expected) {
        return is(shadowOf(from).getNextStartedActivity(), expected);
    }

    protected static Intent is(Intent intent, Class<?> expected) {
        assertNotNull("nothing started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The page data (initBundle) an app screen was started with. */
    protected static Bundle pageData(Intent intent) {
        return ((PageExchangeModel) intent.getExtras().getParcelable("key_page_exchangemodel")).getInitBundle();
    }

    /** Another seed user on another phone: own backend session, requests sent straight to the server. */
    protected class OtherUser {
        private final String token;

        OtherUser(String mobile) throws Exception {
            token = call("users/mobileLogin", "mobile", mobile, "password", sentPassword("123456"))
                    .getAsJsonObject("loginInfo").get("loginToken").getAsString();
        }

        /** The newest trend of the user with this mobile, as this phone sees it on the user's page. */
        String newestTrendOf(String mobile) throws Exception {
            return call("users/page", "userId", "" + server.userIdByMobile(mobile)).getAsJsonArray("trends")
                    .get(0).getAsJsonObject().get("trendId").getAsString();
        }

        JsonObject call(String path, String... params) throws Exception {
            StringBuilder form = new StringBuilder("platform=android");
            if (token != null) {
                form.append("&loginToken=").append(token);
            }
            for (int i = 0; i < params.length; i += 2) {
                form.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                JsonObject answer = new JsonParser().parse(s.next()).getAsJsonObject();
                assertEquals(answer.toString(), 200, answer.get("status").getAsInt());
                return answer.get("data").isJsonObject() ? answer.getAsJsonObject("data") : null;
            }
        }
    }
}
