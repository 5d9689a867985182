package com.alrilin.core.module.h5;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.alrilin.R;
import com.alrilin.core.module.browser.BrowserTest;
import com.alrilin.core.module.client.ui.activity.GuestActivity;
import com.alrilin.core.module.client.ui.activity.SplashActivity;
import com.alrilin.core.module.h5.view.JockeyJSWebView;
import com.alrilin.core.module.news.ui.activitys.NewsDetailsActivity;
import com.alrilin.testsupport.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.time.Duration;

/**
 * No JS runs under Robolectric: the page's messages are delivered as the jockey:// URLs its
 * bridge would load (JockeyImpl), to the web view's own client.
 */
public class JockeyBridgeTest extends AppTestCase {

    private static String jockeyUrl(String type, int id, String payload) throws Exception {
        String message = "{\"id\":" + id + ",\"type\":\"" + type + "\",\"payload\":" + payload + "}";
        return "jockey://" + type + "/" + id + "?" + URLEncoder.encode(message, "UTF-8").replace("+", "%20");
    }

    @Test
    public void anEventWithoutHandlerOpensNothingAndIsNotAnswered() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        GuestActivity guest = nextActivity(splash, GuestActivity.class);
        final ListView list = (ListView) guest.findViewById(R.id.parallaxxlistview);
        waitUntil("recommended news", () -> list.getAdapter().getCount() > 2);
        list.performItemClick(null, 1, 0);
        NewsDetailsActivity news = nextActivity(guest, NewsDetailsActivity.class);
        final JockeyJSWebView page = BrowserTest.webViewOf(news);
        // an event the page has no handler for opens nothing and is not answered (handled ones,
        // showImages and zan: news/NewsDetailsTest)
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, jockeyUrl("share", 8, "{}")));
        settle();
        assertFalse(shadowOf(page).getLastLoadedUrl().contains("\"8\""));
        assertNull(shadowOf(news).getNextStartedActivity());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
