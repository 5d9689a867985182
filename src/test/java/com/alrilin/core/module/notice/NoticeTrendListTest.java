/*
 * Checks the notice tab's likes and comments lists against the seeded backend. For each list it
 * checks the page title and the single notice row, and that clicking the row starts the trend
 * detail screen for the seed user's newest trend. It also checks that the new-fans entry starts
 * the fans list for her user id, that a like on a deleted trend opens nothing, and that the
 * comments list loads a second page at its end. openList stores the opened page and its
 * RecyclerView in fields that row() and the tests read, so openList has to run before row().
 */
package com.alrilin.core.module.notice;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alrilin.R;
import com.alrilin.core.common.ui.activity.SCFragmentActivity;
import com.alrilin.core.common.ui.view.pullablelayout.PullRefreshLayout;
import com.alrilin.core.module.trend.ui.activity.TrendDetailActvity;
import com.alrilin.core.module.trend.ui.viewmodel.TrendViewModel;
import com.alrilin.core.module.user.ui.activitys.FansListActivity;

import org.junit.Test;

import stubserver.StubServer;

/** Job 3: who liked and who commented on my trends; a row opens the trend; new fans open the fans list. */
public class NoticeTrendListTest extends NoticeTestCase {

    /**
     * Screen opened by the last openList call; each call replaces it.
     */
    private SCFragmentActivity page;
    /**
     * That screen's list; row() scrolls and searches it.
     */
    private RecyclerView list;

    /** Opens the likes (R.id.rl_fav_notice) or comments (R.id.rl_reply_notice) list and waits for its rows. */
    private void openList(View notice, int entry, int rows) {
        notice.findViewById(entry).performClick();
        page = nextActivity(home, SCFragmentActivity.class);
        list = (RecyclerView) page.findViewById(R.id.recycler_view);
        // The wait needs the exact row count, so a list holding more or fewer rows than expected
        // times out instead of passing early.
        waitUntil(rows + " rows", () -> list.getAdapter().getItemCount() == rows);
        settle();
    }

    private View row(int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // the list scrolls there first and the next line waits for the holder.
        list.scrollToPosition(position);
        waitUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        // Looked up again after the wait, because the lambda's holder is not kept.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        // The id must name a TextView inside the row, or the cast fails.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void likesAndCommentsOpenTheTrendAndNewFansOpenTheFansList() throws Exception {
        View notice = openNoticeTab(StubServer.SEED_MOBILE);
        String sunset = new OtherUser("13800000004").newestTrendOf(StubServer.SEED_MOBILE);
        // seed: 阿杰 liked and 木子 commented on 小满's "海边的日落"
        String[][] expected = {{"喜欢我的", "阿杰", "喜欢"}, {"评论我的", "木子", "颜色太好看了"}};
        // Indexed by the same type as expected: 0 is the likes entry, 1 the comments entry.
        int[] entries = {R.id.rl_fav_notice, R.id.rl_reply_notice};
        for (int type = 0; type < 2; type++) {
            // Both passes click an entry on the same notice view, and each expects exactly one
            // row.
            openList(notice, entries[type], 1);
            // The title belongs to the page, so it is read from the content root and not from a
            // row.
            assertEquals(expected[type][0], text(page.findViewById(android.R.id.content), R.id.tv_title));
            assertEquals(expected[type][1], text(row(0), R.id.tv_title));
            assertEquals(expected[type][2], text(row(0), R.id.tv_des));
            row(0).performClick();
            TrendViewModel trend = (TrendViewModel) pageData(started(page, TrendDetailActvity.class)).getSerializable("trendViewModel");
            // Both rows must lead to the same trend, because the seed's like and comment are both
            // on it.
            assertEquals(sunset, "" + trend.trendId);
        }

        notice.findViewById(R.id.rl_new_friend).performClick();
        // The fans list gets the logged-in user's own backend id as its "uid".
        assertEquals(server.userIdByMobile(StubServer.SEED_MOBILE), pageData(started(home, FansListActivity.class)).getInt("uid"));
    }

    @Test
    public void aLikeOnADeletedTrendSaysSoAndOpensNothing() throws Exception {
        OtherUser herOtherPhone = new OtherUser(StubServer.SEED_MOBILE);
        // The trend is deleted from the same account before the tab opens, so the existing like
        // notice points at a trend that no longer exists.
        herOtherPhone.call("trend/del", "trendId", herOtherPhone.newestTrendOf(StubServer.SEED_MOBILE));
        openList(openNoticeTab(StubServer.SEED_MOBILE), R.id.rl_fav_notice, 1);
        assertEquals("该动态已删除", text(row(0), R.id.tv_des));
        row(0).performClick();
        // Null means the row click started no screen.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void commentsPageOnAtTheEndOfTheList() throws Exception {
        OtherUser ajie = new OtherUser("13800000002");
        String sunset = ajie.newestTrendOf(StubServer.SEED_MOBILE);
        // Twenty new replies plus the one seeded comment make 21. The first page shows 20 rows,
        // newest first, so "第20条" is row 0 and the seeded comment is row 20 after loading more.
        for (int i = 1; i <= 20; i++) {
            ajie.call("trend/addReply", "trendId", sunset, "content", "第" + i + "条");
        }
        openList(openNoticeTab(StubServer.SEED_MOBILE), R.id.rl_reply_notice, 20);
        assertEquals("第20条", text(row(0), R.id.tv_des));
        ((PullRefreshLayout) page.findViewById(R.id.PullrefreshLayout)).startLoadMore();
        // 21 means the second page added just the one older comment.
        waitUntil("second page", () -> list.getAdapter().getItemCount() == 21);
        assertEquals("颜色太好看了", text(row(20), R.id.tv_des));
    }
}
