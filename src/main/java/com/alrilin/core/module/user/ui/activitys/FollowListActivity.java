/*
 * Shows the list of users someone follows in a pull-to-refresh RecyclerView. FollowListController
 * loads pages into viewCache.followListViewModel.listData, and each successful load pushes that
 * list back into FollowListAdapter. Tapping a row opens that user's page. Tapping a row's follow
 * button either follows the user or, after a bottom-dialog confirmation, unfollows them. The
 * clicked row's model is parked in the viewModel field between the tap and the network call. The
 * activity is registered with SCEventObserver from onCreate to onDestroy, and any FollowEvent it
 * receives reloads the list from the first page.
 */
package com.alrilin.core.module.user.ui.activitys;

import android.graphics.Color;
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
import com.alrilin.core.module.observerEvent.bll.SCEventObserver;
import com.alrilin.core.module.trend.ui.adapter.TrendHotListAdapter;
import com.alrilin.core.module.user.bll.controller.FollowListController;
import com.alrilin.core.module.user.bll.event.FollowEvent;
import com.alrilin.core.module.user.ui.adapter.FollowListAdapter;
import com.alrilin.core.module.user.ui.viewcache.FollowListViewCache;
import com.alrilin.core.module.user.ui.viewmodel.UsersStatusViewModel;

public class FollowListActivity extends SCActivity {
    /**
     * Taken from the base class's cache in initView; it holds the list data and the isInit flag
     * that initData checks before fetching.
     */
    private FollowListViewCache viewCache;
    private FollowListController controllor;
    private PullRefreshLayout pullRefreshLayout;
    private RecyclerView recyclerView;
    private FollowListAdapter adapter;
    private BottomListDialog delDialog;// 底部弹出

    private UsersStatusViewModel viewModel;

    private TextView tv_title;
    private ImageButton btn_back;

    /**
     * Index of the last tapped row; stays -1 until a row is tapped, and is only written by the
     * item listener.
     */
    private int position = -1;
    private TrendHotListAdapter.OnRecyclerViewItemClickListener listener = new TrendHotListAdapter.OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(int position) {
            FollowListActivity.this.position = position;
            UsersStatusViewModel viewModel = adapter.getItem(position);
            UserPageActivity.startActivity(FollowListActivity.this, viewModel.userInfo);
        }

    };


    /**
     * Passed to the adapter, so it expects every clicked view's tag to be a UsersStatusViewModel;
     * an isFollow of 0 starts a follow, and any other value opens the unfollow confirmation.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Stored in a field because the unfollow only runs later, from the dialog callback,
            // which reads this field.
            viewModel = (UsersStatusViewModel) v.getTag();
            if (viewModel.isFollow == 0) {
                toAddFollows();
            } else {
                showDelDialog();
            }
        }

    };

    /**
     * Pairs a fresh, empty view cache with the uid in the bundle and hands both to
     * goNextActivityWithData, then slides in from the right.
     */
    public static void startActivity(SCActivity activity, int uid) {
        FollowListViewCache viewCache = new FollowListViewCache();
        Bundle bundle = new Bundle();
        bundle.putInt("uid", uid);
        activity.goNextActivityWithData(viewCache, bundle, FollowListActivity.class.getName());
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

    }

    @Override
    public void initView(Bundle saveInstanceState) {
        super.initView(saveInstanceState);
        // Reads the cache held by the base class once super.initView has run.
        viewCache = (FollowListViewCache) super.viewCache;
        controllor = new FollowListController();
        setContentView(R.layout.activity_follow_list_layout);

        tv_title = (TextView) findViewById(R.id.tv_title);// 标题
        tv_title.setText("关注");
        tv_title.setTextColor(Color.BLACK);

        btn_back = (ImageButton) findViewById(R.id.btn_back);
        btn_back.setVisibility(View.VISIBLE);
        btn_back.setImageResource(R.drawable.ic_back_black);

        findViewById(R.id.layout_common_titlebar).setBackgroundColor(Color.WHITE);

        pullRefreshLayout = (PullRefreshLayout) findViewById(R.id.PullrefreshLayout);
        pullRefreshLayout.setPullRefreshEnable(true);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is given clickListener so that follow buttons inside rows report back to
        // this activity.
        adapter = new FollowListAdapter(mInflater, true, clickListener, this);
        // Binds the cached list at once, so rows already in the cache show before any request
        // returns.
        adapter.setFollowData(viewCache.followListViewModel.listData);
        recyclerView.setAdapter(adapter);

    }


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        SCEventObserver.registEvent(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        SCEventObserver.unRegister(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Fetches only while the cache is not yet initialised; otherwise the list bound in
        // initView is used as is.
        if (!viewCache.isInit) {
            toGetFollowList(true);
        }

    }

    /**
     * Callers pass true for pull-to-refresh and FollowEvent, and false for load-more; the
     * controller fills the cache, and onSuccess rebinds the adapter from it.
     */
    public void toGetFollowList(boolean isRefresh) {
        controllor.toGetUsersFollow(viewCache, isRefresh, new SCRecyclerPullableUICallback(pullRefreshLayout, null, viewCache) {

            @Override
            public void onSuccess(int flag) {
                super.onSuccess(flag);
                adapter.setFollowData(viewCache.followListViewModel.listData);
            }

        });


    }


    @Override
    public void initListener() {
        super.initListener();
        // The item listener is attached here rather than in initView; the adapter is created there
        // first.
        adapter.setOnRecyclerViewItemClickListener(listener);

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same exit as the hardware back key in onKeyDown: finish with the reverse slide
                // animation.
                ActivityCompat.finishAfterTransition(FollowListActivity.this);
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
        });

        pullRefreshLayout.setPullableCallback(new PullableCallback() {
            @Override
            public void onRefresh() {
                toGetFollowList(true);
            }

            @Override
            public void onLoadMore() {
                toGetFollowList(false);
            }

        });

    }

    private void toDelUsersFollows() {
        // Captures the clicked model now, so a later click that overwrites viewModel cannot change
        // which row is removed when the response arrives.
        final UsersStatusViewModel target = viewModel;
        controllor.toDelUsersFollows(target, new SCUICallback() {
            @Override
            public void onSuccess(int flag) {
                super.onSuccess(flag);
                // Removes the row from the cached list by object and rebinds, with no reload.
                viewCache.followListViewModel.listData.remove(target);
                adapter.setFollowData(viewCache.followListViewModel.listData);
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
        // Captured for the same reason as in toDelUsersFollows.
        final UsersStatusViewModel target = viewModel;
        controllor.toAddFollows(target, new SCUICallback() {
            @Override
            public void onSuccess(int flag) {
                super.onSuccess(flag);
                showToast(R.string.has_been_concerned);
                // Marks the row as followed locally with the nonzero value 2, so the next tap on
                // it opens the unfollow dialog.
                target.isFollow = 2;
                // Rebinds through setFansListData, passing the cache's unReadList together with
                // the list data.
                adapter.setFansListData(viewCache.followListViewModel.listData, viewCache.followListViewModel.unReadList);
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
        // The dialog is built once and reused; its listener reads viewModel only when the user
        // confirms, so it always acts on the most recently clicked row.
        if (delDialog == null) {
            delDialog = new BottomListDialog(this);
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
            // The dialog has a single item, so any item click confirms the unfollow and dismisses
            // the dialog.
            delDialog.addItemView("确定", false, 0);
        }

        delDialog.show();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes with the reverse animation and returns false without calling
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityCompat.finishAfterTransition(this);
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onEvent(SCEvent event) {
        super.onEvent(event);
        // Only FollowEvent is handled here; it reloads from the first page rather than patching
        // single rows.
        if (event instanceof FollowEvent) {
            toGetFollowList(true);
        }
    }
}
