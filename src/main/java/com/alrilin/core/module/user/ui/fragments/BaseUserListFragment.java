/*
 * Shows a pull-to-refresh list of user entries whose data comes from a controller supplied by a
 * subclass. initView inflates the shared RecyclerView layout and attaches a FavListAdapter.
 * initData loads the first page only while the view cache is not marked initialized.
 * Pull-to-refresh calls getData with true and load-more calls it with false. getData passes the
 * view cache, that flag and a callback bound to the refresh layout, adapter and cache to the
 * controller. baseUsersController is set only inside getController, so getController must run
 * before getData is called.
 */
package com.alrilin.core.module.user.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alrilin.R;
import com.alrilin.core.common.bll.controller.SCBaseController;
import com.alrilin.core.common.ui.callbacks.SCRecyclerPullableUICallback;
import com.alrilin.core.common.ui.fragment.SCFragment;
import com.alrilin.core.common.ui.view.DividerItemDecoration;
import com.alrilin.core.common.ui.view.pullablelayout.PullRefreshLayout;
import com.alrilin.core.common.ui.view.pullablelayout.PullableCallback;
import com.alrilin.core.common.ui.viewcache.SCListViewCache;
import com.alrilin.core.module.trend.ui.adapter.TrendHotListAdapter;
import com.alrilin.core.module.user.bll.controller.BaseUsersController;
import com.alrilin.core.module.user.ui.adapter.FavListAdapter;
import com.alrilin.core.module.user.ui.viewmodel.BaseUsersViewModel;

/**
 * 用户列表Fragment
 */
public abstract class BaseUserListFragment<VIEWCACHE extends SCListViewCache, T extends BaseUsersViewModel> extends SCFragment implements TrendHotListAdapter.OnRecyclerViewItemClickListener {

    /**
     * The base viewCache cast to the subclass cache type in initView; its isInit flag decides
     * whether initData requests data.
     */
    protected VIEWCACHE baseListViewcache;// view缓存
    protected BaseUsersController<VIEWCACHE> baseUsersController;   // controller
    protected PullRefreshLayout pullrefreshLayout;   // 下拉刷新控件
    protected RecyclerView recyclerView;
    protected FavListAdapter<T> adapter;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unchecked generic cast: at runtime only the erased bound SCListViewCache is checked
        // here.
        baseListViewcache = (VIEWCACHE) viewCache;

        View view = inflater.inflate(R.layout.layout_recyclerview, null);
        pullrefreshLayout = (PullRefreshLayout) view.findViewById(R.id.PullrefreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(activity, 1));    // 分隔线
        adapter = new FavListAdapter<T>(inflater);   // 设置adapter
        recyclerView.setAdapter(adapter);

        // 下拉刷新控件设置
        pullrefreshLayout.setPullRefreshEnable(true);

        return view;
    }

    @Override
    public void initData() {
        super.initData();
        // Loads the first page only while isInit is false; once the cache is marked initialized,
        // initData no longer sends a request.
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
        // The fragment itself receives item clicks; each subclass supplies onItemClick.
        adapter.setOnRecyclerViewItemClickListener(this);
    }

    @Override
    protected final SCBaseController getController() {
        // Stores the subclass's controller in the field that getData reads; without this call
        // getData has no controller to use.
        baseUsersController = getUsersController();
        return baseUsersController;
    }

    /**
     * 由子类提供列表的controller
     */
    protected abstract BaseUsersController<VIEWCACHE> getUsersController();

    /**
     * BaseUserListFragment 的请求数据方法
     * @param isFirstTime true为刷新，false为加载更多
     */
    public void getData(boolean isFirstTime) {
        // A new callback is made for each request so the result reaches this refresh layout,
        // adapter and cache; isFirstTime true reloads from the start, false fetches the next page.
        baseUsersController.getData(baseListViewcache, isFirstTime, new SCRecyclerPullableUICallback(pullrefreshLayout, adapter, baseListViewcache));
    }
}
