/*
 * Shows a user's tags as a two-column grid that can be pulled to refresh or load more, and opens
 * the tag's image page when a cell is tapped. A caller builds the view cache with createViewCache,
 * which stores the user id and a title chosen by whether the user is the logged-in one. The
 * fragment then inflates the list, loads the first page unless the cache says it was already
 * loaded, and routes refresh and load-more through toGetUserTagList. The controller fills
 * viewCache.viewModel.listData, and on success that same list is handed to the adapter, so click
 * positions index it directly.
 */
package com.alrilin.core.module.tag.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alrilin.R;
import com.alrilin.core.common.bll.controller.SCBaseController;
import com.alrilin.core.common.ui.activity.SCActivity;
import com.alrilin.core.common.ui.callbacks.SCRecyclerPullableUICallback;
import com.alrilin.core.common.ui.fragment.SCFragment;
import com.alrilin.core.common.ui.view.DividerGridItemDecoration;
import com.alrilin.core.common.ui.view.pullablelayout.PullRefreshLayout;
import com.alrilin.core.common.ui.view.pullablelayout.PullableCallback;
import com.alrilin.core.module.tag.bll.controller.UserTagListController;
import com.alrilin.core.module.tag.ui.activity.TagImageActivity;
import com.alrilin.core.module.tag.ui.adapter.UserTagListAdapter;
import com.alrilin.core.module.tag.ui.viewcache.UserTagListViewCache;
import com.alrilin.core.module.tag.ui.viewmodel.OneTagViewModel;
import com.alrilin.core.module.trend.ui.adapter.TrendHotListAdapter;
import com.alrilin.core.module.user.app.LoginUserStates;

/**
 * Description : 用户标签列表页
 */

public class UserTagListFragment extends SCFragment {

    private UserTagListController controller = new UserTagListController();
    private PullRefreshLayout pullRefreshLayout;
    private UserTagListViewCache viewCache;
    private UserTagListAdapter adapter;

    public static UserTagListViewCache createViewCache(int userId, int gender) {
        UserTagListViewCache viewCache = new UserTagListViewCache();
        viewCache.userId = userId;
        String title;
        // Viewing your own profile gives the title meaning "my tags"; otherwise gender 2 picks
        // "her tags" and any other value "his tags".
        if (LoginUserStates.getInstance().getUserInfo().uid == userId) {
            title = "我的标签";
        } else {
            title = (gender == 2) ? "她的标签" : "他的标签";
        }
        viewCache.tiitle = title;
        return viewCache;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads the cache the base fragment holds, which is expected to be the one built by
        // createViewCache.
        viewCache = (UserTagListViewCache) super.viewCache;

        View fragmentRootView = inflater.inflate(com.alrilin.R.layout.layout_recyclerview,
                null);

        pullRefreshLayout = (PullRefreshLayout) fragmentRootView
                .findViewById(com.alrilin.R.id.PullrefreshLayout);
        pullRefreshLayout.setPullRefreshEnable(true);

        RecyclerView mRecyclerView = (RecyclerView) fragmentRootView.findViewById(R.id.recycler_view);

        // Two columns matching the adapter's half-width cover size.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(activity));

        adapter = new UserTagListAdapter(inflater);
        mRecyclerView.setAdapter(adapter);

        setTitle(viewCache.tiitle);
        return fragmentRootView;
    }

    @Override
    public void initData() {
        super.initData();
        // A cache that was already loaded keeps its data, so no request is sent again.
        if (!viewCache.isInit) {
            toGetUserTagList(true);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        adapter.setOnRecyclerViewItemClickListener(
                new TrendHotListAdapter.OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The grid positions match listData because the adapter is given this same
                        // list after each successful load.
                        OneTagViewModel oneTagViewModel = viewCache.viewModel.listData.get(position);
                        TagImageActivity.startActivity((SCActivity) activity, viewCache.userId, oneTagViewModel.tagId, oneTagViewModel.tagName, true);
                    }
                });

        pullRefreshLayout.setPullableCallback(new PullableCallback() {
            @Override
            public void onRefresh() {
                // Refresh passes true to reload from the start; load-more below passes false to
                // continue the list.
                toGetUserTagList(true);
            }

            @Override
            public void onLoadMore() {
                toGetUserTagList(false);
            }
        });
    }

    @Override
    protected SCBaseController getController() {
        return controller;
    }

    private void toGetUserTagList(boolean isRefresh) {
        controller.getUserTagList(viewCache, isRefresh, new SCRecyclerPullableUICallback(pullRefreshLayout, adapter, viewCache) {
            @Override
            public void onSuccess(int flag) {
                // The parent callback runs first to update the pull layout and cache, then the
                // adapter is given the updated list.
                super.onSuccess(flag);
                adapter.setData(viewCache.viewModel.listData);
            }
        });
    }
}
