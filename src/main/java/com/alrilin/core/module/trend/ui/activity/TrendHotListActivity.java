/*
 * Shows the hot trend items of one category in a two-column staggered grid that pages through
 * TrendHotListController. startActivity packs the category id and title into a bundle and hands a
 * fresh TrendHotListViewCache to the base activity's navigation. The controller fills
 * viewCache.viewModel.listData, which the adapter reads. initView builds the views and the
 * adapter; initData needs the viewCache and pullRefreshLayout that initView sets. initData does
 * the first load unless the cache is already marked initialised, then routes pull-to-refresh and
 * load-more to the same fetch. Tapping an item opens its detail screen, and the title-bar button
 * and the back key both close with a reverse slide.
 */
package com.alrilin.core.module.trend.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alrilin.R;
import com.alrilin.core.common.ui.activity.SCActivity;
import com.alrilin.core.common.ui.callbacks.SCRecyclerPullableUICallback;
import com.alrilin.core.common.ui.view.DividerGridItemDecoration;
import com.alrilin.core.common.ui.view.SCImageView;
import com.alrilin.core.common.ui.view.pullablelayout.PullRefreshLayout;
import com.alrilin.core.common.ui.view.pullablelayout.PullableCallback;
import com.alrilin.core.module.trend.bll.controller.TrendHotListController;
import com.alrilin.core.module.trend.ui.adapter.TrendHotListAdapter;
import com.alrilin.core.module.trend.ui.viewcache.TrendHotListViewCache;
import com.alrilin.core.module.trend.ui.viewmodel.TrendViewModel;

/**
 * 爆料热门
 */
public class TrendHotListActivity extends SCActivity {
    private TrendHotListController controller;
    private TrendHotListViewCache viewCache;
    private PullRefreshLayout pullRefreshLayout;
    private RecyclerView recyclerView;
    private TrendHotListAdapter adapter;
    private TextView tv_title;
    private ImageButton btn_back;
    private SCImageView iv_trend_picture;
    /**
     * Static, so every instance shares it: each call to startActivity overwrites it, and initView
     * shows whatever value it holds when the views are built.
     */
    private static String titlename ;


    /**
     * The id goes into the bundle as a boxed Integer through putSerializable. The enter slide is
     * set right after navigation so that it applies to this transition.
     */
    public static void startActivity(SCActivity activity, int trendHotCategoryId, String title) {
        TrendHotListViewCache viewCache = new TrendHotListViewCache();
        Bundle initBundle = new Bundle();
        initBundle.putSerializable("trendHotCategoryId", trendHotCategoryId);
        initBundle.putSerializable("title", title);
        // Kept in the static field so that a fresh launch can set the title without reading the
        // bundle.
        titlename = title;
        activity.goNextActivityWithData(viewCache, initBundle, TrendHotListActivity.class.getName());
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    @SuppressLint("NewApi")
    public void initView(Bundle saveInstanceState) {
        super.initView(saveInstanceState);
        // The cast relies on the base activity holding the TrendHotListViewCache that
        // startActivity passed along.
        viewCache = (TrendHotListViewCache) super.viewCache;
        controller = new TrendHotListController();
        setContentView(R.layout.activity_trend_hot_list_layout);
        pullRefreshLayout = (PullRefreshLayout) findViewById(R.id.srl_trend_hot_list);
        pullRefreshLayout.setPullRefreshEnable(true);
        iv_trend_picture = (SCImageView) findViewById(R.id.iv_trend_picture);
        tv_title = (TextView) findViewById(R.id.tv_title);
        // A restored screen takes its title back from the saved initBundle.
        if (saveInstanceState != null) {
            titlename = initBundle.getString("title");
        }
        tv_title.setText(titlename);
        tv_title.setTextColor(Color.BLACK);
        findViewById(R.id.layout_common_titlebar).setBackgroundColor(Color.WHITE);
        btn_back = (ImageButton) findViewById(R.id.btn_back);
        btn_back.setVisibility(View.VISIBLE);
        btn_back.setImageResource(R.drawable.ic_back_black);
        recyclerView = (RecyclerView) findViewById(R.id.card_recycler_view);
        StaggeredGridLayoutManager mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setHasFixedSize(false);
        recyclerView.addItemDecoration(new DividerGridItemDecoration(this));
        recyclerView.setLayoutManager(mStaggeredGridLayoutManager);
        // listener is a field initialised at construction, so it is already non-null here.
        adapter = new TrendHotListAdapter(mInflater, listener);
        // The adapter starts from the cache's list, so a cache that already holds items shows them
        // before any new load.
        adapter.setData(viewCache.viewModel.listData);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // A cache already marked isInit skips the first load and keeps its items.
        if (!viewCache.isInit) {
            toGetTendHotList(true);
        }
        pullRefreshLayout.setPullableCallback(new PullableCallback() {
            @Override
            public void onRefresh() {
                toGetTendHotList(true);
            }

            @Override
            public void onLoadMore() {
                toGetTendHotList(false);
            }
        });
    }



    /**
     * true is passed for the first load and for pull-to-refresh, false for load-more. The boolean
     * comes straight from the controller, and the callers here ignore it.
     */
    private boolean toGetTendHotList(boolean isRefresh) {

        return controller.toGetTrendHotList(viewCache, isRefresh, new SCRecyclerPullableUICallback(pullRefreshLayout, null, viewCache) {
            @Override
            public void onSuccess(int flag) {
                // The base callback runs first with the layout and cache it was given. Then the
                // adapter is re-fed from the list the controller has just updated.
                super.onSuccess(flag);
                adapter.setData(viewCache.viewModel.listData);
            }

            @Override
            public void onFailue(int flag, Object obj, Throwable error) {
                super.onFailue(flag, obj, error);
            }
        });
    }


    private TrendHotListAdapter.OnRecyclerViewItemClickListener listener = new TrendHotListAdapter.OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(int position) {
            TrendViewModel viewModel = adapter.getItem(position);
            // Opens the detail screen for the tapped item's trendId, always passing true as the
            // flag.
            TrendDetailActvity.startActivity(TrendHotListActivity.this, viewModel.trendId, true);
        }
    };

    @Override
    public void initListener() {
        super.initListener();

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ActivityCompat.finishAfterTransition(TrendHotListActivity.this);
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean result;
        // Back is handled here without calling super. It finishes with the same reverse slide as
        // the title-bar button and reports false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityCompat.finishAfterTransition(this);
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            result = false;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

}
