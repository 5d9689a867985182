/*
 * Checks the user page reached from the logged-in seed user's follow list. The test logs in, opens
 * the "关注" row on the Me tab and picks one followed user's row. On that user's page it checks the
 * header counts and the trend list, then checks that the tag area opens another screen. Finally it
 * unfollows through a confirm dialog and follows again, watching the follow list that is still
 * open behind the page.
 */
package com.alrilin.core.module.user;

import static org.junit.Assert.*;

import android.support.v7.widget.RecyclerView;

import com.alrilin.R;
import com.alrilin.core.common.ui.activity.SCFragmentActivity;
import com.alrilin.core.module.client.ui.activity.HomeActivity;
import com.alrilin.core.module.user.ui.activitys.FollowListActivity;
import com.alrilin.core.module.user.ui.activitys.UserPageActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class UserPageTest extends UserScreens {

    /** Job 7: 小满 opens 阿杰's page from her follow list: counts, trends, tags; unfollow and follow again. */
    @Test
    public void countsTrendsTagsAndFollow() {
        loginAsSeedUser();
        HomeActivity home = home();
        clickMeRow(home, "关注");
        FollowListActivity follows = nextActivity(home, FollowListActivity.class);
        clickRow(row(follows, "阿杰"));
        UserPageActivity page = nextActivity(follows, UserPageActivity.class);
        // The page loads over HTTP, so the test waits for the follow button to read "已关注" before
        // it reads any count.
        waitUntil("page", () -> "已关注".equals(text(page, R.id.tv_user_focus)));
        assertEquals("阿杰", text(page, R.id.tv_user_name));
        assertEquals("2", text(page, R.id.tv_photo_count));
        assertEquals("3", text(page, R.id.tv_tag_count));
        assertEquals("1", text(page, R.id.tv_follow_count));
        assertEquals("2", text(page, R.id.tv_fans_count));
        RecyclerView trends = (RecyclerView) page.findViewById(R.id.recyclerview);
        // his two trends below the header's spacer
        waitUntil("trends", () -> trends.getAdapter() != null && trends.getAdapter().getItemCount() == 3);

        // nextActivity asserts that the tap started an SCFragmentActivity.
        tap(page.findViewById(R.id.ll_tag));
        nextActivity(page, SCFragmentActivity.class);

        tap(page.findViewById(R.id.tv_user_focus));
        // Unfollowing asks for confirmation first, and clickUp climbs from the "确定" text to the
        // view that holds the listener.
        clickUp(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        waitUntil("unfollowed", () -> "关注".equals(text(page, R.id.tv_user_focus)));
        // findText gives null once no shown TextView under the list reads that name.
        waitUntil("gone from her list", () -> findText(follows.getWindow().getDecorView(), "阿杰") == null);
        // Following needs no dialog, so the second tap alone should turn the button back.
        tap(page.findViewById(R.id.tv_user_focus));
        waitUntil("followed", () -> "已关注".equals(text(page, R.id.tv_user_focus)));
        // row waits up to 30 s for the name to reappear in the list, and fails otherwise.
        row(follows, "阿杰");
    }
}
