package com.alrilin.core.common.bll.callbacks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alrilin.R;
import com.alrilin.core.app.SCApplication;
import com.alrilin.core.app.SCHttpFactory;
import com.alrilin.core.common.ui.callbacks.SCUICallback;
import com.alrilin.core.module.client.bll.controller.GuestController;
import com.alrilin.core.module.client.ui.activity.GuestActivity;
import com.alrilin.core.module.client.ui.viewcache.GuestViewCache;
import com.alrilin.core.module.news.bll.controller.NewsReplyController;
import com.alrilin.core.module.user.app.LoginUserStates;
import com.alrilin.testsupport.AppTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** SCHttpCallback's split of an answer: 200 → converter → onRealSuccess; else the ui callback. */
public class SCHttpCallbackTest extends AppTestCase {

    /** The ui callback as the screens use it: counts successes, keeps the failure's text. */
    static class Ui extends SCUICallback {
        int successes;
        boolean failed;

        @Override
        public void onSuccess(int taskID) {
            successes++;
        }

        @Override
        public void onFailue(int taskID, Object object, Throwable throwable) {
            super.onFailue(taskID, object, throwable);
            failed = true;
        }
    }

    @Test
    public void status200IsConvertedAndHandedToOnRealSuccess() {
        GuestViewCache cache = new GuestViewCache();
        cache.initViewCache(null);
        Ui ui = new Ui();
        assertTrue(new GuestController().toGetGuestRecommend(cache, ui));
        waitUntil("guest recommend", () -> ui.successes == 1);

        assertFalse(cache.viewModel.newsList.isEmpty());
        assertTrue(cache.viewModel.newsList.get(0).newsId > 0);
        assertFalse(ui.failed);
    }

    @Test
    public void otherStatusShowsTheBackendsMsg() {
        loginAsSeedUser();
        Ui ui = new Ui();
        new NewsReplyController().toAddNewsReplyLight(999999, 1, ui);
        waitUntil("failure", () -> ui.failed);

        assertEquals("新闻不存在", ui.msg);
        assertEquals("新闻不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ui.successes);
        assertTrue(LoginUserStates.getInstance().isUserLogin());
    }

    @Test
    public void status700LogsOutToTheGuestScreen() throws Exception {
        loginAsSeedUser();
        // the backend restarts and forgets the session
        server.stop();
        server = new StubServer(0);
        server.start();
        System.setProperty(SCHttpFactory.BASE_URL_PROPERTY, server.getBaseUrl());

        Ui ui = new Ui();
        new NewsReplyController().toAddNewsReplyLight(1, 1, ui);
        waitUntil("failure", () -> ui.failed);

        assertEquals("请先登录", ui.msg);
        assertFalse(LoginUserStates.getInstance().isUserLogin());
        Intent next = shadowOf(SCApplication.getInstance()).getNextStartedActivity();
        assertEquals(GuestActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void unreachableServerGoesToOnFailure() {
        server.stop();
        GuestViewCache cache = new GuestViewCache();
        cache.initViewCache(null);
        Ui ui = new Ui();
        assertTrue(new GuestController().toGetGuestRecommend(cache, ui));
        waitUntil("failure", () -> ui.failed);

        assertEquals(SCApplication.getInstance().getString(R.string.msg_connectexception), ui.msg);
        assertEquals(0, ui.successes);
    }
}
