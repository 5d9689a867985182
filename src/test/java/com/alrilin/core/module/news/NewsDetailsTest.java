/*
 * Checks a news article: its body and lit reply from readArticle, liking a reply and opening its
 * images through page messages, and collecting and uncollecting it through the collected list. It
 * also checks sharing the article and the login bar a guest sees instead of the controls. The
 * fields details, page and home and the helpers pageSends, answerTo and pageLoadedWithData come
 * from NewsTestCase. readArticle runs first in each logged-in test, since the later steps use
 * details and page.
 */
package com.alrilin.core.module.news;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TabHost;

import com.alrilin.R;
import com.alrilin.core.module.h5.view.JockeyJSWebView;
import com.alrilin.core.module.news.ui.activitys.NewsDetailsActivity;
import com.alrilin.core.module.pictureviewer.ui.activity.PicturesViewerActivity;
import com.alrilin.core.module.user.ui.activitys.CollectListActivity;
import com.alrilin.core.module.user.ui.activitys.LoginActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


public class NewsDetailsTest extends NewsTestCase {

    @Test
    public void readArticleLikeAReplyViewItsImages() throws Exception {
        JSONObject data = readArticle();
        JSONObject news = data.getJSONObject("newsBody");
        assertEquals(PARK, news.getString("title"));
        JSONObject lit = data.getJSONArray("newsLightReplyList").getJSONObject(0);
        assertEquals("晚上去公园跑步正合适", lit.getString("content"));

        // The zan message names the article and the reply by the ids that the article data gave.
        String zan = "{\"jokeyType\":\"zan\",\"newsId\":" + news.getInt("newsId") + ",\"newsReplyId\":"
                + lit.getInt("newsReplyId") + "}";
        pageSends(page, 7, "zan", zan);
        // Each message has its own id, so the answers to message 7 and message 8 are read apart.
        assertEquals("{\"status\":200}", answerTo(page, 7));
        // the same user cannot light it twice: the backend refuses, the page gets no status
        pageSends(page, 8, "zan", zan);
        // A second like on the same reply is answered with null rather than a status.
        assertEquals("null", answerTo(page, 8));

        String image = news.getJSONArray("images").getJSONObject(0).getString("url");
        // index 0 picks the first, and only, image sent.
        pageSends(page, 9, "showImages", "{\"jokeyType\":\"showImages\",\"images\":[\"" + image + "\"],\"index\":0}");
        // The viewer opens later, so the test polls the next start without taking it, then
        // nextActivity checks its class.
        waitUntil("picture viewer", () -> shadowOf(details).peekNextStartedActivity() != null);
        nextActivity(details, PicturesViewerActivity.class);
        // a link on the page opens the browser: browser/BrowserTest
    }

    @Test
    public void collectThenUncollectAnArticle() throws Exception {
        readArticle();
        ImageView favorite = (ImageView) details.findViewById(R.id.btn_favorite);
        // The drawable's resource id tells the two states apart: notfavor before the click, favor
        // once the collect is accepted.
        assertEquals(R.drawable.btn_ic_details_notfavor, shadowOf(favorite.getDrawable()).getCreatedFromResId());
        favorite.performClick();
        waitUntil("collected", () -> shadowOf(favorite.getDrawable()).getCreatedFromResId() == R.drawable.btn_ic_details_favor);

        CollectListActivity collects = openCollectList();
        waitUntil("the article in the collected list", () -> findText(collects.getWindow().getDecorView(), PARK) != null);
        clickUp(findText(collects.getWindow().getDecorView(), PARK));
        NewsDetailsActivity again = nextActivity(collects, NewsDetailsActivity.class);
        pageLoadedWithData(again);
        ImageView collected = (ImageView) again.findViewById(R.id.btn_favorite);
        assertEquals(R.drawable.btn_ic_details_favor, shadowOf(collected.getDrawable()).getCreatedFromResId());
        collected.performClick();
        waitUntil("uncollected", () -> shadowOf(collected.getDrawable()).getCreatedFromResId() == R.drawable.btn_ic_details_notfavor);

        // the backend no longer has it: opened again, the article is not collected
        clickUp(findText(collects.getWindow().getDecorView(), PARK));
        assertEquals(0, pageLoadedWithData(nextActivity(collects, NewsDetailsActivity.class)).getInt("isCollect"));
    }

    @Test
    public void shareAnArticle() throws Exception {
        readArticle();
        details.findViewById(R.id.btn_share).performClick();
        // The share board is the latest popup window the application has seen.
        PopupWindow board = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(board.isShowing());
        findText(board.getContentView(), "微信").performClick();
        waitUntil("shared", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(board.isShowing());
    }

    @Test
    public void guestArticleOffersLogin() throws Exception {
        NewsDetailsActivity article = openFirstNewsAsGuest();
        pageLoadedWithData(article);

        assertTrue(article.findViewById(R.id.ll_launcher_login_bar).isShown());
        // A guest sees the login bar and not the news controller.
        assertFalse(article.findViewById(R.id.layout_news_controller).isShown());
        article.findViewById(R.id.btn_toLogin).performClick();
        nextActivity(article, LoginActivity.class);
    }

    /** Me tab, row 收藏. */
    private CollectListActivity openCollectList() {
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        // Tab 3 is the Me tab; each poll scrolls its list 100 pixels down until a 收藏 row is found,
        // since the row may start out of view.
        waitUntil("me row 收藏", () -> {
            View me = home.getSupportFragmentManager().findFragmentByTag("我").getView();
            me.findViewById(R.id.recycler_view).scrollBy(0, 100);
            return findText(me, "收藏") != null;
        });
        clickUp(findText(home.getSupportFragmentManager().findFragmentByTag("我").getView(), "收藏"));
        return nextActivity(home, CollectListActivity.class);
    }
}
