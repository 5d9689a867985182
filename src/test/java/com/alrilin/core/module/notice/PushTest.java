/*
 * Drives the app through the push SDK's broadcasts and checks what each one changes. The tests
 * check three things: notice counts that wait for registration and refresh after a push message,
 * screens started by opened notifications, and the settings switch that stops and resumes push.
 * broadcast is the single way push input reaches the app. open builds on it by passing the
 * HomeActivity intent the push started to the running home through newIntent, then returns
 * whatever home starts next. In these assertions the notification JSON picks its target with "pt",
 * and "u" must match the logged-in user's id for anything to open.
 */
package com.alrilin.core.module.notice;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TabHost;

import com.alrilin.R;
import com.alrilin.core.app.SCApplication;
import com.alrilin.core.common.ui.activity.SCFragmentActivity;
import com.alrilin.core.module.browser.ui.activitys.BrowserActivity;
import com.alrilin.core.module.client.ui.activity.HomeActivity;
import com.alrilin.core.module.my.app.MySettingStates;
import com.alrilin.core.module.my.ui.view.ItemLayout.ItemLayout;
import com.alrilin.core.module.notice.ui.fragment.NoticeTrendListFragment;
import com.alrilin.core.module.notice.ui.viewcache.NoticeTrendViewCache;
import com.alrilin.core.module.trend.ui.activity.TrendDetailActvity;
import com.alrilin.core.module.trend.ui.viewmodel.TrendViewModel;
import com.alrilin.core.module.user.ui.activitys.FansListActivity;
import com.welrozo.android.ui.exchangeModel.PageExchangeModel;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.jpush.android.api.JPushInterface;
import stubserver.StubServer;

/** Job 4: push registration, push messages and opened notifications (the push SDK's broadcasts). */
public class PushTest extends NoticeTestCase {

    /**
     * setPackage limits delivery to the app's own receivers. settle lets them run before the
     * caller checks anything.
     */
    private void broadcast(String action, String extraKey, String extra) {
        Context app = SCApplication.getInstance();
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()).putExtra(extraKey, extra));
        settle();
    }

    @Test
    public void countsWaitForTheRegistrationAndFollowPushMessages() throws Exception {
        // no registration id yet: home asks for the counts once the push service has registered
        SCApplication.getInstance().getSharedPreferences("jpush_standin", Context.MODE_PRIVATE).edit().clear().commit();
        openHome(StubServer.SEED_MOBILE);
        View tab = tabs().getChildAt(2);
        // Six is the seed account's total. The test waits for it because the counts are only asked
        // for after registration.
        waitUntil("tab badge", () -> badge(tab, R.id.badge_notice).equals("6"));
        // A non-empty registration id shows the push service did register during home's start.
        assertFalse(JPushInterface.getRegistrationID(home).isEmpty());

        // 阿杰 comments on 小满's trend; the push message that follows brings the new counts
        View notice = noticeTab();
        OtherUser ajie = new OtherUser("13800000002");
        // The reply is stored on the server before the broadcast, so the counts fetched afterwards
        // already include it.
        ajie.call("trend/addReply", "trendId", ajie.newestTrendOf(StubServer.SEED_MOBILE), "content", "再来一张");
        broadcast(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_MESSAGE, "阿杰评论了你的动态");
        // The reply count goes from 1 to 2, and the tab badge rises by the same one, from 6 to 7.
        waitUntil("reply count", () -> badge(notice, R.id.badge_reply_notice).equals("2"));
        assertEquals("7", badge(tab, R.id.badge_notice));
    }

    /** Opens a notification with these extras; the push service starts home, which is already running. */
    private Intent open(String extras) {
        broadcast(JPushInterface.ACTION_NOTIFICATION_OPENED, JPushInterface.EXTRA_EXTRA, extras);
        // The HomeActivity intent started by the push handler is delivered to the existing home as
        // a new intent. Any screen it leads to is then started by home.
        homeController.newIntent(started(home, HomeActivity.class));
        // Null when the notification led nowhere, as with another account's "u".
        return shadowOf(home).getNextStartedActivity();
    }

    private static int noticeListType(Intent intent) {
        PageExchangeModel page = intent.getExtras().getParcelable("key_page_exchangemodel");
        // The notice list opens as an SCFragmentActivity page, so the fragment class is checked
        // before reading its cache.
        assertEquals(NoticeTrendListFragment.class.getName(), page.getInitBundle().getString("FragmentName"));
        // Per the assertions below, "pt" 2 opens list type 1 and "pt" 3 opens type 0.
        return ((NoticeTrendViewCache) page.getViewCache()).type;
    }

    @Test
    public void openedNotificationsOpenTheScreenTheyName() {
        openHome(StubServer.SEED_MOBILE);
        int me = server.userIdByMobile(StubServer.SEED_MOBILE);
        // "pt" 1 opens the fans list with the user's own uid.
        assertEquals(me, pageData(is(open("{\"pt\":1,\"u\":" + me + "}"), FansListActivity.class)).getInt("uid"));
        // It also switches home to tab index 2, the notice tab.
        assertEquals(2, ((TabHost) home.findViewById(android.R.id.tabhost)).getCurrentTab());
        assertEquals(1, noticeListType(open("{\"pt\":2,\"u\":" + me + "}")));
        assertEquals(0, noticeListType(open("{\"pt\":3,\"u\":" + me + "}")));
        String url = server.getBaseUrl() + "pages/privacy.html";
        // "pt" 0 with "k" 3 opens the browser on the URL given in "v".
        assertEquals(url, pageData(is(open("{\"pt\":0,\"k\":3,\"v\":\"" + url + "\"}"), BrowserActivity.class))
                .getString("loadUrl"));
        // a push meant for another account opens nothing
        assertNull(open("{\"pt\":2,\"u\":" + server.userIdByMobile("13800000002") + "}"));

        // the app in the background: home is started by the push and goes on from there
        homeController.pause().stop().destroy();
        // Home is destroyed first, so this notification has no running home to receive it.
        broadcast(JPushInterface.ACTION_NOTIFICATION_OPENED, JPushInterface.EXTRA_EXTRA, "{\"pt\":0,\"k\":1,\"v\":\"15\"}");
        // The HomeActivity intent the push started is used to build a fresh home, which then acts
        // on the notification itself.
        HomeActivity fromPush = Robolectric.buildActivity(HomeActivity.class, started(home, HomeActivity.class)).setup().get();
        // With "k" 1, the value "15" in "v" becomes the trend id of the detail screen.
        TrendViewModel trend = (TrendViewModel) pageData(started(fromPush, TrendDetailActvity.class)).getSerializable("trendViewModel");
        assertEquals(15, trend.trendId);
    }

    /** The Me tab's list row at {@code position}, scrolled into view. */
    private ItemLayout row(RecyclerView list, int position) {
        // Same scroll-then-wait pattern as the notice list test, because holders exist only for
        // rows that are laid out.
        list.scrollToPosition(position);
        waitUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return (ItemLayout) list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void settingsSwitchStopsAndResumesPush() {
        openHome(StubServer.SEED_MOBILE);
        // Tab index 3 is the Me tab; its fragment is found below by the tag "我".
        tabs().getChildAt(3).performClick();
        settle();
        RecyclerView me = (RecyclerView) home.getSupportFragmentManager().findFragmentByTag("我").getView()
                .findViewById(R.id.recycler_view);
        // the Me tab's users/my answer also carries the account's push status; let it arrive first
        waitUntil("my counts", () -> !"0".equals(row(me, 3).getTv_des().getText().toString()));
        // Row 7 of the Me list opens the settings page.
        row(me, 7).getItemView().performClick();
        SCFragmentActivity settings = nextActivity(home, SCFragmentActivity.class);
        RecyclerView list = (RecyclerView) settings.findViewById(R.id.recycler_view);
        settle();
        // Row 1 of the settings list is the push switch, as the label check on the next line
        // confirms.
        ItemLayout push = row(list, 1);
        assertEquals("消息推送", push.getTv_name().getText().toString());
        assertTrue(push.getCheckBox().isChecked());

        // Each click toggles the checkbox, the SDK's stopped state and the stored setting
        // together. The second click restores all three.
        push.getItemView().performClick();
        assertFalse(push.getCheckBox().isChecked());
        assertTrue(JPushInterface.isPushStopped(home));
        assertFalse(MySettingStates.getInstance().getIsPush());
        push.getItemView().performClick();
        assertFalse(JPushInterface.isPushStopped(home));
        assertTrue(MySettingStates.getInstance().getIsPush());
    }
}
