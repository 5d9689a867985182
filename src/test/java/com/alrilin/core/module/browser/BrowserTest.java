/*
 * Drives a news article's link into the in-app browser and checks the browser's loading dialog,
 * its error handling and its back button, all under Robolectric. webViewOf and clientOf are public
 * helpers, also used by JockeyBridgeTest. webViewOf finds the first JockeyJSWebView under a
 * window, and clientOf reads the WebViewClient a web view was given. startedFromApp takes the
 * activity start recorded on the application and builds a BrowserActivity from it, so it must
 * follow each link the article's client takes over.
 */
package com.alrilin.core.module.browser;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alrilin.R;
import com.alrilin.core.module.browser.ui.activitys.BrowserActivity;
import com.alrilin.core.module.h5.view.JockeyJSWebView;
import com.alrilin.core.module.news.ui.activitys.NewsDetailsActivity;
import com.alrilin.testsupport.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


public class BrowserTest extends AppTestCase {

    /** The first web view in the activity's views. */
    public static JockeyJSWebView webViewOf(Activity activity) {
        return find(activity.getWindow().getDecorView());
    }

    /**
     * Depth-first, with children in index order, so the first match in layout order wins; returns
     * null when the tree holds none.
     */
    private static JockeyJSWebView find(View view) {
        if (view instanceof JockeyJSWebView) {
            return (JockeyJSWebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                JockeyJSWebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static WebViewClient clientOf(WebView webView) {
        return shadowOf(webView).getWebViewClient();
    }

    private BrowserActivity startedFromApp() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        // The class is checked before building, so a link routed elsewhere fails here rather than
        // later.
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
    }

    @Test
    public void articleLinkOpensBrowserThatFollowsThePage() {
        NewsDetailsActivity news = openFirstNewsAsGuest();
        JockeyJSWebView article = webViewOf(news);
        String link = server.getBaseUrl() + "pages/privacy.html";
        // true means the article's client takes the link itself instead of loading it in the
        // article's own view.
        assertTrue(clientOf(article).shouldOverrideUrlLoading(article, link));

        BrowserActivity browser = startedFromApp();
        WebView page = webViewOf(browser);
        assertEquals(link, shadowOf(page).getLastLoadedUrl());
        // Robolectric's removeDialog only forgets the managed dialog (Android's also dismisses it)
        assertTrue(shadowOf(browser).getDialogById(0).isShowing());
        // Both callbacks are fed in the order a real page load sends them; after onPageFinished
        // the dialog with id 0 is gone.
        clientOf(page).onPageStarted(page, link, null);
        clientOf(page).onPageFinished(page, link);
        assertNull(shadowOf(browser).getDialogById(0));

        // an error page: the dialog goes and the error's text is shown
        assertTrue(clientOf(article).shouldOverrideUrlLoading(article, server.getBaseUrl() + "pages/none.html"));
        BrowserActivity failed = startedFromApp();
        WebView failedPage = webViewOf(failed);
        clientOf(failedPage).onReceivedError(failedPage, WebViewClient.ERROR_HOST_LOOKUP, "找不到网页",
                server.getBaseUrl() + "pages/none.html");
        assertNull(shadowOf(failed).getDialogById(0));
        assertEquals("找不到网页", ShadowToast.getTextOfLatestToast());

        failed.findViewById(R.id.btn_back).performClick();
        assertTrue(failed.isFinishing());
    }
}
