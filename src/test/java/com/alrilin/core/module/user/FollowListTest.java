/*
 * Checks that the seed user can follow back a new fan from the fans list. Before the tap, one fan
 * shows as not yet followed and another as mutual. After the tap, a toast and the row's label
 * confirm the follow. The follow list then shows the same user as mutual.
 */
package com.alrilin.core.module.user;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import com.alrilin.R;
import com.alrilin.core.module.client.ui.activity.HomeActivity;
import com.alrilin.core.module.user.ui.activitys.FansListActivity;
import com.alrilin.core.module.user.ui.activitys.FollowListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FollowListTest extends UserScreens {

    /** Job 8: 老周 is a new fan of 小满; she follows him back from her fans list and finds him in her follow list. */
    @Test
    public void followBackFromFans() {
        loginAsSeedUser();
        HomeActivity home = home();
        clickMeRow(home, "粉丝");
        FansListActivity fans = nextActivity(home, FansListActivity.class);
        TextView button = (TextView) row(fans, "老周").findViewById(R.id.tv_follow_state);
        assertEquals("加关注", button.getText().toString());
        assertEquals("已互粉", ((TextView) row(fans, "阿杰").findViewById(R.id.tv_follow_state)).getText().toString());
        tap(button);
        waitUntil("followed back", () -> "已关注".equals(ShadowToast.getTextOfLatestToast()));
        // The row is looked up again by name instead of reusing button, so the label is read from
        // a newly built row; contentEquals compares the CharSequence directly.
        waitUntil("button", () -> "已互粉".contentEquals(((TextView) row(fans, "老周").findViewById(R.id.tv_follow_state)).getText()));

        clickMeRow(home, "关注");
        FollowListActivity follows = nextActivity(home, FollowListActivity.class);
        // A separate FollowListActivity is opened from home, so it reads the follow state freshly.
        View laozhou = row(follows, "老周");
        assertEquals("已互粉", ((TextView) laozhou.findViewById(R.id.tv_follow_state)).getText().toString());
    }
}
