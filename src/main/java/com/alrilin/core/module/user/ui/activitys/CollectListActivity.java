/*
 * Shows collected articles for the uid passed in, in a pull-to-refresh list, and opens an
 * article's detail screen when a row is tapped. startActivity packs a new CollectListViewCache and
 * a uid Bundle into goNextActivityWithData, and initView then binds an adapter to the cache's
 * listData. Each load goes through CollectListController, which is given the cache and an
 * isRefresh flag. The success callback re-binds the adapter to the cache's list. initListener uses
 * the adapter, so it needs initView to have run first.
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
import com.alrilin.core.module.news.ui.activitys.NewsDetailsActivity;
import com.alrilin.core.module.trend.ui.adapter.TrendHotListAdapter;
import com.alrilin.core.module.user.bll.controller.CollectListController;
import com.alrilin.core.module.user.ui.adapter.CollectListAdapter;
import com.alrilin.core.module.user.ui.viewcache.CollectListViewCache;
import com.alrilin.core.module.user.ui.viewmodel.CollectViewModel;

/**
 * 收藏的帖子列表
 */
public class CollectListActivity extends SCActivity {
    /**
     * Same object as the base class's viewCache, cast once in initView; it carries listData and
     * the isInit flag between loads.
     */
    private CollectListViewCache viewCache;
    private ImageButton btn_back;
    private RecyclerView recyclerView;
    private PullRefreshLayout pullRefreshLayout;
    private TextView tv_title;
    private CollectListController controller;
    private CollectListAdapter adapter;


    /**
     * Each launch builds a new cache; uid is the only value put in the Bundle.
     */
    public static void startActivity(SCActivity activity, int uid) {
        CollectListViewCache viewCache = new CollectListViewCache();
        Bundle mData = new Bundle();
        mData.putInt("uid", uid);
        activity.goNextActivityWithData(viewCache, mData, CollectListActivity.class.getName());
        // Enter animation; both exit paths below use the mirrored pair in_from_left and
        // out_to_right.
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    public void initView(Bundle saveInstanceState) {
        super.initView(saveInstanceState);
        // The cast holds because startActivity supplies a CollectListViewCache; any other cache
        // type would throw ClassCastException here.
        viewCache = (CollectListViewCache) super.viewCache;
        controller = new CollectListController();
        // Reuses the follow list layout, so the title, back button, refresh layout and recycler
        // view ids below must exist in it.
        setContentView(R.layout.activity_follow_list_layout);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("我的收藏");
        tv_title.setTextColor(0xff000000);
        btn_back = (ImageButton) findViewById(R.id.btn_back);
        btn_back.setVisibility(View.VISIBLE);
        btn_back.setImageResource(R.drawable.ic_back_black);
        // Opaque white bar behind the black title and back icon.
        findViewById(R.id.layout_common_titlebar).setBackgroundColor(0xffffffff);
        pullRefreshLayout = (PullRefreshLayout) findViewById(R.id.PullrefreshLayout);
        pullRefreshLayout.setPullRefreshEnable(true);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CollectListAdapter(mInflater);
        // Binding the cached list now lets a cache with isInit already set show its rows without a
        // new request.
        adapter.setCollectListData(viewCache.viewModel.listData);
        // Built only for its effect on recyclerView and adapter; the reference is not stored.
        new RecyclerViewFooterPullable(recyclerView, adapter);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        // Skips the first request when the cache says it was already initialised.
        if (!viewCache.isInit) {
            toGetCollectList(true);
        }
    }

    /**
     * isRefresh is true for the first load and pull-down, false for load-more; the controller
     * writes results into viewCache, and this callback only re-binds them after the base class has
     * handled the reply.
     */
    private void toGetCollectList(boolean isRefresh) {
        controller.toGetCollectList(viewCache, isRefresh, new SCRecyclerPullableUICallback(pullRefreshLayout, adapter, viewCache) {
            @Override
            public void onSuccess(int flag) {
                super.onSuccess(flag);
                CollectListActivity.this.adapter.setCollectListData(CollectListActivity.this.viewCache.viewModel.listData);
            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();
        // listener is a field initialiser, so it is already set when this runs.
        adapter.setOnRecyclerViewItemClickListener(listener);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAfterTransition falls back to a plain finish on platforms without activity
                // transitions; the mirrored slide is played afterwards.
                ActivityCompat.finishAfterTransition(CollectListActivity.this);
                CollectListActivity.this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
        });
        pullRefreshLayout.setPullableCallback(new PullableCallback() {
            @Override
            public void onRefresh() {
                toGetCollectList(true);
            }

            @Override
            public void onLoadMore() {
                toGetCollectList(false);
            }
        });
    }

    private TrendHotListAdapter.OnRecyclerViewItemClickListener listener = new TrendHotListAdapter.OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // getItem's result must be a CollectViewModel or this cast throws; the article's
            // newsId selects the detail screen.
            CollectViewModel viewModel = (CollectViewModel) adapter.getItem(position);
            NewsDetailsActivity.startActivity(CollectListActivity.this, viewModel.articleInfo.newsId, true);

        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled like the title bar button, and the base onKeyDown is not called for it,
        // so the mirrored slide plays.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityCompat.finishAfterTransition(this);
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
