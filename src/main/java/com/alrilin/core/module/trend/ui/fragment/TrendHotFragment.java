/*
 * Shows a pull-to-refresh list of hot trend categories, with an optional super-star entry, and
 * opens the matching activity when a row or image is tapped. initView creates the controller,
 * reuses or builds the shared view cache, and binds the adapter to the cache's lists. initListener
 * wires up row taps and refresh. initData loads only while the cache is not initialised. Each load
 * goes through the controller with the cache, and the callback then rebinds the adapter and ends
 * the refresh; pending requests are cancelled on detach.
 */
package com.alrilin.core.module.trend.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alrilin.R;
import com.alrilin.core.common.ui.activity.SCActivity;
import com.alrilin.core.common.ui.callbacks.SCUICallback;
import com.alrilin.core.common.ui.fragment.SCFragment;
import com.alrilin.core.common.ui.view.SCImageView;
import com.alrilin.core.common.ui.view.xlistview.IXListViewListener;
import com.alrilin.core.common.ui.view.xlistview.XListView;
import com.alrilin.core.module.pictureviewer.ui.viewmodel.ImageViewModel;
import com.alrilin.core.module.trend.bll.controller.TrendHotMainController;
import com.alrilin.core.module.trend.ui.activity.SuperStarListActivity;
import com.alrilin.core.module.trend.ui.activity.TrendDetailActvity;
import com.alrilin.core.module.trend.ui.activity.TrendHotListActivity;
import com.alrilin.core.module.trend.ui.adapter.TrendHotAdapter;
import com.alrilin.core.module.trend.ui.viewcache.TrendHotViewCache;
import com.alrilin.core.module.trend.ui.viewmodel.RecommendUserViewModel;
import com.alrilin.core.module.trend.ui.viewmodel.TrendHotCategoryViewModel;
import com.alrilin.core.module.user.ui.activitys.UserPageActivity;
import com.alrilin.core.module.user.ui.viewmodel.UsersViewModel;
import com.alrilin.statistics.StatisticsUtils;
import com.umeng.socialize.controller.UMSocialService;

import java.util.List;

public class TrendHotFragment extends SCFragment {
    /**
     * Typed alias of the superclass cache, set in initView; loads read and fill it through the
     * controller, and the adapter is always bound from its lists.
     */
    private TrendHotViewCache viewCache; // viewmodel

    private TrendHotMainController controller;

    private TrendHotAdapter adapter;

    private UMSocialService mController;

    private SCImageView iv_hot_picture_img1; // 热门图片

    private XListView xListView;

    /**
     * Image taps open the trend detail for the image's trendId; person taps open that user's page.
     * Both cast the fragment's activity to SCActivity.
     */
    private TrendHotAdapter.OnImageClickListener listener = new TrendHotAdapter.OnImageClickListener() {
        @Override
        public void onImageClick(ImageViewModel imagesViewModel) {
            TrendDetailActvity.startActivity((SCActivity) activity, imagesViewModel.trendId, true);
        }

        @Override
        public void onPersonClick(UsersViewModel viewModel) {
            UserPageActivity.startActivity((SCActivity) activity, viewModel);
        }
    };

    public static TrendHotFragment newInstance() {
        return new TrendHotFragment();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 初始化参数
        controller = new TrendHotMainController();
        // An existing cache is kept, so a recreated view shows already loaded data; only when none
        // exists is a new one built and initialised.
        if (super.viewCache == null) {
            super.viewCache = new TrendHotViewCache();
            super.viewCache.initViewCache(null);
        }
        viewCache = (TrendHotViewCache) super.viewCache;

        // 初始化控件
        View view = inflater.inflate(R.layout.layout_xlistview, null);
        iv_hot_picture_img1 = (SCImageView) view.findViewById(R.id.iv_hot_picture_img1);
        xListView = (XListView) view.findViewById(R.id.xListView);

        // Only pull-to-refresh is enabled; load-more is off, so the list is refreshed whole rather
        // than paged.
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(true);
        xListView.setAutoLoadingMore(false);
        adapter = new TrendHotAdapter(getActivity(), inflater, listener);
        // Binds whatever the cache holds now, which may be empty before the first load finishes.
        adapter.setData(viewCache.viewModel.categoryList, viewCache.viewModel.superStarList, viewCache.viewModel.superStarCount);
        xListView.setAdapter(adapter);
        return view;
    }

    @Override
    public void initListener() {
        super.initListener();

        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<RecommendUserViewModel> recommendUserList = viewCache.viewModel.superStarList;
                // List positions run one above adapter positions. With a non-empty star list,
                // position 1 opens the star list and position 3 maps to adapter item 2. With no
                // stars, position 1 maps to adapter item 0.
                if (recommendUserList != null && recommendUserList.size() > 0 && position == 1) {
                    // 超级达人跳转
                    StatisticsUtils.onEvent(getActivity(), "trend_1", "trendHome", "stars");
                    SuperStarListActivity.startActivity((SCActivity) activity);
                } else {
                    // 话题列表
                    int realPosition = position - 1;
                    TrendHotCategoryViewModel viewModel = adapter.getItem(realPosition);
                    TrendHotListActivity.startActivity((SCActivity) activity,
                            viewModel.trendHotCategoryId, viewModel.title);
                }

            }
        });

        xListView.setXListViewListener(new IXListViewListener() {
            @Override
            public void onRefresh() {
                // Both listener paths call the same load, with true for refresh and false for
                // load-more.
                toGetTrendHotList(true);
            }

            @Override
            public void onLoadMore() {
                toGetTrendHotList(false);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Skips the request when the cache is already initialised, such as on a reused cache.
        if (!viewCache.isInit) {
            toGetTrendHotList(true);
        }
    }

    private void toGetTrendHotList(boolean isRefresh) {
        controller.toGetTrendHotList(viewCache, new SCUICallback() {
            @Override
            public void onSuccess(int flag) {
                super.onSuccess(flag);

                // The controller has updated the cache by now, so the adapter is rebound from its
                // current lists.
                adapter.setData(viewCache.viewModel.categoryList, viewCache.viewModel.superStarList, viewCache.viewModel.superStarCount);

                xListView.stopRefresh();
            }

            @Override
            public void onReqFailue() {
                super.onReqFailue();
                // Stops the refresh indicator on request failure too, so it does not keep
                // spinning.
                xListView.stopRefresh();
            }

            @Override
            public void onFailue(int flag, Object obj, Throwable error) {
                super.onFailue(flag, obj, error);
                // Same for other failures, so the list stays usable for another pull.
                xListView.stopRefresh();
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // controller is null if initView never ran.
        if (controller != null) {
            // Cancels outstanding requests so their callbacks do not update this fragment's list
            // after it is detached.
            controller.cancelAllRequest();
        }
    }
}
