/*
 * Checks the official notice list reached from the notice tab. It publishes a notice pointing at a
 * user, logs in, waits for the count 3 and opens the list page. Each row is clicked, and where it
 * leads is read from the page data of the intent it starts. A second session then checks the named
 * trend and news against the backend. Pausing and resuming home shows the count cleared once the
 * notices have been read.
 */
package com.alrilin.core.module.notice;

import static org.junit.Assert.*;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alrilin.R;
import com.alrilin.core.common.ui.activity.SCFragmentActivity;
import com.alrilin.core.module.news.ui.activitys.NewsDetailsActivity;
import com.alrilin.core.module.trend.ui.activity.TrendDetailActvity;
import com.alrilin.core.module.trend.ui.viewmodel.TrendViewModel;
import com.alrilin.core.module.user.ui.activitys.UserPageActivity;
import com.alrilin.core.module.user.ui.viewmodel.UsersViewModel;

import org.junit.Test;

import stubserver.StubServer;

/** Job 2: the official notices list; a row opens the news, trend or user it names. */
public class NoticeSystemListTest extends NoticeTestCase {

    @Test
    public void officialRowsOpenTheNewsTrendOrUserTheyName() throws Exception {
        // besides the seed notices (a trend, then a news item), the editors point at 阿杰
        int ajie = server.userIdByMobile("13800000002");
        // Adds a third official notice whose target is 阿杰's user id; with the two seed notices the
        // count becomes 3.
        server.publishOfficialNotice(2, ajie, "本周达人：阿杰");
        View notice = openNoticeTab(StubServer.SEED_MOBILE);
        waitUntil("official count", () -> badge(notice, R.id.badge_system_notice).equals("3"));

        notice.findViewById(R.id.rl_system_notice).performClick();
        SCFragmentActivity page = nextActivity(home, SCFragmentActivity.class);
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recycler_view);
        waitUntil("official notices", () -> list.getAdapter().getItemCount() == 3);
        // Lets the RecyclerView lay out its rows. findViewHolderForAdapterPosition returns null
        // for a position that has no bound holder yet.
        settle();
        View[] rows = new View[3];
        for (int i = 0; i < 3; i++) {
            rows[i] = list.findViewHolderForAdapterPosition(i).itemView;
        }
        // The notice just published is listed first, ahead of the seed trend and news notices.
        assertEquals("本周达人：阿杰", ((TextView) rows[0].findViewById(R.id.tv_title)).getText().toString());

        rows[0].performClick();
        // started reads and removes the next started intent, so each click is checked before the
        // next row is clicked.
        assertEquals(ajie, ((UsersViewModel) pageData(started(page, UserPageActivity.class)).getSerializable("userInfo")).uid);
        rows[1].performClick();
        TrendViewModel trend = (TrendViewModel) pageData(started(page, TrendDetailActvity.class)).getSerializable("trendViewModel");
        rows[2].performClick();
        int newsId = pageData(started(page, NewsDetailsActivity.class)).getInt("newsId");
        // A separate session asks the backend for the trend and the news, so the ids in the page
        // data are checked against real content.
        OtherUser reader = new OtherUser("13800000004");
        assertEquals("周末的拿铁", reader.call("trend/detail", "trendId", "" + trend.trendId)
                .getAsJsonObject("detail").get("content").getAsString());
        assertEquals("旧货市集回来了", reader.call("news/body", "newsId", "" + newsId)
                .getAsJsonObject("newsBody").get("title").getAsString());

        // read now: back on the notice tab the count is gone
        homeController.pause().resume();
        // Empty because badge returns "" when the badge is hidden.
        waitUntil("official count cleared", () -> badge(notice, R.id.badge_system_notice).isEmpty());
    }
}
