/*
 * Shows a user's profile: a header with avatar, name, signature, follow button and four count
 * blocks, laid over a staggered grid of that user's posts. initView binds the views and waits for
 * the header's first layout before it sizes a spacer item to the header's height and attaches the
 * adapter. initData then either fetches the first page through the controller or redraws from data
 * already held in the view cache, and updateUI fills the header and list from that cache. While
 * the list is dragged, the header slides up by at most the height of the user-info block, and it
 * snaps fully in or out on release. Follow and unfollow requests go through the controller;
 * isOnFollowService keeps the button from starting a second request, and each success posts a
 * FollowEvent.
 */
package com.alrilin.core.module.user.ui.fragments;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.welrozo.android.util.HPDisplayUtil;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.alrilin.R;
import com.alrilin.core.app.SCApplication;
import com.alrilin.core.common.dal.imageloader.impl.ImageLoader;
import com.alrilin.core.common.ui.activity.SCActivity;
import com.alrilin.core.common.ui.activity.SCFragmentActivity;
import com.alrilin.core.common.ui.callbacks.SCRecyclerPullableUICallback;
import com.alrilin.core.common.ui.callbacks.SCUICallback;
import com.alrilin.core.common.ui.fragment.SCFragment;
import com.alrilin.core.common.ui.view.dialog.BottomListDialog;
import com.alrilin.core.common.ui.view.pullablelayout.PullRefreshLayout;
import com.alrilin.core.common.ui.view.pullablelayout.PullableCallback;
import com.alrilin.core.common.ui.view.pullablelayout.pullable.BasePullable;
import com.alrilin.core.module.observerEvent.bll.SCEventObserver;
import com.alrilin.core.module.tag.ui.fragment.UserTagListFragment;
import com.alrilin.core.module.trend.ui.activity.TrendDetailActvity;
import com.alrilin.core.module.trend.ui.adapter.TrendHotListAdapter;
import com.alrilin.core.module.trend.ui.viewmodel.TrendViewModel;
import com.alrilin.core.module.user.bll.controller.UserPageController;
import com.alrilin.core.module.user.bll.event.FollowEvent;
import com.alrilin.core.module.user.ui.activitys.FansListActivity;
import com.alrilin.core.module.user.ui.activitys.FollowListActivity;
import com.alrilin.core.module.user.ui.adapter.UserPageAdapter;
import com.alrilin.core.module.user.ui.viewcache.UsersPageViewCache;
import com.alrilin.statistics.StatisticsUtils;

import org.lucasr.twowayview.TwoWayLayoutManager;
import org.lucasr.twowayview.widget.StaggeredGridLayoutManager;
import org.lucasr.twowayview.widget.TwoWayView;

/**
 * 个人主页
 */
public class UsersPageFragment extends SCFragment {
    /**
     * Transition names given to the name and avatar views in initView, so a screen that launches
     * this one with the same strings can animate those views into place.
     */
    public static final String TRANSITION_USER_HEAD = "IMAGE_USER_HEAD";
    public static final String TRANSITION_USER_NAME = "TEXT_USER_NAME";
    private UsersPageViewCache viewCache;
    private UserPageController controller;
    private TwoWayView recyclerview;
    private UserPageAdapter adapter;
    private ImageView iv_user_head;//用户头像

    private TextView tv_introduction;//简介
    private TextView tv_user_name;//用户名
    private View ll_photo;//动态布局
    private View ll_tag;//tag布局
    private View ll_follow;//关注
    private TextView tv_user_focus;
    private View ll_fans;//粉丝布局
    private TextView tv_photo_count;//动态
    private TextView tv_tag_count;//tag
    private TextView tv_follow_count;//关注
    private TextView tv_fans_count;//粉丝

    private BottomListDialog delDialog;
    /**
     * Set true in onReqSuccess of a follow or unfollow call and cleared in its onSuccess or
     * onFailue; while true, taps on the follow button do nothing.
     */
    private boolean isOnFollowService;

    private LinearLayout mHeaderView;
    private View rl_userInfo;
    private PullRefreshLayout pullrefreshlayout;
    private ImageButton btn_back;
    private BasePullable pullable;

    /**
     * Scroll offset at which the current drag began moving the header; the header's translation is
     * measured from it and it is reset to 0 on release.
     */
    private int mBaseTranslationY;
    /**
     * Spacer passed to the adapter and sized to the header's height, so the first grid items start
     * below the header that sits over the list.
     */
    private View fakeHeader;


    /**
     * Opens the detail screen for the adapter item at the tapped position, passing its trendId.
     */
    private TrendHotListAdapter.OnRecyclerViewItemClickListener listener = new TrendHotListAdapter.OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(int position) {
            TrendViewModel viewModel = adapter.getItem(position);
            TrendDetailActvity.startActivity((SCActivity) activity, viewModel.trendId, true);
        }
    };

    /**
     * The view cache stored by setArgument is what initView later reads back through
     * super.viewCache.
     */
    public static UsersPageFragment newInstance(UsersPageViewCache viewCache) {
        UsersPageFragment fragment = new UsersPageFragment();
        setArgument(fragment, viewCache, null);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any cache type other than UsersPageViewCache would throw ClassCastException on this
        // cast.
        viewCache = (UsersPageViewCache) super.viewCache;
        controller = new UserPageController();
        View view = inflater.inflate(R.layout.fragment_users_page_layout, container, false);
        View layout_common_titlebar = view.findViewById(R.id.layout_common_titlebar);
        layout_common_titlebar.setBackgroundColor(Color.WHITE);
        TextView tv_title = (TextView)view.findViewById(R.id.tv_title);
        tv_title.setText("个人资料");
        tv_title.setTextColor(Color.BLACK);
        btn_back = (ImageButton) view.findViewById(R.id.btn_back);
        btn_back.setVisibility(View.VISIBLE);
        btn_back.setImageResource(R.drawable.ic_back_black);
        pullrefreshlayout = (PullRefreshLayout) view.findViewById(R.id.pullrefreshlayout);
        // Load-more is enabled only when the cache reports that more pages exist.
        pullrefreshlayout.setPullLoadEnable(viewCache.hasMore);
        mHeaderView = (LinearLayout) view.findViewById(R.id.ll_header);
        rl_userInfo = view.findViewById(R.id.rl_userInfo);
        recyclerview = (TwoWayView) view.findViewById(R.id.recyclerview);
        iv_user_head = (ImageView) view.findViewById(R.id.iv_user_head);
        tv_introduction = (TextView) view.findViewById(R.id.tv_introduction);
        tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);
        tv_user_focus = (TextView) view.findViewById(R.id.tv_user_focus);
        ll_photo = view.findViewById(R.id.ll_photo);
        ll_tag = view.findViewById(R.id.ll_tag);
        ll_follow = view.findViewById(R.id.ll_follow);
        ll_fans = view.findViewById(R.id.ll_fans);
        tv_photo_count = (TextView) view.findViewById(R.id.tv_photo_count);
        tv_tag_count = (TextView) view.findViewById(R.id.tv_tag_count);
        tv_follow_count = (TextView) view.findViewById(R.id.tv_follow_count);
        tv_fans_count = (TextView) view.findViewById(R.id.tv_fans_count);
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(TwoWayLayoutManager.Orientation.VERTICAL, 3, 3);
        recyclerview.setHasFixedSize(true);
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            // Converted once when the decoration is built; every item gets 5 dp on each side, so
            // neighbours end up 10 dp apart and edge items 5 dp from the list border.
            int padding = HPDisplayUtil.convertDIP2PX(SCApplication.getInstance(), 5);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.left = padding;
                outRect.top = padding;
                outRect.right = padding;
                outRect.bottom = padding;
            }
        });
        recyclerview.setLayoutManager(gridLayoutManager);
        fakeHeader = inflater.inflate(R.layout.layout_padding, null);
        adapter = new UserPageAdapter(fakeHeader);
        adapter.setOnRecyclerViewItemClickListener(listener);
        // The header's height is known only after layout, so the spacer is sized and the adapter
        // attached in the first layout pass. The listener then removes itself, so this runs once,
        // and until then the list has no adapter.
        mHeaderView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(0, 0);
                // A span of 3 makes the spacer cover the whole width of the grid rather than one
                // cell.
                lp.span = 3;
                lp.width = HPDisplayUtil.screenW;
                // For example, a header that measures 600 px leaves the first 600 px of the list
                // blank behind it.
                lp.height = mHeaderView.getMeasuredHeight();
                fakeHeader.setLayoutParams(lp);
                recyclerview.setAdapter(adapter);
                mHeaderView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        ViewCompat.setTransitionName(tv_user_name, TRANSITION_USER_NAME);
        ViewCompat.setTransitionName(iv_user_head, TRANSITION_USER_HEAD);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        // A cache that is not yet initialised triggers a network load; one that is already
        // initialised is drawn straight from its viewModel.
        if (!viewCache.isInit) {
            toGetUsersPage(true);
        } else {
            updateUI();
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        pullrefreshlayout.setPullableCallback(new PullableCallback() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Loads the next page (isRefresh false), which is the only fetch that pulling can
                // start.
                toGetUsersPage(false);
            }
        });
        pullable = new BasePullable() {
            @Override
            public boolean canPullUp() {
                // Pull-up is allowed only once the last adapter item is visible; with 31 items,
                // position 30 must be on screen.
                return recyclerview.getLastVisiblePosition() == (adapter.getItemCount()-1);
            }

            @Override
            public boolean canPullDown() {
                // Pull-down is never allowed, so onRefresh above is not reached by pulling.
                return false;
            }
        };
        pullrefreshlayout.setPullable(pullable);
        recyclerview.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
            @Override
            public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
                // The header is moved by hand only while the finger drags; after release,
                // onUpOrCancelMotionEvent sets its final place.
                if (dragging) {
                    int toolbarHeight = rl_userInfo.getHeight();
                    // On the first event of a drag, if the header is not fully hidden, the current
                    // scrollY becomes the base, so movement counts from where the drag began.
                    if (firstScroll) {
                        float currentHeaderTranslationY = ViewHelper.getTranslationY(mHeaderView);
                        if (-toolbarHeight < currentHeaderTranslationY) {
                            mBaseTranslationY = scrollY;
                        }
                    }
                    // With an info block 300 px high and a base of 1000: scrollY 1120 gives -120;
                    // scrollY 1500 gives -500, clamped to -300; scrollY 900 gives 100, clamped to
                    // 0.
                    float headerTranslationY = ScrollUtils.getFloat(-(scrollY - mBaseTranslationY), -toolbarHeight, 0);
                    // Stops any running show or hide animation so it does not fight the hand-set
                    // translation.
                    ViewPropertyAnimator.animate(mHeaderView).cancel();
                    ViewHelper.setTranslationY(mHeaderView, headerTranslationY);
                }
                // Forwarded on every scroll event, whether or not the list is being dragged.
                pullable.lintener.onScolling();
            }

            @Override
            public void onDownMotionEvent() {

            }

            @Override
            public void onUpOrCancelMotionEvent(ScrollState scrollState) {
                // Cleared so that the next drag records a fresh base.
                mBaseTranslationY = 0;
                if (scrollState == ScrollState.DOWN) {
                    showToolbar();
                } else if (scrollState == ScrollState.UP) {
                    // Scrolling up hides the header only once the list has scrolled at least the
                    // info block's height; with a height of 300 and scrollY 200 it is shown again
                    // instead.
                    int toolbarHeight = rl_userInfo.getHeight();
                    int scrollY = recyclerview.getCurrentScrollY();
                    if (toolbarHeight <= scrollY) {
                        hideToolbar();
                    } else {
                        showToolbar();
                    }
                } else {
                    // Covers any other state; a header left part-way is snapped back to shown.
                    if (!toolbarIsShown() && !toolbarIsHidden()) {
                        // Toolbar is moving but doesn't know which to move:
                        // you can change this to hideToolbar()
                        showToolbar();
                    }
                }
            }
        });
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes with any shared-element transition reversed, then replaces the exit
                // animation with a slide from left to right.
                ActivityCompat.finishAfterTransition(activity);
                activity.overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
            }
        });
        tv_user_focus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A value of 0 means not followed and starts the follow request at once; any other
                // value asks for confirmation before unfollowing.
                if (!isOnFollowService) {
                    if (viewCache.viewModel.isFollow == 0) {
                        toAddFollows();
                    } else {
                        showDelDialog();
                    }
                }
            }
        });
        ll_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs a statistics event with fixed labels before opening the follow list of the
                // profile's uid.
                StatisticsUtils.onEvent(getActivity(), "my_1", "photoList", "follow");
                FollowListActivity.startActivity((SCActivity) activity, viewCache.viewModel.userInfo.uid);
            }
        });
        ll_fans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.onEvent(getActivity(), "my_1", "photoList", "fans");
                FansListActivity.startActivity((SCActivity) activity, viewCache.viewModel.userInfo.uid);
            }
        });
        ll_tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.onEvent(getActivity(), "my_1", "photoList", "tag");
                SCFragmentActivity.startActivity((SCActivity) activity, UserTagListFragment.class,
                        UserTagListFragment.createViewCache(viewCache.viewModel.userInfo.uid,
                                viewCache.viewModel.userInfo.sex), null);
            }
        });


    }


    /**
     * Built on first use and reused afterwards. It has one item, so any item click runs the
     * unfollow request and closes the dialog.
     */
    private void showDelDialog() {
        if (delDialog == null) {
            delDialog = new BottomListDialog(activity);
            delDialog.setOnBottomListDialogListener(new BottomListDialog.SimpleOnBottomListDialogListener() {
                @Override
                public void onItemClick(int position) {
                    super.onItemClick(position);
                    toDelUsersFollows();
                    delDialog.dismiss();
                }
            });
            delDialog.addCancel("取消");
            delDialog.addTitle("确定不再关注此人?");
            delDialog.addItemView("确定", false, 0);
        }
        delDialog.show();
    }

    private void toDelUsersFollows() {
        controller.toDelUsersFollows(viewCache, new SCUICallback() {
            @Override
            public void onSuccess(int serviceId) {
                super.onSuccess(serviceId);
                // Decrementing turns 1 into 0, which the click handler and updateUI read as not
                // followed. The button is restyled here directly rather than through updateUI, and
                // shows "关注" where updateUI shows "加关注".
                viewCache.viewModel.isFollow = viewCache.viewModel.isFollow - 1;
                Drawable addfollwDrawable = activity.getResources().getDrawable(R.drawable.jiaguanzhu);
                tv_user_focus.setCompoundDrawablePadding(10);
                addfollwDrawable.setBounds(0, 0, 35, 35);
                tv_user_focus.setCompoundDrawables(addfollwDrawable, null, null, null);
                tv_user_focus.setText("关注");
                tv_user_focus.setSelected(false);
                isOnFollowService = false;

                FollowEvent followEvent = new FollowEvent();
                // Posted with no fields set once the follow state has changed.
                SCEventObserver.postEvent(followEvent);
            }

            @Override
            public void onFailue(int serviceId, Object httpResInfo, Throwable t) {
                super.onFailue(serviceId, httpResInfo, t);
                isOnFollowService = false;
            }

            @Override
            public void onReqSuccess() {
                super.onReqSuccess();
                isOnFollowService = true;
            }

        });
    }

    private void toAddFollows() {
        controller.toAddFollows(viewCache, new SCUICallback() {
            @Override
            public void onSuccess(int serviceId) {
                super.onSuccess(serviceId);
                // Incrementing turns 0 into 1; updateUI then draws the followed style, since any
                // non-zero value counts as followed.
                viewCache.viewModel.isFollow = viewCache.viewModel.isFollow + 1;
                updateUI();
                isOnFollowService = false;
                showToast(R.string.has_been_concerned);


                FollowEvent followEvent = new FollowEvent();
                SCEventObserver.postEvent(followEvent);
            }

            @Override
            public void onFailue(int serviceId, Object httpResInfo, Throwable t) {
                super.onFailue(serviceId, httpResInfo, t);
                isOnFollowService = false;
            }

            @Override
            public void onReqSuccess() {
                super.onReqSuccess();
                isOnFollowService = true;
            }

        });
    }

    /**
     * Needs the adapter from initView and an attached activity, because drawables are read through
     * activity. The follow button is styled and shown only on another user's profile; on the
     * logged-in user's own page it keeps its layout defaults.
     */
    private void updateUI() {
        adapter.setData(viewCache.viewModel.listData);

        ImageLoader.loadUserHead(viewCache.viewModel.userInfo.icon, iv_user_head);
        if (!viewCache.isLoginUser) {
            tv_user_focus.setVisibility(View.VISIBLE);
            if (viewCache.viewModel.isFollow == 0) {//未关注
                tv_user_focus.setText("加关注");
                Drawable addfollwDrawable = activity.getResources().getDrawable(R.drawable.jiaguanzhu);
                tv_user_focus.setCompoundDrawablePadding(10);
                // Bounds are raw pixels, not dp, so the icon stays 35 px on every screen density.
                addfollwDrawable.setBounds(0, 0, 35, 35);
                tv_user_focus.setCompoundDrawables(addfollwDrawable, null, null, null);
                tv_user_focus.setSelected(false);
            } else {//已关注
                tv_user_focus.setText("已关注");
                Drawable addfollwDrawable = activity.getResources().getDrawable(R.drawable.yiguanzhu);
                tv_user_focus.setCompoundDrawablePadding(10);
                addfollwDrawable.setBounds(0, 0, 35, 35);
                tv_user_focus.setCompoundDrawables(addfollwDrawable, null, null, null);
                tv_user_focus.setSelected(true);
            }
        }
        tv_introduction.setText(viewCache.viewModel.userInfo.idiograph);
        tv_user_name.setText(viewCache.viewModel.userInfo.userName);
        // A sex of 0 shows no icon, 2 shows the female icon, and any other non-zero value shows
        // the male icon.
        if (viewCache.viewModel.userInfo.sex != 0) {
            Drawable drawable = activity.getResources().getDrawable(R.drawable.sex_male);
            if (viewCache.viewModel.userInfo.sex == 2) {
                drawable = activity.getResources().getDrawable(R.drawable.sex_female);
            }
            drawable.setBounds(0, 0, 40, 40);
            int padding = 20;
            tv_user_name.setCompoundDrawablePadding(padding);
            tv_user_name.setCompoundDrawables(null, null, drawable, null);
        } else {
            tv_user_name.setCompoundDrawables(null, null, null, null);
        }
        // Adding "" turns the number into text; passing an int to setText would be taken as a
        // string resource id.
        tv_photo_count.setText(viewCache.viewModel.total.trendNum + "");
        tv_fans_count.setText(viewCache.viewModel.total.fansNum + "");
        tv_follow_count.setText(viewCache.viewModel.total.followNum + "");
        tv_tag_count.setText(viewCache.viewModel.total.tagNum + "");
    }

    /**
     * Called with true for the first load and with false from load-more. The pullable callback
     * gets the layout, adapter and cache, and this subclass only adds a redraw on success.
     */
    private void toGetUsersPage(boolean isRefresh) {
        controller.getUsersPage(viewCache, isRefresh,
                new SCRecyclerPullableUICallback(pullrefreshlayout, adapter, viewCache) {
            @Override
            public void onSuccess(int serviceId) {
                super.onSuccess(serviceId);
                updateUI();
            }
        });
    }

    private boolean toolbarIsShown() {
        // Exact float comparison; the header counts as shown only at translation 0.
        return ViewHelper.getTranslationY(mHeaderView) == 0;
    }

    private boolean toolbarIsHidden() {
        // Hidden means a translation of exactly minus the info block's height, the limit that
        // onScrollChanged clamps to.
        return ViewHelper.getTranslationY(mHeaderView) == -rl_userInfo.getHeight();
    }

    private void showToolbar() {
        float headerTranslationY = ViewHelper.getTranslationY(mHeaderView);
        // Skipped when already at 0; otherwise it cancels any running animation and slides back
        // over 200 ms.
        if (headerTranslationY != 0) {
            ViewPropertyAnimator.animate(mHeaderView).cancel();
            ViewPropertyAnimator.animate(mHeaderView).translationY(0).setDuration(200).start();
        }
    }

    private void hideToolbar() {
        float headerTranslationY = ViewHelper.getTranslationY(mHeaderView);
        int toolbarHeight = rl_userInfo.getHeight();
        // Slides up over 200 ms by exactly the info block's height, so the rest of the header
        // stays in view.
        if (headerTranslationY != -toolbarHeight) {
            ViewPropertyAnimator.animate(mHeaderView).cancel();
            ViewPropertyAnimator.animate(mHeaderView).translationY(-toolbarHeight).setDuration(200).start();
        }
    }

}
