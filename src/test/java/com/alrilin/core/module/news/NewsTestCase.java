package com.alrilin.core.module.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.alrilin.R;
import com.alrilin.core.common.ui.view.xlistview.XListView;
import com.alrilin.core.module.client.bll.service.InitService;
import com.alrilin.core.module.client.ui.activity.HomeActivity;
import com.alrilin.core.module.client.ui.activity.SplashActivity;
import com.alrilin.core.module.client.ui.viewcache.HomeViewCache;
import com.alrilin.core.module.h5.view.JockeyJSWebView;
import com.alrilin.core.module.news.ui.activitys.NewsDetailsActivity;
import com.alrilin.testsupport.AppTestCase;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Ways through the news screens shared by the news job tests. */
abstract class NewsTestCase extends AppTestCase {

    protected static final String PARK = "城市公园周末开放夜游";

    protected HomeActivity home;
    protected NewsDetailsActivity details;
    protected JockeyJSWebView page;

    /** Logs in, opens the article from the news tab and lets its page load; returns the data the page got. */
    protected JSONObject readArticle() throws Exception {
        loginAsSeedUser();
        home = startHome();
        details = openArticle(home, openNewsTab(home), PARK);
        return pageLoadedWithData(details);
    }

    protected JSONObject pageLoadedWithData(NewsDetailsActivity article) throws Exception {
        page = webViewOf(article.getWindow().getDecorView());
        pageLoaded(page, server.getBaseUrl() + "pages/news.html");
        return sentToPage(page, "loadNewsData");
    }

    /** Starts the app at its launcher (logged in before, so it routes to home). */
    protected HomeActivity startHome() {
        SplashActivity splash = splashWithInitAnswer();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        HomeActivity home = nextActivity(splash, HomeActivity.class);
        settle();
        return home;
    }

    /** The launcher, once the init request it sends is answered. */
    protected SplashActivity splashWithInitAnswer() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // InitService keeps the init answer in a static field: wait for this run's answer.
        waitUntil("client init", () -> new InitService().getInitViewModel().newsTemplateUrl
                .startsWith(server.getBaseUrl()));
        return splash;
    }

    /** Clicks home's news tab and waits until the shown category has its first page. */
    protected XListView openNewsTab(final HomeActivity home) {
        TabHost tabHost = (TabHost) home.findViewById(android.R.id.tabhost);
        tabHost.getTabWidget().getChildAt(1).performClick();
        waitUntil("news rows", () -> shownNewsList(home).getAdapter().getCount() > 2);
        return shownNewsList(home);
    }

    /** The list of the category page the pager shows now. */
    protected static XListView shownNewsList(HomeActivity home) {
        Fragment main = home.getSupportFragmentManager().findFragmentByTag(HomeViewCache.mTextArray[1]);
        for (Fragment page : main.getChildFragmentManager().getFragments()) {
            if (page != null && page.getUserVisibleHint() && page.getView() != null) {
                return (XListView) page.getView();
            }
        }
        return null;
    }

    /** The titles the rows of a news list show, top to bottom. */
    protected static List<String> rowTitles(ListView list) {
        List<String> titles = new ArrayList<>();
        int headers = list.getHeaderViewsCount();
        for (int i = headers; i < list.getCount() - list.getFooterViewsCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            titles.add(((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    /** Taps the row of the list showing the title and opens the article it starts. */
    protected NewsDetailsActivity openArticle(HomeActivity home, ListView list, String title) {
        int row = rowTitles(list).indexOf(title) + list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        return nextActivity(home, NewsDetailsActivity.class);
    }

    /** The first shown TextView under root with exactly this text, or null. */
    protected static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the nearest of view and its parents that takes clicks (rows keep the listener above their texts). */
    protected static void clickUp(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    protected static JockeyJSWebView webViewOf(View root) {
        if (root instanceof JockeyJSWebView) {
            return (JockeyJSWebView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                JockeyJSWebView found = webViewOf(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The page finishes loading (its script would now register the bridge's handlers). */
    protected void pageLoaded(JockeyJSWebView webView, String expectedUrl) {
        assertEquals(expectedUrl, shadowOf(webView).getLastLoadedUrl());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, expectedUrl);
    }

    /** The page sends an event over the bridge: jockey://type/id?{id,type,host,payload}. */
    protected void pageSends(JockeyJSWebView webView, int id, String type, String payloadJson) throws Exception {
        String message = "{\"id\":" + id + ",\"type\":\"" + type + "\",\"host\":\"" + server.getBaseUrl()
                + "\",\"payload\":" + payloadJson + "}";
        String url = "jockey://" + type + "/" + id + "?" + URLEncoder.encode(message, "UTF-8").replace("+", "%20");
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
    }

    /** Waits for the app's answer to the page's message id and returns its payload text. */
    protected String answerTo(JockeyJSWebView page, int id) {
        String prefix = "javascript:Jockey.triggerCallback(\"" + id + "\", ";
        waitUntil("answer to " + id, () -> lastLoaded(page).startsWith(prefix));
        String call = lastLoaded(page);
        return call.substring(prefix.length(), call.length() - 1);
    }

    protected static String lastLoaded(JockeyJSWebView webView) {
        String url = shadowOf(webView).getLastLoadedUrl();
        return url == null ? "" : url;
    }

    /** Waits for the app to trigger the event on the page and returns its payload. */
    protected JSONObject sentToPage(JockeyJSWebView webView, String type) throws Exception {
        String prefix = "javascript:Jockey.trigger(\"" + type + "\", ";
        waitUntil(type + " sent to the page", () -> lastLoaded(webView).startsWith(prefix));
        String rest = lastLoaded(webView).substring(prefix.length());
        return new JSONObject(rest.substring(rest.indexOf(',') + 1, rest.length() - 1).trim());
    }
}
