/*
 * Tests the hot page of home's trends tab. A category row opens TrendHotListActivity with that
 * category's trends, the stars row opens SuperStarListActivity, and a star opens that user's page.
 * Two follow taps in a row must each mark their own star. rowAt builds rows straight from the
 * list's adapter rather than reading laid-out children, and star reads the item model behind a
 * position, so positions count the list's header.
 */
package com.alrilin.core.module.trend;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrilin.R;
import com.alrilin.core.common.ui.view.xlistview.XListView;
import com.alrilin.core.module.client.ui.activity.HomeActivity;
import com.alrilin.core.module.trend.ui.activity.SuperStarListActivity;
import com.alrilin.core.module.trend.ui.activity.TrendHotListActivity;
import com.alrilin.core.module.trend.ui.viewmodel.RecommendUserViewModel;
import com.alrilin.core.module.user.ui.activitys.UserPageActivity;

import org.junit.Test;

/** Job 2: home's trends tab, page 1 — hot categories and the stars. */
public class HotTrendsTest extends TrendTestCase {

    @Test
    public void categoryOpensItsTrendsAndStarsOpenAUsersPage() {
        loginAsSeedUser();
        HomeActivity home = startHome().get();
        home.findViewById(R.id.ll_hot_trends).performClick();
        final XListView hot = hotList(home);
        // list header, the stars strip, three categories, list footer
        waitUntil("hot categories", () -> hot.getAdapter().getCount() == 6);
        // Position 1 is the stars strip, whose count reads 2人 for the two stars.
        assertEquals("2人", text(rowAt(hot, 1), R.id.tv_user_number).getText().toString());
        assertEquals("咖啡时光", text(rowAt(hot, 2), R.id.tv_picture_title).getText().toString());

        // performItemClick takes the row view, its position and its id; position 2 is the first
        // category.
        hot.performItemClick(rowAt(hot, 2), 2, 2);
        TrendHotListActivity category = nextActivity(home, TrendHotListActivity.class);
        assertEquals("咖啡时光", text(category.getWindow().getDecorView(), R.id.tv_title).getText().toString());
        final RecyclerView trends = (RecyclerView) category.findViewById(R.id.card_recycler_view);
        waitUntil("the category's trends", () -> trends.getAdapter().getItemCount() == 2); // both 咖啡 trends

        hot.performItemClick(rowAt(hot, 1), 1, 1);
        SuperStarListActivity stars = nextActivity(home, SuperStarListActivity.class);
        final XListView starList = (XListView) stars.findViewById(R.id.xList_superstar_list);
        waitUntil("stars", () -> starList.getAdapter().getCount() == 4); // header, 阿杰, 木子, footer
        // 查看更多 past the last star: the footer stops, no rows added
        TextView hint = (TextView) stars.findViewById(R.id.xlistview_footer_hint_textview);
        ((ViewGroup) rowAt(starList, 3)).getChildAt(0).performClick();
        waitUntil("the end of the stars", () -> hint.getText().length() == 0);
        // Still 4, so no rows were added.
        assertEquals(4, starList.getAdapter().getCount());
        starList.performItemClick(rowAt(starList, 1), 1, 1);
        UserPageActivity page = nextActivity(stars, UserPageActivity.class);
        final View pageView = page.getWindow().getDecorView();
        // The user name on the page is filled in later, so it is polled.
        waitUntil("阿杰's page", () -> "阿杰".equals(text(pageView, R.id.tv_user_name).getText().toString()));
    }

    /** Two stars followed before either answer is back: each answer marks its own star. */
    @Test
    public void twoQuickFollowsMarkTheirOwnStars() {
        loginAs("13800000004", "123456"); // 老周 follows neither star
        HomeActivity home = startHome().get();
        home.findViewById(R.id.ll_hot_trends).performClick();
        final XListView hot = hotList(home);
        waitUntil("hot categories", () -> hot.getAdapter().getCount() == 6);
        hot.performItemClick(rowAt(hot, 1), 1, 1);
        SuperStarListActivity stars = nextActivity(home, SuperStarListActivity.class);
        final XListView starList = (XListView) stars.findViewById(R.id.xList_superstar_list);
        waitUntil("stars", () -> starList.getAdapter().getCount() == 4);
        // The two follow taps go back to back with no wait between them, so both replies are
        // pending at once and each must update the star it was sent for.
        rowAt(starList, 1).findViewById(R.id.tv_user_focus).performClick();
        rowAt(starList, 2).findViewById(R.id.tv_user_focus).performClick();
        // isFollow is read from the adapter's item models, which the replies are expected to
        // update.
        waitUntil("both followed", () -> star(starList, 1).isFollow == 1 && star(starList, 2).isFollow == 1);
    }

    private static RecommendUserViewModel star(XListView list, int position) {
        return (RecommendUserViewModel) list.getAdapter().getItem(position);
    }

    private static View rowAt(XListView list, int position) {
        // getView with a null convertView inflates a fresh row for the position, so it works
        // whether or not that row is on screen.
        return list.getAdapter().getView(position, null, list);
    }
}
