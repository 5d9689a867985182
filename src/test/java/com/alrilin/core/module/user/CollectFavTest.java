package com.alrilin.core.module.user;

import com.alrilin.core.module.client.ui.activity.HomeActivity;
import com.alrilin.core.module.trend.ui.activity.TrendDetailActvity;
import com.alrilin.core.module.user.ui.activitys.FavListActivity;

import org.junit.Test;

public class CollectFavTest extends UserScreens {

    /**
     * Job 9: a liked trend opens from the Me tab's list (the collected news list is walked by
     * news/NewsDetailsTest#collectThenUncollectAnArticle).
     */
    @Test
    public void likedTrendsOpen() {
        loginAsSeedUser();
        HomeActivity home = home();
        clickMeRow(home, "喜欢");
        FavListActivity favs = nextActivity(home, FavListActivity.class);
        clickRow(row(favs, "周末的拿铁"));
        nextActivity(favs, TrendDetailActvity.class);
    }
}
