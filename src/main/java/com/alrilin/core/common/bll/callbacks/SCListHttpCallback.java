package com.alrilin.core.common.bll.callbacks;

import com.welrozo.android.util.HPStrUtil;
import com.alrilin.core.common.model.DefaultModel;
import com.alrilin.core.common.ui.callbacks.SCUICallback;
import com.alrilin.core.common.ui.viewcache.SCListViewCache;
import com.alrilin.core.common.ui.viewmodel.SCListViewModel;

/**
 * 列表请求回调. A refresh puts the page's view model into the view cache; a later page goes to
 * onLoadMoreSuceess. hasMore is true while a page brings items and a lastId to go on from. The ui
 * callback is told after onRealSuccess (and its overrides) have run.
 */
public class SCListHttpCallback<M, VM extends SCListViewModel> extends SCHttpCallback<M, VM> {

    private SCListViewCache listViewCache;

    public SCListHttpCallback(SCListViewCache viewCache, boolean isRefresh, SCUICallback uiCallback) {
        super(viewCache, uiCallback, isRefresh);
        this.listViewCache = viewCache;
    }

    @Override
    public void onHttpSuccess(String content, DefaultModel model, String url, boolean isCache) {
        super.onHttpSuccess(content, model, url, isCache);
        if (model.status == STATUS_SUCCESS && uiCallback != null) {
            uiCallback.sendSimpleSuccess();
        }
    }

    @Override
    public void onRealSuccess(String content, VM viewModel, String url, boolean isCache) {
        super.onRealSuccess(content, viewModel, url, isCache);
        listViewCache.hasMore = viewModel.listData != null && viewModel.listData.size() > 0
                && !HPStrUtil.isEmpty(viewModel.lastId);
        if (isRefresh()) {
            listViewCache.setSCListViewModel(viewModel);
        } else {
            onLoadMoreSuceess(content, viewModel, url, isCache);
        }
    }

    /**
     * 加载更多: the page's items go after the cached ones and lastId moves on; an empty page
     * changes nothing.
     */
    @SuppressWarnings("unchecked")
    public void onLoadMoreSuceess(String content, VM viewModel, String url, boolean isCache) {
        SCListViewModel cached = listViewCache.getSCListViewModel();
        if (viewModel.listData != null && viewModel.listData.size() > 0) {
            if (cached.listData == null) {
                cached.listData = viewModel.listData;
            } else {
                cached.listData.addAll(viewModel.listData);
            }
            cached.lastId = viewModel.lastId;
        }
    }
}
