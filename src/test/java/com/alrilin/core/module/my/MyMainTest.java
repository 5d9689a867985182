/*
 * Opens the Me tab as the seed user and checks the six counts and the user name in the header. It
 * then checks that rows 1 to 7 and the header each open their expected page, reading each start
 * with opened.
 */
package com.alrilin.core.module.my;

import static org.junit.Assert.*;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alrilin.R;
import com.alrilin.core.module.my.ui.fragment.MySettingFragment;
import com.alrilin.core.module.my.ui.fragment.MyUserDetailFragment;
import com.alrilin.core.module.tag.ui.fragment.UserTagListFragment;
import com.alrilin.core.module.user.ui.activitys.CollectListActivity;
import com.alrilin.core.module.user.ui.activitys.FansListActivity;
import com.alrilin.core.module.user.ui.activitys.FavListActivity;
import com.alrilin.core.module.user.ui.activitys.FollowListActivity;
import com.alrilin.core.module.user.ui.activitys.UserPageActivity;

import org.junit.Test;

import stubserver.StubServer;

/** Job 1: the "我" tab shows the user and the counts from users/my; its rows open their pages. */
public class MyMainTest extends MyTestCase {

    @Test
    public void meTabShowsCountsAndRowsOpenTheirPages() {
        RecyclerView list = openMeTab();
        // seed user 小满: 1 trend, 2 tags, follows 2, 3 fans, 0 collected, 1 liked
        assertArrayEquals(new String[]{"1", "2", "2", "3", "0", "1"},
                new String[]{des(list, 1), des(list, 2), des(list, 3), des(list, 4), des(list, 5), des(list, 6)});
        // des scrolled the list down to row 6, so it goes back to the top before the header's view
        // holder is looked up; a holder that is off screen can be null.
        list.scrollToPosition(0);
        frame();
        View header = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(StubServer.SEED_USER_NAME, ((TextView) header.findViewById(R.id.tv_username)).getText().toString());

        String[] pages = {UserPageActivity.class.getName(), UserTagListFragment.class.getName(),
                FollowListActivity.class.getName(), FansListActivity.class.getName(),
                CollectListActivity.class.getName(), FavListActivity.class.getName(), MySettingFragment.class.getName()};
        // Rows 1 to 7 map to pages[0] to pages[6]; for an SCFragmentActivity start, opened reports
        // the fragment name instead of the activity.
        for (int i = 1; i <= 7; i++) {
            row(list, i).getItemView().performClick();
            assertEquals("row " + i, pages[i - 1], opened(home));
        }
        header.performClick();
        assertEquals(MyUserDetailFragment.class.getName(), opened(home));
    }
}
