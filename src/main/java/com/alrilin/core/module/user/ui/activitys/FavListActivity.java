/*
 * Shows the liked trend posts for the uid passed in, in a pull-to-refresh list, and opens a post's
 * detail screen on tap. startActivity sends a new FavListViewCache and a uid Bundle through
 * goNextActivityWithData. initView binds an adapter to the cache's favListViewModel.listData.
 * FavListController loads data into that cache, taking an isRefresh flag, and the success callback
 * re-binds the adapter. initListener relies on the adapter created in initView.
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
import com.alrilin.core.common.ui.activity.SCActivity;
import com.alrilin.core.common.ui.callbacks.SCRecyclerPullableUICallback;
import com.alrilin.core.common.ui.view.pullablelayout.PullRefreshLayout;
import com.alrilin.core.common.ui.view.pullablelayout.PullableCallback;
import com.alrilin.core.common.ui.view.pullablelayout.pullable.RecyclerViewFooterPullable;
import com.alrilin.core.module.trend.ui.activity.TrendDetailActvity;
import com.alrilin.core.module.trend.ui.adapter.TrendHotListAdapter;
import com.alrilin.core.module.user.bll.controller.FavListController;
import com.alrilin.core.module.user.ui.adapter.FavsListAdapter;
import com.alrilin.core.module.user.ui.viewcache.FavListViewCache;
import com.alrilin.core.module.user.ui.viewmodel.FavViewModel;

/**
 * 喜欢的帖子列表
 */
public class FavListActivity extends SCActivity {
    /**
     * Typed copy of the base class's viewCache, cast in initView; its favListViewModel and isInit
     * decide what is shown.
     */
    private FavListViewCache viewCache;
    private ImageButton btn_back;
    private RecyclerView recyclerView;
    private PullRefreshLayout pullRefreshLayout;
    private TextView tv_title;
    private FavListController controller;
    private FavsListAdapter adapter;

    /**
     * Each launch builds a new cache; uid is the only value in the Bundle.
     */
    public static void startActivity(SCActivity activity, int uid) {
        FavListViewCache viewCache = new FavListViewCache();
        Bundle mData = new Bundle();
        mData.putInt("uid", uid);
        activity.goNextActivityWithData(viewCache, mData, FavListActivity.class.getName());
        // Entry slide; both exit paths play the mirrored pair.
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    public void initView(Bundle saveInstanceState) {
        super.initView(saveInstanceState);
        // Holds because startActivity supplies a FavListViewCache; another cache type would throw
        // ClassCastException.
        viewCache = (FavListViewCache) super.viewCache;
        controller = new FavListController();
        // Shares the follow list layout, so every id looked up below must exist in it.
        setContentView(R.layout.activity_follow_list_layout);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("我喜欢的");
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
        adapter = new FavsListAdapter(mInflater);
        // Binding cached data first lets an already initialised cache show rows without a request.
        adapter.setFavListData(viewCache.favListViewModel.listData);
        // Kept for its effect on recyclerView and adapter only; the reference is dropped.
        new RecyclerViewFooterPullable(recyclerView, adapter);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        // Skips the first request when isInit is already set.
        if (!viewCache.isInit) {
            toGetFavList(true);
        }
    }

    /**
     * isRefresh is true for the first load and pull-down, false for load-more; after the base
     * callback the adapter is re-bound to the list the controller wrote.
     */
    private void toGetFavList(boolean isRefresh) {
        controller.toGetFavList(viewCache, isRefresh, new SCRecyclerPullableUICallback(pullRefreshLayout, adapter, viewCache) {
            @Override
            public void onSuccess(int flag) {
                super.onSuccess(flag);
                FavListActivity.this.adapter.setFavListData(FavListActivity.this.viewCache.favListViewModel.listData);
            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();
        // listener is a field initialiser, so it is set before this runs.
        adapter.setOnRecyclerViewItemClickListener(listener);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Falls back to a plain finish where activity transitions are not supported, then
                // plays the mirrored slide.
                ActivityCompat.finishAfterTransition(FavListActivity.this);
                FavListActivity.this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
        });
        pullRefreshLayout.setPullableCallback(new PullableCallback() {
            @Override
            public void onRefresh() {
                toGetFavList(true);
            }

            @Override
            public void onLoadMore() {
                toGetFavList(false);
            }
        });
    }

    private TrendHotListAdapter.OnRecyclerViewItemClickListener listener = new TrendHotListAdapter.OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // getItem's result must be a FavViewModel or the cast throws.
            FavViewModel viewModel = (FavViewModel) adapter.getItem(position);
            int itemId = viewModel.trendInfo.trendId;
            // A trendId of 0 opens nothing and the tap is ignored; a trendId of 15 opens the
            // detail screen for post 15.
            if (itemId != 0) {
                TrendDetailActvity.startActivity(FavListActivity.this, viewModel.trendInfo.trendId, true);
            }

        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back follows the title bar button path and skips the base handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityCompat.finishAfterTransition(this);
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
