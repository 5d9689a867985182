package com.alrilin.core.module.observerEvent.bll;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.alrilin.R;
import com.alrilin.core.app.SCApplication;
import com.alrilin.core.module.client.ui.activity.HomeActivity;
import com.alrilin.core.module.notice.bll.event.GetNoticeListEvent;
import com.alrilin.testsupport.AppTestCase;
import com.welrozo.android.ui.activity.HPBaseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The event bus: an event posted from any thread reaches its subscribers' onEvent on the main thread. */
public class SCEventObserverTest extends AppTestCase {

    @Test
    public void eventFromAWorkerReachesOnEventOnTheMainThread() throws Exception {
        loginAsSeedUser();
        HomeActivity.startActivity((HPBaseActivity) null);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                shadowOf(SCApplication.getInstance()).getNextStartedActivity()).setup();
        TabHost tabs = home.get().findViewById(android.R.id.tabhost);
        TextView badge = tabs.getTabWidget().getChildAt(2).findViewById(R.id.badge_notice);

        // the count from the backend (NoticeController → GetNoticeListEvent) comes first
        waitUntil("the app's own notice count", () -> badge.getVisibility() == View.VISIBLE);
        post(150);
        // not handed over on the posting thread
        assertNotEquals("99+", badge.getText().toString());
        waitUntil("badge 99+", () -> "99+".equals(badge.getText().toString()));

        // a destroyed screen has left the bus
        home.pause().stop().destroy();
        post(7);
        settle();
        assertEquals("99+", badge.getText().toString());
    }

    private static void post(int count) throws InterruptedException {
        GetNoticeListEvent event = new GetNoticeListEvent();
        event.count = count;
        Thread worker = new Thread(() -> SCEventObserver.postEvent(event));
        worker.start();
        worker.join();
    }
}
