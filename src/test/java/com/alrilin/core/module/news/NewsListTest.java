/*
 * Robolectric tests of home's news tab: its per-category lists, its tab strip and the list's "load
 * more" footer. Each test logs in as the seed user and brings the app from the splash screen to
 * home through the NewsTestCase helpers. It then opens the news tab and reads each row by asking
 * the list's adapter to build its view. The lists fill from server answers, so the tests wait with
 * waitUntil and settle before they assert. The first test clears InitService's cached init answer
 * and its stored preferences after the splash has them, so home opens with neither.
 */
package com.alrilin.core.module.news;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrilin.R;
import com.alrilin.core.common.ui.view.PagerSlidingTabStrip;
import com.alrilin.core.common.ui.view.xlistview.XListView;
import com.alrilin.core.module.client.bll.service.InitService;
import com.alrilin.core.module.client.ui.activity.HomeActivity;
import com.alrilin.core.module.client.ui.activity.SplashActivity;

import org.junit.Test;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewsListTest extends NewsTestCase {

    /** On a first start whose init answer is not back when home opens, the news tab asks for the titles. */
    @Test
    public void newsTabShowsOneListPerCategory() throws Exception {
        loginAsSeedUser();
        SplashActivity splash = splashWithInitAnswer();
        Field cached = InitService.class.getDeclaredField("initViewModel");
        Field stored = InitService.class.getDeclaredField("sp");
        cached.setAccessible(true);
        stored.setAccessible(true);
        // The field is static, so the receiver is null. Clearing both the cached object and the
        // preferences it is stored in leaves home no init answer to read.
        cached.set(null, null);
        ((SharedPreferences) stored.get(null)).edit().clear().commit();
        // Advances the main looper's clock three seconds so timed work posted by the splash runs
        // before home is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        HomeActivity home = nextActivity(splash, HomeActivity.class);

        XListView list = openNewsTab(home);
        assertEquals(Arrays.asList("旧货市集回来了", "地铁新线试运行", "城市公园周末开放夜游"), rowTitles(list));
        // its progress dialog is removed (under Robolectric removeDialog drops it without dismissing)
        assertNull(shadowOf(home).getDialogById(0));

        PagerSlidingTabStrip strip = (PagerSlidingTabStrip) home.findViewById(R.id.pager_tabs);
        // The strip's first child holds one TextView per tab, and the loop reads their labels left
        // to right.
        ViewGroup tabs = (ViewGroup) strip.getChildAt(0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            names.add(((TextView) tabs.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("热点", "潮流", "生活"), names);

        // Tab index 1 must move the pager to page 1. That page's rows come from their own request,
        // so they are waited for.
        tabs.getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) home.findViewById(R.id.viewPager)).getCurrentItem());
        // shownNewsList is called inside the condition because the visible page is only known once
        // the pager has moved.
        waitUntil("潮流 rows", () -> rowTitles(shownNewsList(home))
                .equals(Arrays.asList("复古球鞋的回潮", "今年流行的帆布包")));
    }

    /** More categories than the pager's statistics names: the eighth tab still opens. */
    @Test
    public void eighthCategoryOpens() {
        // These five, added to the three categories seen in the first test, make the eight tabs
        // asserted below.
        for (String name : new String[]{"体育", "美食", "旅行", "数码", "读书"}) server.addNewsCategory(name);
        loginAsSeedUser();
        HomeActivity home = startHome();
        openNewsTab(home);
        ViewGroup tabs = (ViewGroup) ((PagerSlidingTabStrip) home.findViewById(R.id.pager_tabs)).getChildAt(0);
        assertEquals(8, tabs.getChildCount());
        // Index 7 is the last tab; settle lets the pager finish moving before getCurrentItem is
        // read.
        tabs.getChildAt(7).performClick();
        settle();
        assertEquals(7, ((ViewPager) home.findViewById(R.id.viewPager)).getCurrentItem());
    }

    /**
     * The footer hint goes from 查看更多 to 正在加载… while a page loads, then to empty once the server
     * has no more rows. A click on the emptied footer must load nothing, so the row count stays 3.
     */
    @Test
    public void lastPageStopsLoading() {
        loginAsSeedUser();
        HomeActivity home = startHome();
        XListView list = openNewsTab(home);
        View footer = footerOf(list);
        TextView hint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
        assertEquals("查看更多", hint.getText().toString());

        footer.performClick();
        assertEquals("正在加载…", hint.getText().toString());
        waitUntil("the end of the list", () -> hint.getText().length() == 0);
        assertEquals(3, rowTitles(list).size());

        footer.performClick();
        assertEquals("", hint.getText().toString());
        settle();
        assertEquals(3, rowTitles(list).size());
    }

    /** The "load more" footer (the list's last row holds it). */
    private static View footerOf(XListView list) {
        // getCount() - 1 is the last adapter position, and a null convertView makes the adapter
        // build a fresh row.
        return ((ViewGroup) list.getAdapter().getView(list.getCount() - 1, null, list)).getChildAt(0);
    }
}
