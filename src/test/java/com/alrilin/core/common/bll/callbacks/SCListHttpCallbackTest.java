/*
 * Drives the news reply list through NewsReplyListController page by page against the server. It
 * logs in, takes the first guest-recommend news item and posts 21 replies. It then checks a
 * refresh, two load-mores and a final refresh.
 */
package com.alrilin.core.common.bll.callbacks;

import static org.junit.Assert.*;

import android.os.Bundle;

import com.alrilin.core.common.bll.callbacks.SCHttpCallbackTest.Ui;
import com.alrilin.core.common.model.DefaultModel;
import com.alrilin.core.module.client.bll.controller.GuestController;
import com.alrilin.core.module.client.ui.viewcache.GuestViewCache;
import com.alrilin.core.module.news.bll.controller.NewsReplyListController;
import com.alrilin.core.module.news.bll.service.NewsService;
import com.alrilin.core.module.news.ui.viewcache.NewsReplyListViewCache;
import com.alrilin.core.module.news.ui.viewmodel.NewsViewModel;
import com.alrilin.testsupport.AppTestCase;

import org.junit.Test;

/** List paging through SCListHttpCallback: refresh replaces and marks the list loaded, load-more appends, the end stops. */
public class SCListHttpCallbackTest extends AppTestCase {

    @Test
    public void refreshReplacesLoadMoreAppendsAndTheLastPageStops() {
        loginAsSeedUser();
        GuestViewCache guest = new GuestViewCache();
        guest.initViewCache(null);
        Ui guestUi = new Ui();
        new GuestController().toGetGuestRecommend(guest, guestUi);
        // A fresh Ui counts successes, so one success means the recommend list has arrived.
        waitUntil("a news item", () -> guestUi.successes == 1);
        NewsViewModel news = guest.viewModel.newsList.get(0);

        // 21 more replies: the reply list (20 a page) has two pages and an empty third
        for (int i = 0; i < 21; i++) {
            final boolean[] added = {false};
            new NewsService().addNewsReply(news.newsId, "回复" + i, null, new SCHttpCallback() {
                @Override
                public void onRealSuccess(String content, DefaultModel model, String url, boolean isCache) {
                    added[0] = true;
                }
            });
            waitUntil("a reply", () -> added[0]);
        }
        // The expected size after both pages is the item's reply count from the list plus the 21
        // new replies.
        int total = news.replyCount + 21;

        Bundle bundle = new Bundle();
        bundle.putInt("newsId", news.newsId);
        NewsReplyListViewCache cache = new NewsReplyListViewCache();
        cache.initViewCache(bundle);

        // Refresh loads the first page: 20 rows, more to come, and isInit set.
        load(cache, true);
        assertEquals(20, cache.viewModel.listData.size());
        assertTrue(cache.hasMore);
        assertTrue("the list's load-more waits for this", cache.isInit);

        load(cache, false);
        assertEquals(total, cache.viewModel.listData.size());
        assertTrue(cache.hasMore);
        // Kept to show that the empty last page leaves the paging cursor alone.
        String lastId = cache.viewModel.lastId;

        // The third request finds nothing, so hasMore turns false and neither the list nor lastId
        // changes.
        load(cache, false);
        assertFalse(cache.hasMore);
        assertEquals(total, cache.viewModel.listData.size());
        assertEquals(lastId, cache.viewModel.lastId);

        // Refreshing after the end starts over with one page of 20 and hasMore back on.
        load(cache, true);
        assertEquals(20, cache.viewModel.listData.size());
        assertTrue(cache.hasMore);
    }

    private void load(NewsReplyListViewCache cache, boolean isRefresh) {
        Ui ui = new Ui();
        // Each call gets its own Ui, so successes == 1 marks this page's answer; getReplyList must
        // return true.
        assertTrue(new NewsReplyListController().getReplyList(cache, isRefresh, ui));
        waitUntil("a page", () -> ui.successes == 1);
    }
}
