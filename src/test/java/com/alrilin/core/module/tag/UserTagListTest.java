/*
 * Checks a user's tag lists. The me tab's tags row opens the signed-in user's tags, another user's
 * page opens hers, and a tag row opens TagImageActivity, whose title shows the tag name and its
 * picture count. openMyTags and tagsPage wait until the tag list has rows and its footer hint is
 * empty, and openTag then clicks a row and waits for that title. The second test first posts 21
 * pictures through TrendService, so the tag holds 22 and its pictures arrive in pages of 20.
 */
package com.alrilin.core.module.tag;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.alrilin.R;
import com.alrilin.core.common.bll.callbacks.SCHttpCallback;
import com.alrilin.core.common.model.DefaultModel;
import com.alrilin.core.common.ui.activity.SCFragmentActivity;
import com.alrilin.core.module.client.ui.activity.HomeActivity;
import com.alrilin.core.module.my.ui.view.ItemLayout.ItemLayout;
import com.alrilin.core.module.pictureviewer.PicturesTestCase;
import com.alrilin.core.module.tag.ui.activity.TagImageActivity;
import com.alrilin.core.module.trend.bll.service.TrendService;
import com.alrilin.core.module.trend.ui.activity.TrendDetailActvity;
import com.alrilin.core.module.trend.ui.view.TrendItemLayout;
import com.alrilin.core.module.user.ui.activitys.UserPageActivity;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicBoolean;

public class UserTagListTest extends PicturesTestCase {

    /** The me tab's row 2 (标签): the user's tags, once they came. */
    private SCFragmentActivity openMyTags(HomeActivity home) {
        ((TabWidget) home.findViewById(android.R.id.tabs)).getChildAt(3).performClick();
        // A one-element array lets the lambda store the list it found, because a lambda can only
        // capture effectively final locals.
        final RecyclerView[] me = new RecyclerView[1];
        // The fragment lookup by the tag 我 runs again on each check, since the fragment and its
        // list may not exist yet; the check holds once adapter position 2 has a view holder.
        waitUntil("the me tab", () -> (me[0] = (RecyclerView) home.getSupportFragmentManager().findFragmentByTag("我")
                .getView().findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(2) != null);
        ((ItemLayout) me[0].findViewHolderForAdapterPosition(2).itemView).getItemView().performClick();
        // The tags page is started from home, so home is the activity whose next started activity
        // is read.
        return tagsPage(home);
    }

    /**
     * The tags page once its list is whole: the first page is shown and the load-more that the page
     * starts by itself (the list's end is in view) came back, which clears the footer's hint.
     */
    private SCFragmentActivity tagsPage(Activity from) {
        final SCFragmentActivity page = nextActivity(from, SCFragmentActivity.class);
        final RecyclerView tags = (RecyclerView) page.findViewById(R.id.recycler_view);
        waitUntil("the tags, all pages", () -> tags.getChildCount() > 0 && ((TextView) page
                .findViewById(R.id.xlistview_footer_hint_textview)).getText().length() == 0);
        return page;
    }

    private static String text(Activity page, int row, int id) {
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recycler_view);
        // Only rows attached as children can be read, so row is a child index, not an adapter
        // position.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private TagImageActivity openTag(Activity tagsPage, int row, final String title) {
        ((RecyclerView) tagsPage.findViewById(R.id.recycler_view)).getChildAt(row).performClick();
        final TagImageActivity images = nextActivity(tagsPage, TagImageActivity.class);
        // The title carries the count in parentheses, so waiting on the full text also waits for
        // the count to arrive.
        waitUntil(title, () -> title.equals(((TextView) images.findViewById(R.id.tv_title)).getText().toString()));
        return images;
    }

    @Test
    public void myTagsAndHersOpenTheirPictures() {
        HomeActivity home = openHome();
        SCFragmentActivity mine = openMyTags(home);
        assertEquals("我的标签", ((TextView) mine.findViewById(R.id.tv_title)).getText().toString());
        // The adapter count includes rows that are not laid out, unlike the child count.
        assertEquals(2, ((RecyclerView) mine.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals("旅行", text(mine, 0, R.id.tv_tag_name));
        assertEquals("日落", text(mine, 1, R.id.tv_tag_name));
        assertEquals("1张照片", text(mine, 1, R.id.tv_tag_count));
        // mine only: 阿杰's 旅行 picture is not counted
        openTag(mine, 0, "旅行(1)");

        // 木子's page (from her trend in the trend tab): her tags
        ((TabWidget) home.findViewById(android.R.id.tabs)).getChildAt(0).performClick();
        // The trend row's top user area opens the poster's page.
        trendRow(home, "猫和咖啡都在").findViewById(R.id.rl_top_user).performClick();
        UserPageActivity page = nextActivity(home, UserPageActivity.class);
        page.findViewById(R.id.ll_tag).performClick();
        SCFragmentActivity hers = tagsPage(page);
        assertEquals("她的标签", ((TextView) hers.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("咖啡", text(hers, 0, R.id.tv_tag_name));
        assertEquals("猫", text(hers, 1, R.id.tv_tag_name));
        // Her 猫 tag counts two pictures, which the title opened next repeats as 猫(2).
        assertEquals("2张照片", text(hers, 1, R.id.tv_tag_count));
        openTag(hers, 1, "猫(2)");
    }

    @Test
    public void tagPicturesComeByPagesAndOpenTheirTrend() {
        HomeActivity home = openHome();
        // the seed user posts 21 more pictures tagged 旅行 (through the app's TrendService)
        StringBuilder images = new StringBuilder("[");
        // Builds a JSON array of 21 image objects, each reusing one stored seed picture with a 旅行
        // tag at the centre; every item but the first gets a comma before it.
        for (int i = 0; i < 21; i++) {
            images.append(i == 0 ? "" : ",").append("{\"url\":\"").append(server.getBaseUrl())
                    .append("files/seed-trend-1.png\",\"tagList\":[{\"tagName\":\"旅行\",\"x\":0.5,\"y\":0.5}]}");
        }
        final AtomicBoolean posted = new AtomicBoolean();
        // Only onRealSuccess is overridden, so a failed post leaves posted false and the wait
        // below runs out.
        new TrendService().addTrend("二十一张", images.append("]").toString(), new SCHttpCallback() {
            @Override
            public void onRealSuccess(String content, DefaultModel model, String url, boolean isCache) {
                posted.set(true);
            }
        });
        waitUntil("the trend posted", posted::get);

        // The one earlier 旅行 picture plus the 21 posted gives 22 in the title.
        TagImageActivity tag = openTag(openMyTags(home), 0, "旅行(22)");
        final RecyclerView pictures = (RecyclerView) tag.findViewById(R.id.recycler_view);
        // Only the first page of 20 is loaded at first.
        assertEquals(20, pictures.getAdapter().getItemCount());
        // scrolling to the end loads the next page
        pictures.scrollBy(0, 100000);
        // The second page brings the remaining 2, for 20 + 2 = 22.
        waitUntil("the second page", () -> pictures.getAdapter().getItemCount() == 22);

        // Back to the top so that child 0 is the first picture; settle lets the scroll lay the
        // rows out.
        pictures.scrollToPosition(0);
        settle();
        pictures.getChildAt(0).performClick();
        final TrendDetailActvity detail = nextActivity(tag, TrendDetailActvity.class);
        // The detail must show the text of the 21-picture trend that the first picture came from.
        waitUntil("the trend of the picture", () -> "二十一张".equals(views(detail.getWindow().getDecorView(),
                TrendItemLayout.class).get(0).tv_des.getText().toString()));
    }
}
