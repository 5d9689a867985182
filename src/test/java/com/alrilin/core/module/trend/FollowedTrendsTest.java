package com.alrilin.core.module.trend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alrilin.R;
import com.alrilin.core.common.ui.view.xlistview.XListView;
import com.alrilin.core.module.client.ui.activity.HomeActivity;
import com.alrilin.core.module.trend.ui.activity.TrendDetailActvity;
import com.alrilin.core.module.trend.ui.view.TrendItemLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 1: home's trends tab, page 0 — trends of the people I follow. */
public class FollowedTrendsTest extends TrendTestCase {

    @Test
    public void rowsPageLikeShareAndOpenTheDetail() {
        loginAsSeedUser();
        postTrends(15); // with the 8 seed rows: more than one page of 20
        HomeActivity home = startHome().get();
        final XListView list = followedList(home);
        assertEquals(20, rows(list).size());
        assertEquals("第15条", rows(list).get(0).trends.content);

        tapFooter(list);
        waitUntil("second page", () -> rows(list).size() == 23);
        assertEquals("周末的拿铁", rows(list).get(22).trends.content); // oldest followed trend last

        // like a trend of 木子 (nobody liked it yet): the row shows it, and so does a fresh page
        TrendItemLayout row = rowView(list, "猫和咖啡都在");
        // its picture loads and the spinner over it goes
        row.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY), 0);
        row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
        View spinner = row.recyclerviewpager.getChildAt(0).findViewById(R.id.pb_loading_bar);
        waitUntil("picture loaded", () -> spinner.getVisibility() != View.VISIBLE);
        row.findViewById(R.id.rl_zan).performClick();
        waitUntil("liked", () -> row(list, "猫和咖啡都在").trends.isFav == 1);
        assertEquals("1", text(row, R.id.tv_fav).getText().toString());
        list.setRefreshing(true);
        waitUntil("refreshed", () -> rows(list).size() == 20 && row(list, "猫和咖啡都在").trends.isFav == 1);
        assertEquals(1, row(list, "猫和咖啡都在").trends.fav);

        row = rowView(list, "猫和咖啡都在");
        row.findViewById(R.id.iv_share).performClick();
        shareTo("微信");
        settle();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        row.findViewById(R.id.trend_tem).performClick();
        TrendDetailActvity detail = nextActivity(home, TrendDetailActvity.class);
        assertEquals("猫和咖啡都在", text(detail.getWindow().getDecorView(), R.id.tv_des).getText().toString());
        assertTrue(detail.findViewById(R.id.ll_comment_layout).isShown());
    }
}
