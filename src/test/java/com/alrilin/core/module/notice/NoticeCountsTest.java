package com.alrilin.core.module.notice;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.alrilin.R;
import com.alrilin.core.module.client.ui.activity.GuestActivity;
import com.alrilin.core.module.user.app.LoginUserStates;

import org.junit.Test;

/** Job 1: the notice counts on the "消息" tab and its badge follow what other users do. */
public class NoticeCountsTest extends NoticeTestCase {

    @Test
    public void countsGrowWhenAnotherUserLikesCommentsAndFollows() throws Exception {
        // 老周: no fans, likes or comments yet; the two official notices are unread
        View notice = openNoticeTab("13800000004");
        View tab = tabs().getChildAt(2);
        waitUntil("official count", () -> badge(notice, R.id.badge_system_notice).equals("2"));
        assertEquals("", badge(notice, R.id.badge_new_friend) + badge(notice, R.id.badge_fav_notice)
                + badge(notice, R.id.badge_reply_notice));
        assertEquals("2", badge(tab, R.id.badge_notice));

        // 阿杰, on his own phone, likes and comments on 老周's trend and follows him
        OtherUser ajie = new OtherUser("13800000002");
        String trendId = ajie.newestTrendOf("13800000004");
        ajie.call("trend/addFav", "trendId", trendId);
        ajie.call("trend/addReply", "trendId", trendId, "content", "老房子真有味道");
        ajie.call("users/addFollows", "userIds", "" + server.userIdByMobile("13800000004"));

        // back in the app the counts are fetched again
        homeController.pause().resume();
        waitUntil("tab badge", () -> badge(tab, R.id.badge_notice).equals("5"));
        assertEquals("1|1|1|2", badge(notice, R.id.badge_new_friend) + "|" + badge(notice, R.id.badge_fav_notice)
                + "|" + badge(notice, R.id.badge_reply_notice) + "|" + badge(notice, R.id.badge_system_notice));
    }

    @Test
    public void countsAnsweredWithLoginInvalidOpenTheGuestScreen() {
        openHome("13800000004");
        // the backend no longer knows this session
        LoginUserStates.getInstance().setToken("expired");
        LoginUserStates.getInstance().setCookie("SESSION=expired");
        homeController.pause().resume();
        waitUntil("guest screen", () -> shadowOf(home).peekNextStartedActivity() != null);
        assertTrue(pageData(started(home, GuestActivity.class)).getBoolean("isToLogin"));
    }
}
