/*
 * Shows recommended news and trends to a guest in a parallax list with pull-to-refresh. The lists
 * live in the view model of a GuestViewCache. That cache is passed to GuestController, and on
 * success the lists are read back from it into the adapter and the refresh indicator stops.
 * initView creates the cache, controller, list and adapter that initData and the listeners use, so
 * it must run first. News rows open a news detail screen through the list's item click, and trend
 * entries use a click listener handed to the adapter.
 */
package com.alrilin.core.module.client.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alrilin.R;
import com.alrilin.core.common.ui.activity.SCActivity;
import com.alrilin.core.common.ui.callbacks.SCUICallback;
import com.alrilin.core.common.ui.fragment.SCFragment;
import com.alrilin.core.common.ui.view.parallaxheaderxlistview.ParallaxXListview;
import com.alrilin.core.common.ui.view.xlistview.IXListViewListener;
import com.alrilin.core.module.client.bll.controller.GuestController;
import com.alrilin.core.module.client.ui.adapter.GuestAdapter;
import com.alrilin.core.module.client.ui.viewcache.GuestViewCache;
import com.alrilin.core.module.news.ui.activitys.NewsDetailsActivity;
import com.alrilin.core.module.news.ui.viewmodel.NewsViewModel;
import com.alrilin.core.module.trend.ui.activity.TrendDetailActvity;
import com.alrilin.core.module.trend.ui.viewmodel.TrendViewModel;

public class GuestFragment extends SCFragment{

    private GuestViewCache viewCache;

    private GuestController controller;

    private ParallaxXListview xListView;

    private GuestAdapter adapter;


    public static GuestFragment newInstance(){
        GuestFragment fragment = new GuestFragment();
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cache already held by the base class is reused, so its lists survive, and it must be a
        // GuestViewCache. Otherwise a new one is built, and initViewCache creates the view model
        // that setGuest reads below.
        if (super.viewCache != null) {
            viewCache = (GuestViewCache) super.viewCache;
        } else {
            viewCache = new GuestViewCache();
            viewCache.initViewCache(null);
        }

        controller = new GuestController();

        View view = inflater.inflate(R.layout.fragment_client_guest_layout, null);

        // 设置listview
        xListView = (ParallaxXListview) view.findViewById(R.id.parallaxxlistview);
        // Only pull-to-refresh is on, and loading more is off, which matches the empty onLoadMore
        // below.
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(false);

        View abl_title_guest = view.findViewById(R.id.rl_title_view);
        View ll_title_parallaxview = view.findViewById(R.id.ll_title_parallaxview);

        xListView.setHeadParallaxView(ll_title_parallaxview,
                view.findViewById(R.id.fake_header));
        adapter = new GuestAdapter(inflater, trendClickListener);
        adapter.setGuest(viewCache.viewModel.newsList, viewCache.viewModel.trendList);

        xListView.setAdapter(adapter);

        return view;
    }

    @Override
    public void initData(){
        super.initData();

        // When the cache is already marked as initialised, the lists it holds are shown without a
        // new request.
        if (!viewCache.isInit){
            toGetGuestData();
        }
    }

    @Override
    public void initListener() {
        super.initListener();

        xListView.setXListViewListener(new IXListViewListener() {
            @Override
            public void onRefresh() {
                // A false result means no request was started, so the indicator is stopped here;
                // on true, the success or failure callback stops it.
                if (!toGetGuestData()){
                    xListView.stopRefresh();
                }
            }

            @Override
            public void onLoadMore() {
            }
        });

        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions run one ahead of newsList, so position 1 opens the first news
                // item; positions past the news count do nothing here.
                if (position <= viewCache.viewModel.newsList.size()){
                    NewsViewModel newViewModel = viewCache.viewModel.newsList.get(position-1);
                    NewsDetailsActivity.startActivity(activity, newViewModel.newsId ,false);
                }
            }
        });

    }

    private boolean toGetGuestData(){
        return controller.toGetGuestRecommend(viewCache, new SCUICallback() {
            @Override
            public void onSuccess(int flag) {
                super.onSuccess(flag);

                // The adapter gets the lists from the cache the controller was given; on failure
                // only the indicator stops and the old rows stay.
                adapter.setGuest(viewCache.viewModel.newsList, viewCache.viewModel.trendList);

                xListView.stopRefresh();
            }

            @Override
            public void onFailue(int flag, Object obj, Throwable error) {
                super.onFailue(flag, obj, error);

                xListView.stopRefresh();
            }
        });
    }

    public View.OnClickListener trendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Expects the clicked view's tag to hold a TrendViewModel and the host activity to be
            // an SCActivity.
            TrendViewModel trendViewModel = (TrendViewModel) v.getTag();
            TrendDetailActvity.startActivity((SCActivity) activity, trendViewModel.trendId, false);
        }
    };
}
