/*
 * Lists the fans of the given uid, lets the viewer follow a fan directly or unfollow after
 * confirming in a bottom dialog, and opens a fan's user page on a row tap. FansListControllor
 * fills the cache's followListViewModel, and each callback re-binds the adapter with both its
 * listData and unReadList. A follow-button tap stores the row's UsersStatusViewModel in the
 * viewModel field. Each request copies that field into a final local and, on success, sets its
 * isFollow and re-binds the adapter. While the activity lives it is registered with
 * SCEventObserver, and any FollowEvent reloads the list.
 */
package com.alrilin.core.module.user.ui.activitys;

import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alrilin.R;
import com.alrilin.core.common.bll.event.SCEvent;
import com.alrilin.core.common.ui.activity.SCActivity;
import com.alrilin.core.common.ui.callbacks.SCRecyclerPullableUICallback;
import com.alrilin.core.common.ui.callbacks.SCUICallback;
import com.alrilin.core.common.ui.view.dialog.BottomListDialog;
import com.alrilin.core.common.ui.view.pullablelayout.PullRefreshLayout;
import com.alrilin.core.common.ui.view.pullablelayout.PullableCallback;
import com.alrilin.core.common.ui.view.pullablelayout.pullable.RecyclerViewFooterPullable;
import com.alrilin.core.module.notice.bll.controller.FansListControllor;
import com.alrilin.core.module.observerEvent.bll.SCEventObserver;
import com.alrilin.core.module.trend.ui.adapter.TrendHotListAdapter;
import com.alrilin.core.module.user.bll.event.FollowEvent;
import com.alrilin.core.module.user.ui.adapter.FollowListAdapter;
import com.alrilin.core.module.user.ui.viewcache.FollowListViewCache;
import com.alrilin.core.module.user.ui.viewmodel.UsersStatusViewModel;

/**
 * 粉丝列表
 */
public class FansListActivity extends SCActivity {
    /**
     * Typed copy of the base class's viewCache, set in initView; its followListViewModel holds
     * both lists shown.
     */
    private FollowListViewCache viewCache;
    private ImageButton btn_back;
    private RecyclerView recyclerView;
    private PullRefreshLayout pullRefreshLayout;
    private TextView tv_title;
    private FansListControllor controllor;
    private FollowListAdapter adapter;
    /**
     * Row whose follow button was tapped last; written by clickListener and read when a request
     * starts, so it must be set before toAddFollows or toDelUsersFollows runs.
     */
    private UsersStatusViewModel viewModel;
    /**
     * Created on the first unfollow prompt and reused afterwards.
     */
    private BottomListDialog delDialog;

    /**
     * Launches with a new FollowListViewCache and the uid in the Bundle, sliding in from the
     * right.
     */
    public static void startActivity(SCActivity activity, int uid) {
        FollowListViewCache viewCache = new FollowListViewCache();
        Bundle mData = new Bundle();
        mData.putInt("uid", uid);
        activity.goNextActivityWithData(viewCache, mData, FansListActivity.class.getName());
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registered here and removed in onDestroy, so onEvent only fires while the activity
        // exists.
        SCEventObserver.registEvent(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SCEventObserver.unRegister(this);
    }

    @Override
    public void initView(Bundle saveInstanceState) {
        super.initView(saveInstanceState);
        // The cast relies on startActivity supplying a FollowListViewCache.
        viewCache = (FollowListViewCache) super.viewCache;
        controllor = new FansListControllor();
        setContentView(R.layout.activity_follow_list_layout);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("粉丝");
        tv_title.setTextColor(0xff000000);
        btn_back = (ImageButton) findViewById(R.id.btn_back);
        btn_back.setVisibility(View.VISIBLE);
        btn_back.setImageResource(R.drawable.ic_back_black);
        findViewById(R.id.layout_common_titlebar).setBackgroundColor(0xffffffff);
        pullRefreshLayout = (PullRefreshLayout) findViewById(R.id.PullrefreshLayout);
        pullRefreshLayout.setPullRefreshEnable(true);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // clickListener is a field initialiser, so it is already non-null when passed here; it
        // expects each clicked view's tag to hold that row's UsersStatusViewModel.
        adapter = new FollowListAdapter(mInflater,false,clickListener,this);
        // The adapter takes the main list and the unread list together; every later re-bind passes
        // the same pair from the cache.
        adapter.setFansListData(viewCache.followListViewModel.listData
                ,viewCache.followListViewModel.unReadList);
        new RecyclerViewFooterPullable(recyclerView, adapter);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        // A cache already marked isInit skips the first request.
        if (!viewCache.isInit) {
            toGetFansList(true);
        }
    }

    /**
     * Public and also called from onEvent; isRefresh is true for a first load, pull-down or event,
     * and false for load-more.
     */
    public void toGetFansList(boolean isRefresh) {
        controllor.toGetFansList(viewCache, isRefresh, new SCRecyclerPullableUICallback(pullRefreshLayout, adapter,
                viewCache) {
            @Override
            public void onSuccess(int flag) {
                super.onSuccess(flag);
                // Re-binds after the base callback so the adapter sees whatever the controller
                // wrote into the cache.
                FansListActivity.this.adapter.setFansListData(FansListActivity.this.viewCache.followListViewModel.listData,
                        FansListActivity.this.viewCache.followListViewModel.unReadList);
            }

        });
    }

    @Override
    public void initListener() {
        super.initListener();
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityCompat.finishAfterTransition(FansListActivity.this);
                FansListActivity.this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
        });
        adapter.setOnRecyclerViewItemClickListener(listener);
        pullRefreshLayout.setPullableCallback(new PullableCallback() {
            @Override
            public void onRefresh() {
                toGetFansList(true);
            }

            @Override
            public void onLoadMore() {
                toGetFansList(false);
            }
        });
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The clicked view's tag must be a UsersStatusViewModel, or this cast throws.
            viewModel = (UsersStatusViewModel) v.getTag();
            // Only 0 leads to a follow request; both 1 (mutual) and 2 (one-way) ask for
            // confirmation to unfollow.
            if (viewModel.isFollow == 0) {//未关注
                toAddFollows();
            } else {//已关注
                showDelDialog();
            }
        }
    };

    private void toDelUsersFollows() {
        // Snapshot of the tapped row, so a tap on another row while this request runs cannot
        // change which row the reply updates.
        final UsersStatusViewModel target = viewModel;
        controllor.toDelUsersFollows(target, new SCUICallback() {
            @Override
            public void onSuccess(int flag) {
                super.onSuccess(flag);
                // Updated locally instead of reloading; 0 is the not-followed state.
                target.isFollow = 0;
                // Re-binding the same cached lists makes the adapter show the changed state.
                adapter.setFansListData(viewCache.followListViewModel.listData,viewCache.followListViewModel.unReadList);

            }

            @Override
            public void onFailue(int flag, Object obj, Throwable error) {
                super.onFailue(flag, obj, error);

            }

            @Override
            public void onReqSuccess() {
                super.onReqSuccess();
            }
        });
    }

    private void toAddFollows() {
        final UsersStatusViewModel target = viewModel;
        controllor.toAddFollows(target, new SCUICallback() {
            @Override
            public void onSuccess(int flag) {
                super.onSuccess(flag);
                showToast(R.string.has_been_concerned);
                // Set to 2, the one-way follow state, without a further request.
                target.isFollow = 2;
                adapter.setFansListData(viewCache.followListViewModel.listData,viewCache.followListViewModel.unReadList);
            }

            @Override
            public void onFailue(int flag, Object obj, Throwable error) {
                super.onFailue(flag, obj, error);

            }

            @Override
            public void onReqSuccess() {
                super.onReqSuccess();
            }
        });
    }

    private void showDelDialog() {
        // Built once; later calls only show the existing dialog.
        if (delDialog == null) {
            delDialog = new BottomListDialog(FansListActivity.this);
            delDialog.setOnBottomListDialogListener(new BottomListDialog.SimpleOnBottomListDialogListener() {
                // The dialog has one item, so any item click is the confirmation.
                @Override
                public void onItemClick(int position) {
                    super.onItemClick(position);
                    // Acts on viewModel as it is now, the row most recently tapped before the
                    // dialog opened.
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


    private TrendHotListAdapter.OnRecyclerViewItemClickListener listener = new TrendHotListAdapter.OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // getItem already returns UsersStatusViewModel, so no cast is needed; its userInfo
            // opens the user page.
            UsersStatusViewModel viewModel = adapter.getItem(position);
            UserPageActivity.startActivity(FansListActivity.this, viewModel.userInfo);

        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back behaves like the title bar button and bypasses the base handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityCompat.finishAfterTransition(this);
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onEvent(SCEvent event) {
        super.onEvent(event);
        // Any FollowEvent, whatever screen posted it, reloads the list with isRefresh true; other
        // events get only the base handling.
        if (event instanceof FollowEvent) {
            toGetFansList(true);
        }
    }
}
