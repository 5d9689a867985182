package com.alrilin.core.module.h5;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.alrilin.core.module.browser.BrowserTest;
import com.alrilin.core.module.h5.view.JockeyJSWebView;
import com.alrilin.core.module.news.ui.activitys.NewsDetailsActivity;
import com.alrilin.testsupport.AppTestCase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;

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
        NewsDetailsActivity news = openFirstNewsAsGuest();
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
