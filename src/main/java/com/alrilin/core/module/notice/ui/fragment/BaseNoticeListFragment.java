/*
 * Base for paged notice lists: it builds a pull-to-refresh RecyclerView backed by a
 * NoticeListAdapter and passes all loading to a controller the subclass supplies. Pull-down calls
 * getData(true) and pull-up calls getData(false). Both hand the controller the shared view cache
 * and an SCRecyclerPullableUICallback tied to the layout, adapter and cache. getController stores
 * the subclass's controller in baseNoticeController, which getData needs, so it must run before
 * any load. Row taps come back to the subclass through onItemClick.
 */
package com.alrilin.core.module.notice.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welrozo.android.util.HPDisplayUtil;
import com.alrilin.R;
import com.alrilin.core.app.SCApplication;
import com.alrilin.core.common.bll.controller.SCBaseController;
import com.alrilin.core.common.ui.callbacks.SCRecyclerPullableUICallback;
import com.alrilin.core.common.ui.fragment.SCFragment;
import com.alrilin.core.common.ui.view.DividerItemDecoration;
import com.alrilin.core.common.ui.view.pullablelayout.PullRefreshLayout;
import com.alrilin.core.common.ui.view.pullablelayout.PullableCallback;
import com.alrilin.core.common.ui.viewcache.SCListViewCache;
import com.alrilin.core.module.notice.bll.controller.BaseNoticeController;
import com.alrilin.core.module.notice.ui.adapter.NoticeListAdapter;
import com.alrilin.core.module.notice.ui.viewmodel.BaseNoticeViewModel;
import com.alrilin.core.module.trend.ui.adapter.TrendHotListAdapter;

/**
 * 通知列表基类
 */
public abstract class BaseNoticeListFragment<VIEWCACHE extends SCListViewCache, T extends BaseNoticeViewModel>
        extends SCFragment implements TrendHotListAdapter.OnRecyclerViewItemClickListener {
    /**
     * Converted from dp to pixels once, when the class loads, using the application context.
     */
    private static final int ITEM_PADDING_LEFT = HPDisplayUtil.convertDIP2PX(SCApplication.getInstance(), 15);
    private static final int ITEM_PADDING_RIGHT = ITEM_PADDING_LEFT;
    private static final int ITEM_PADDING_TOP = HPDisplayUtil.convertDIP2PX(SCApplication.getInstance(), 10);
    private static final int ITEM_PADDING_BOTTOM = ITEM_PADDING_TOP;
    protected PullRefreshLayout pullrefreshLayout;
    protected RecyclerView recyclerView;
    protected NoticeListAdapter<T> adapter;
    protected BaseNoticeController<VIEWCACHE> baseNoticeController;
    protected VIEWCACHE baseListViewcache;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unchecked cast of the cache SCFragment holds into the subclass's cache type.
        baseListViewcache = (VIEWCACHE) viewCache;
        View view = inflater.inflate(R.layout.layout_recyclerview, null);

        pullrefreshLayout = (PullRefreshLayout) view.findViewById(R.id.PullrefreshLayout);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        // 竖直列表分割线
        recyclerView.addItemDecoration(new DividerItemDecoration(activity, 1));

        // Created here so initListener can later attach the item-click listener to it.
        adapter = new NoticeListAdapter(inflater);
        recyclerView.setAdapter(adapter);

        pullrefreshLayout.setPullRefreshEnable(true);
        return view;
    }

    @Override
    public void initData() {
        super.initData();

        // The first page loads only while the cache is not marked isInit, so a cache that already
        // holds data is shown as it is.
        if (!baseListViewcache.isInit) {
            getData(true);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        pullrefreshLayout.setPullableCallback(new PullableCallback() {
            @Override
            public void onRefresh() {
                getData(true);
            }

            @Override
            public void onLoadMore() {
                getData(false);
            }
        });
        // Taps are routed to this fragment, whose subclasses implement onItemClick.
        adapter.setOnRecyclerViewItemClickListener(this);
    }

    @Override
    protected final SCBaseController getController() {
        baseNoticeController = getNoticeController();
        return baseNoticeController;
    }

    /**
     * isRefresh is true from a pull-down and the first load, and false from load-more.
     */
    public void getData(boolean isRefresh) {
        baseNoticeController.getData(baseListViewcache, isRefresh, new SCRecyclerPullableUICallback(pullrefreshLayout, adapter, baseListViewcache));
    }

    protected abstract BaseNoticeController<VIEWCACHE> getNoticeController();
}
