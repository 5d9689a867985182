/*
 * Runs the app from its splash screen and checks where it routes: guest or home depending on the
 * stored login, and nothing when the splash is left early. It also checks the client init it
 * keeps, the guest screen's news and trend rows with their login bar, each way in from that bar,
 * and the home tabs with the notice badge. launch builds a SplashActivity and advances the main
 * looper past the splash delay, so the started activity can be read right after. Tests that need
 * home call loginAsSeedUser before launch.
 */
package com.alrilin.core.module.client;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.alrilin.R;
import com.alrilin.core.common.ui.view.BadgeView;
import com.alrilin.core.module.client.bll.service.InitService;
import com.alrilin.core.module.client.ui.activity.GuestActivity;
import com.alrilin.core.module.client.ui.activity.HomeActivity;
import com.alrilin.core.module.client.ui.activity.SplashActivity;
import com.alrilin.core.module.my.ui.fragment.MyMainFragment;
import com.alrilin.core.module.news.ui.activitys.NewsDetailsActivity;
import com.alrilin.core.module.news.ui.fragments.NewsMainFragment;
import com.alrilin.core.module.news.ui.viewmodel.InitViewModel;
import com.alrilin.core.module.notice.ui.fragment.NoticeFragment;
import com.alrilin.core.module.trend.ui.activity.TrendDetailActvity;
import com.alrilin.core.module.trend.ui.fragment.TrendMainFragment;
import com.alrilin.core.module.user.app.LoginUserStates;
import com.alrilin.core.module.user.ui.activitys.LoginActivity;
import com.alrilin.core.module.user.ui.activitys.RegistActivity;
import com.alrilin.testsupport.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class StartTest extends AppTestCase {

    /** Launches the splash and lets its 2 s wait pass. */
    private SplashActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Three seconds rather than the two-second wait leaves a second of margin, so the delayed
        // start has fired when launch returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return splash;
    }

    @Test
    public void splashRoutesGuestOrHomeAndBackCancels() {
        // Nobody has logged in yet, so the splash picks the guest screen.
        nextActivity(launch(), GuestActivity.class);

        SplashActivity backed = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Back is pressed before idling, that is during the delay; after the full three seconds
        // nothing has been started.
        backed.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(backed).getNextStartedActivity());
        // left (destroyed) during its delay: nothing opens either
        SplashActivity left = Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(left).getNextStartedActivity());

        loginAsSeedUser();
        nextActivity(launch(), HomeActivity.class);
    }

    @Test
    public void savedLoginWithoutTokenOrCookieGoesToGuest() {
        loginAsSeedUser();
        LoginUserStates states = LoginUserStates.getInstance();
        String cookie = states.getCookie();
        // Only the cookie is blanked and the token is kept, so the guest route here comes from the
        // cookie alone.
        states.setCookie("");
        nextActivity(launch(), GuestActivity.class);

        states.setCookie(cookie);
        // Cookie restored, token blanked: either one missing is enough to send the app to the
        // guest screen.
        states.setToken("");
        nextActivity(launch(), GuestActivity.class);
    }

    @Test
    public void firstRunKeepsTheClientInit() {
        launch();
        // The stored init only starts with the stub server's base URL once the app has fetched and
        // kept it, so this polls until then.
        waitUntil("client/init kept", () -> new InitService().getInitViewModel().newsTemplateUrl
                .startsWith(server.getBaseUrl()));
        InitViewModel init = new InitService().getInitViewModel();
        assertEquals(server.getBaseUrl() + "pages/reply.html", init.newsReplyUrl);
        assertEquals(server.getBaseUrl() + "pages/privacy.html", init.privacyUrl);
        assertEquals(3, init.newsTitle.size());
        assertEquals("热点", init.newsTitle.get(0).newsTitleName);
    }

    @Test
    public void guestScreenShowsRecommendsAndOpensDetailsAsGuest() {
        GuestActivity guest = nextActivity(launch(), GuestActivity.class);
        final ListView list = (ListView) guest.findViewById(R.id.parallaxxlistview);
        // Waits until the adapter holds more than its header and footer rows, that is at least one
        // content row.
        waitUntil("recommended news", () -> list.getAdapter().getCount() > list.getHeaderViewsCount()
                + list.getFooterViewsCount());
        settle();

        // row 1 = the first news (row 0 is the list's header)
        View newsRow = list.getAdapter().getView(1, null, list);
        assertFalse(((TextView) newsRow.findViewById(R.id.tv_title)).getText().toString().isEmpty());
        list.performItemClick(newsRow, 1, 0);
        NewsDetailsActivity news = nextActivity(guest, NewsDetailsActivity.class);
        assertEquals(View.VISIBLE, news.findViewById(R.id.ll_launcher_login_bar).getVisibility());

        // the last row holds trends
        int last = list.getAdapter().getCount() - list.getFooterViewsCount() - 1;
        View trendRow = list.getAdapter().getView(last, null, list);
        assertFalse(((TextView) trendRow.findViewById(R.id.tv_username)).getText().toString().isEmpty());
        trendRow.findViewById(R.id.ll_trend_client).performClick();
        TrendDetailActvity trend = nextActivity(guest, TrendDetailActvity.class);
        assertEquals(View.VISIBLE, trend.findViewById(R.id.ll_launcher_login_bar).getVisibility());

        // with no trends the guest screen shows the news rows alone
        server.removeAllTrends();
        // A fresh launch after the trends are removed; exactly five rows must remain between
        // header and footer.
        GuestActivity newsOnly = nextActivity(launch(), GuestActivity.class);
        final ListView newsRows = (ListView) newsOnly.findViewById(R.id.parallaxxlistview);
        waitUntil("the news rows", () -> newsRows.getAdapter().getCount() - newsRows.getHeaderViewsCount()
                - newsRows.getFooterViewsCount() == 5);
    }

    @Test
    public void guestLoginBarOpensEachWayIn() {
        GuestActivity guest = nextActivity(launch(), GuestActivity.class);
        guest.findViewById(R.id.btn_toLogin).performClick();
        // -1 is the default when the extra is missing, so the check can't pass by accident; the
        // bar's login button must send loginType 0, and the next social button 1.
        assertEquals(0, nextActivity(guest, LoginActivity.class).getIntent().getIntExtra("loginType", -1));
        guest.findViewById(R.id.iv_social_hupu).performClick();
        assertEquals(1, nextActivity(guest, LoginActivity.class).getIntent().getIntExtra("loginType", -1));
        guest.findViewById(R.id.btn_toReg).performClick();
        nextActivity(guest, RegistActivity.class);

        // a social account the backend does not know yet goes on to register
        guest.findViewById(R.id.iv_social_qq).performClick();
        // This way in waits on an answer, so the test polls until a start is queued before taking
        // it.
        waitUntil("social login answered", () -> shadowOf(guest).peekNextStartedActivity() != null);
        nextActivity(guest, RegistActivity.class);
    }

    @Test
    public void homeTabsOpenAndNoticeTabShowsItsBadge() {
        loginAsSeedUser();
        HomeActivity home = nextActivity(launch(), HomeActivity.class);
        TabWidget tabs = (TabWidget) home.findViewById(android.R.id.tabs);
        Class<?>[] expected = {TrendMainFragment.class, NewsMainFragment.class, NoticeFragment.class,
                MyMainFragment.class};
        for (int i = 0; i < expected.length; i++) {
            // Clicking tab i must put the i-th class of expected into the realtabcontent
            // container.
            tabs.getChildAt(i).performClick();
            settle();
            assertTrue(expected[i].isInstance(home.getSupportFragmentManager().findFragmentById(R.id.realtabcontent)));
        }

        // seed user: 2 new fans + 2 official notices + 1 like + 1 reply
        final BadgeView badge = (BadgeView) tabs.getChildAt(2).findViewById(R.id.badge_notice);
        // The count arrives later, so this polls until the badge on tab 2 is shown; the four seed
        // items add up to 6.
        waitUntil("notice badge", () -> badge.isShown());
        assertEquals("6", badge.getText().toString());
        // The badge view on the first tab must stay hidden.
        assertFalse(((BadgeView) tabs.getChildAt(0).findViewById(R.id.badge_notice)).isShown());
    }
}
