/*
 * Shows the message hub: four rows (new fans, official notices, likes, comments), each with a
 * badge for its count, that open the matching list screens. Counts arrive over the event bus. The
 * fragment registers in onCreate and asks NoticeController for counts in initData. A
 * GetNoticeListEvent stores the new view model in the cache and redraws the badges, and a
 * PushCustomMessageEvent sends a new request. onDestroy unregisters and cancels the controller's
 * pending requests.
 */
package com.alrilin.core.module.notice.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrilin.R;
import com.alrilin.core.common.bll.event.SCEvent;
import com.alrilin.core.common.ui.activity.SCActivity;
import com.alrilin.core.common.ui.activity.SCFragmentActivity;
import com.alrilin.core.common.ui.fragment.SCFragment;
import com.alrilin.core.common.ui.view.BadgeView;
import com.alrilin.core.module.notice.bll.controller.NoticeController;
import com.alrilin.core.module.notice.bll.event.GetNoticeListEvent;
import com.alrilin.core.module.notice.bll.event.PushCustomMessageEvent;
import com.alrilin.core.module.notice.ui.viewcache.NoticeViewCache;
import com.alrilin.core.module.notice.ui.viewmodel.NoticeListViewModel;
import com.alrilin.core.module.observerEvent.bll.SCEventObserver;
import com.alrilin.core.module.user.app.LoginUserStates;
import com.alrilin.core.module.user.ui.activitys.FansListActivity;
import com.alrilin.statistics.StatisticsUtils;

/**
 * 消息fragment
 */
public class NoticeFragment extends SCFragment {

    /**
     * Kept across initView calls, so the layout is inflated and its badges looked up only once.
     */
    private View view;
    private View rl_new_friend;
    private View rl_system_notice;
    private View rl_fav_notice;
    private View rl_reply_notice;
    private BadgeView badge_new_friend;
    private BadgeView badge_reply_notice;
    private BadgeView badge_fav_notice;
    private BadgeView badge_system_notice;
    private NoticeViewCache viewCache;
    private Runnable updateBadgeRunnable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registEvent();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the cache SCFragment holds, or builds its own, so viewCache is never null below.
        if (super.viewCache != null) {
            viewCache = (NoticeViewCache) super.viewCache;
        } else {
            viewCache = new NoticeViewCache();
            viewCache.initViewCache(null);
        }

        if (view == null) {
            view = inflater.inflate(R.layout.fragment_notice_layout, null);

            //Init title bar
            TextView tv_title = ((TextView) view.findViewById(R.id.tv_title));
            tv_title.setText("消息");

            badge_new_friend = ((BadgeView) view.findViewById(R.id.badge_new_friend));
            badge_reply_notice = ((BadgeView) view.findViewById(R.id.badge_reply_notice));
            badge_fav_notice = ((BadgeView) view.findViewById(R.id.badge_fav_notice));
            badge_system_notice = ((BadgeView) view.findViewById(R.id.badge_system_notice));

            rl_new_friend = view.findViewById(R.id.rl_new_friend);
            rl_system_notice = view.findViewById(R.id.rl_system_notice);
            rl_fav_notice = view.findViewById(R.id.rl_fav_notice);
            rl_reply_notice = view.findViewById(R.id.rl_reply_notice);

            // Badges are drawn from the cached counts at once, before any reply arrives.
            updateBadgeViews();
        }
        return view;
    }

    @Override
    public void initData() {
        super.initData();

        // Each initData sends a new count request; the result comes back through onEvent.
        toGetNoticeList();
    }

    @Override
    public void initListener() {
        super.initListener();

        //新增粉丝
        rl_new_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.onEvent(getActivity(), "message_1", "messageHome", "newFan");
                // Opens the fan list of the logged-in user, so getUserInfo() must return a user
                // here.
                FansListActivity.startActivity((SCActivity) activity, LoginUserStates.getInstance().getUserInfo().uid);
            }
        });

        //官方新闻
        rl_system_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.onEvent(getActivity(), "message_1", "messageHome", "offcialMessage");
                SCFragmentActivity.startActivity((SCActivity) activity, NoticeSystemListFragment.class, NoticeSystemListFragment.createViewCache(), null);
            }
        });
        //喜欢我的
        rl_fav_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.onEvent(getActivity(), "message_1", "messageHome", "FavMe");
                // 0 selects the likes list and 1 the comments list, matching the titles set in
                // NoticeTrendListFragment.
                SCFragmentActivity.startActivity((SCActivity) activity, NoticeTrendListFragment.class, NoticeTrendListFragment.createViewCache(0), null);
            }
        });
        //评论我的
        rl_reply_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.onEvent(getActivity(), "message_1", "messageHome", "CommentMe");
                SCFragmentActivity.startActivity((SCActivity) activity, NoticeTrendListFragment.class, NoticeTrendListFragment.createViewCache(1), null);
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the two bracket the fragment's life on the
        // bus.
        SCEventObserver.unRegister(this);
        // Cancels requests on the shared NoticeController instance, not on a per-fragment one.
        NoticeController.getInstance().cancelAllRequest();
    }

    private void updateBadgeViews() {
        NoticeListViewModel noticeListViewModel = viewCache.viewModel;

        toggleBadgeView(badge_system_notice, noticeListViewModel.officialNum);
        toggleBadgeView(badge_new_friend, noticeListViewModel.fansNum);
        toggleBadgeView(badge_fav_notice, noticeListViewModel.trendsFavNum);
        toggleBadgeView(badge_reply_notice, noticeListViewModel.trendsReplyNum);
    }

    /**
     * The badge shows only for a positive count, but its text is always written; e.g. 3 shows "3",
     * while 0 or -1 hides the badge and still sets its text.
     */
    private void toggleBadgeView(BadgeView badgeView, int num) {
        if (num > 0) {
            badgeView.show();
        } else {
            badgeView.hide();
        }
        badgeView.setText(Integer.toString(num));
    }

    private void toGetNoticeList() {
        NoticeController.getInstance().toGetNoticeList();
    }

    private void registEvent() {
        SCEventObserver.registEvent(this);
    }


    @Override
    public void onEvent(SCEvent scEvent) {
        if (scEvent instanceof GetNoticeListEvent) {
            GetNoticeListEvent event = (GetNoticeListEvent) scEvent;
            // Stored in the cache so the counts stay there for later redraws.
            viewCache.viewModel = event.noticeListViewModel;
            // Relies on initView having run, because the badge fields are set there.
            updateBadgeViews();
        } else if (scEvent instanceof PushCustomMessageEvent) {
            PushCustomMessageEvent customMessageEvent = (PushCustomMessageEvent) scEvent;
            // A push only triggers a new count request; the event's contents are not read.
            toGetNoticeList();
        }
    }
}
