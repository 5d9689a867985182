package com.alrilin.core.module.my;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TabWidget;

import com.alrilin.R;
import com.alrilin.core.common.ui.activity.SCFragmentActivity;
import com.alrilin.core.module.client.ui.activity.HomeActivity;
import com.alrilin.core.module.client.ui.activity.SplashActivity;
import com.alrilin.core.module.my.ui.view.ItemLayout.ItemLayout;
import com.alrilin.testsupport.AppTestCase;
import com.welrozo.android.ui.exchangeModel.PageExchangeModel;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Helpers for the Me tab tests: home after login, the rows of a MyCommonAdapter list, the page a click opened. */
public abstract class MyTestCase extends AppTestCase {

    protected ActivityController<HomeActivity> homeController;
    protected HomeActivity home;

    /** Logs in, goes from the splash screen to home and opens the "我" tab; returns its list once the counts came. */
    protected RecyclerView openMeTab() {
        loginAsSeedUser();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        homeController = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        home = homeController.get();
        ((TabWidget) home.findViewById(android.R.id.tabs)).getChildAt(3).performClick();
        waitUntil("my counts", () -> !"0".equals(des(meList(), 3)));
        return meList();
    }

    protected RecyclerView meList() {
        return (RecyclerView) home.getSupportFragmentManager().findFragmentByTag("我").getView().findViewById(R.id.recycler_view);
    }

    /** Clicks row {@code position} of {@code list} in {@code activity} and builds the SCFragmentActivity it opened. */
    protected SCFragmentActivity openRow(Activity activity, RecyclerView list, int position) {
        row(list, position).getItemView().performClick();
        SCFragmentActivity page = nextActivity(activity, SCFragmentActivity.class);
        settle();
        return page;
    }

    /** The activity (or, for SCFragmentActivity, the fragment) that {@code from} started last. */
    static String opened(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        String name = intent.getComponent().getClassName();
        if (name.equals(SCFragmentActivity.class.getName())) {
            PageExchangeModel model = intent.getExtras().getParcelable("key_page_exchangemodel");
            name = model.getInitBundle().getString("FragmentName");
        }
        return name;
    }

    static Fragment fragmentOf(SCFragmentActivity page) {
        return page.getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    /** Row {@code position} of a MyCommonAdapter list, scrolled into view. */
    static ItemLayout row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        frame();
        return (ItemLayout) list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String des(RecyclerView list, int position) {
        return row(list, position).getTv_des().getText().toString();
    }
}
