package com.alrilin.core.module.user;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TabHost;

import com.alrilin.R;
import com.alrilin.core.module.client.ui.activity.HomeActivity;
import com.alrilin.core.module.news.ui.activitys.NewsDetailsActivity;
import com.alrilin.core.module.trend.ui.activity.TrendDetailActvity;
import com.alrilin.core.module.user.ui.activitys.CollectListActivity;
import com.alrilin.core.module.user.ui.activitys.FavListActivity;

import org.junit.Test;

public class CollectFavTest extends UserScreens {

    /** Job 9: a news item collected on its page, and a liked trend, open from the Me tab's lists. */
    @Test
    public void collectedNewsAndLikedTrendsOpen() {
        loginAsSeedUser();
        HomeActivity home = home();
        // collect a news item on its page
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        clickRow(row(home, "旧货市集回来了"));
        NewsDetailsActivity news = nextActivity(home, NewsDetailsActivity.class);
        settle();
        tap(news.findViewById(R.id.btn_favorite));
        ImageView favorite = (ImageView) news.findViewById(R.id.btn_favorite);
        waitUntil("collected", () -> shadowOf(favorite.getDrawable()).getCreatedFromResId() == R.drawable.btn_ic_details_favor);

        clickMeRow(home, "收藏");
        CollectListActivity collects = nextActivity(home, CollectListActivity.class);
        clickRow(row(collects, "旧货市集回来了"));
        nextActivity(collects, NewsDetailsActivity.class);

        clickMeRow(home, "喜欢");
        FavListActivity favs = nextActivity(home, FavListActivity.class);
        clickRow(row(favs, "周末的拿铁"));
        nextActivity(favs, TrendDetailActvity.class);
    }
}
