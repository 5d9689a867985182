/*
 * Drives the logged-in seed user through the detail screen of one of their own trends, opened from
 * the followed list on home: like, a blank and then a real reply, a reply to another reply, a
 * picture tag, the full-screen picture, a share and finally deletion. Every step acts on the same
 * detail activity, its trend header and its reply ListView. replyTexts reads replies from the
 * adapter's data rather than from drawn rows. The order matters: the reply count includes the
 * reply posted just before it, and deletion finishes the detail screen, so it must come last.
 */
package com.alrilin.core.module.trend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alrilin.R;
import com.alrilin.core.common.ui.view.xlistview.XListView;
import com.alrilin.core.module.client.ui.activity.HomeActivity;
import com.alrilin.core.module.pictureviewer.ui.activity.PicturesViewerActivity;
import com.alrilin.core.module.tag.ui.activity.TagImageActivity;
import com.alrilin.core.module.tag.ui.view.tagview.TagView;
import com.alrilin.core.module.trend.ui.activity.TrendDetailActvity;
import com.alrilin.core.module.trend.ui.view.TrendItemLayout;
import com.alrilin.core.module.trend.ui.viewmodel.TrendReplyViewModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Job 3: a trend's detail screen, opened from my followed list on my own trend. */
public class TrendDetailTest extends TrendTestCase {

    @Test
    public void likeReplyTagPicturesShareAndDeleteMyTrend() {
        loginAsSeedUser();
        HomeActivity home = startHome().get();
        final XListView list = followedList(home);
        // rowView builds the row afresh from the adapter with no recycled view, so the click goes
        // to the trend_tem child of that built view.
        rowView(list, "海边的日落").findViewById(R.id.trend_tem).performClick();
        final TrendDetailActvity detail = nextActivity(home, TrendDetailActvity.class);
        final View screen = detail.getWindow().getDecorView();
        final ListView replies = (ListView) detail.findViewById(R.id.xListView);
        // The seeded reply is awaited first, so the list has loaded before the trend header is
        // searched for and before positions are computed.
        waitUntil("replies", () -> replyTexts(replies).contains("颜色太好看了"));
        TrendItemLayout trend = find(screen, TrendItemLayout.class);
        assertEquals(View.VISIBLE, trend.findViewById(R.id.iv_delete_trend).getVisibility()); // mine

        trend.findViewById(R.id.rl_zan).performClick(); // 阿杰 liked it before
        // The count is read from the whole window: one earlier like plus this one gives 2.
        waitUntil("liked", () -> "2".equals(text(screen, R.id.tv_fav).getText().toString()));

        // an empty reply is refused: the post button is off while the box is blank
        EditText comment = (EditText) detail.findViewById(R.id.et_comment);
        View post = detail.findViewById(R.id.btn_post);
        // Spaces alone count as blank, so three spaces keep the button disabled, while any visible
        // text enables it.
        comment.setText("   ");
        assertFalse(post.isEnabled());
        comment.setText("谢谢");
        assertTrue(post.isEnabled());
        post.performClick();
        // The new reply is expected at index 0, so the newest reply comes first; the count of 2 is
        // the seeded reply plus this one.
        waitUntil("my reply", () -> "谢谢".equals(replyTexts(replies).get(0)));
        assertEquals("2", text(screen, R.id.tv_replyCount).getText().toString());

        // reply to 木子's reply: tap it, then post
        int position = replyTexts(replies).indexOf("颜色太好看了") + replies.getHeaderViewsCount();
        // performItemClick on a freshly built row stands in for a tap, and it should point the
        // comment box at that reply.
        replies.performItemClick(replies.getAdapter().getView(position, null, replies), position,
                replies.getAdapter().getItemId(position));
        // The hint proves the next post will answer that reply instead of the trend.
        assertEquals("回复：木子", comment.getHint().toString());
        comment.setText("下次一起去");
        post.performClick();
        waitUntil("reply to a reply", () -> "下次一起去".equals(replyTexts(replies).get(0)));
        // The first row after the headers shows the body prefixed by whom it answers, as built
        // from the reply's target.
        assertEquals("回复木子 下次一起去", text(replies.getAdapter().getView(replies.getHeaderViewsCount(), null, replies),
                R.id.tv_content).getText().toString());

        // a tag on the picture opens the tag's images
        final RecyclerView pager = (RecyclerView) trend.findViewById(R.id.recyclerviewpager);
        // tap sends a down and then an up touch event to the TagView instead of calling
        // performClick.
        waitUntil("the picture with its tags", () -> find(pager, TagView.class) != null);
        tap(find(pager, TagView.class));
        TagImageActivity tag = nextActivity(detail, TagImageActivity.class);
        final View tagScreen = tag.getWindow().getDecorView();
        // The title is checked only up to and including the opening parenthesis, so whatever
        // follows it does not matter.
        waitUntil("tag images", () -> text(tagScreen, R.id.tv_title).getText().toString().startsWith("旅行("));

        pager.getChildAt(0).performClick(); // the picture itself: full screen
        // The viewer is started from the detail screen, not from the tag screen opened before.
        nextActivity(detail, PicturesViewerActivity.class);

        trend.findViewById(R.id.iv_share).performClick();
        // shareTo taps, by its label, the platform in the share board's popup; settle then lets
        // the result toast show.
        shareTo("朋友圈");
        settle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        trend.findViewById(R.id.iv_delete_trend).performClick();
        // Deletion asks for confirmation in a dialog; clickText climbs from the confirm text to
        // its nearest clickable parent.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        waitUntil("detail closed", detail::isFinishing);
        // Other rows must remain, so an empty or not yet loaded list does not pass the check by
        // itself.
        waitUntil("gone from my list", () -> row(list, "海边的日落") == null && rows(list).size() > 0);
    }

    /**
     * Collects the content of each TrendReplyViewModel in adapter order and skips any other item;
     * it returns an empty list when there are no replies.
     */
    private static List<String> replyTexts(ListView replies) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < replies.getAdapter().getCount(); i++) {
            Object item = replies.getAdapter().getItem(i);
            if (item instanceof TrendReplyViewModel) texts.add(((TrendReplyViewModel) item).content);
        }
        return texts;
    }
}
