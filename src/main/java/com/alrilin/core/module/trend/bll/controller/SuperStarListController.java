/*
 * Loads the paged super-star user list and follows or unfollows a recommended user. The list
 * request goes through TrendService with a list callback that converts the response with
 * SuperStarListModelConventer into the cache's view model and then marks the cache initialized.
 * Its handle is kept so cancelAllRequest can stop it. Follow changes are handed to a new
 * UserFollowController on each call, so this controller keeps no handle for them.
 */
package com.alrilin.core.module.trend.bll.controller;

import com.welrozo.android.net.http.HPRequestHandle;
import com.alrilin.core.common.bll.callbacks.SCListHttpCallback;
import com.alrilin.core.common.bll.controller.SCBaseController;
import com.alrilin.core.common.bll.converter.BaseViewModelConverter;
import com.alrilin.core.common.ui.callbacks.SCUICallback;
import com.alrilin.core.module.trend.bll.converter.SuperStarListModelConventer;
import com.alrilin.core.module.trend.bll.service.TrendService;
import com.alrilin.core.module.trend.model.SuperStarListModel;
import com.alrilin.core.module.trend.ui.viewcache.SuperStarListViewCache;
import com.alrilin.core.module.trend.ui.viewmodel.RecommendUserViewModel;
import com.alrilin.core.module.trend.ui.viewmodel.SuperStarListViewModel;
import com.alrilin.core.module.user.bll.controller.UserFollowController;

import java.util.ArrayList;
import java.util.List;

public class SuperStarListController extends SCBaseController {
	
	private HPRequestHandle requestHandle;

	public boolean toGetUsersSuperStarList(final SuperStarListViewCache viewCache,boolean isPullToRefresh,SCUICallback callback){
		TrendService mService = new TrendService();
		// On pull-to-refresh an empty lastId asks for the list from the start; otherwise the
		// cached view model's lastId is sent to continue after the items already loaded.
		String lastId="";
		if (!isPullToRefresh) {
			lastId = viewCache.superStarListViewModel.lastId;
		}
		requestHandle = mService.getUsersSuperStarList(lastId,
				new SCListHttpCallback<SuperStarListModel, SuperStarListViewModel>(viewCache,
						isPullToRefresh, callback) {
					public BaseViewModelConverter<SuperStarListModel, SuperStarListViewModel> getConverter() {
						return new SuperStarListModelConventer();
					};

					@Override
					public void onRealSuccess(String content, SuperStarListViewModel viewModel, String url, boolean isByNetwork) {
						super.onRealSuccess(content, viewModel, url, isByNetwork);
						// Set after the base handling of the result, so the cache counts as
						// initialized once a successful response has been processed.
						viewCache.isInit = true;
					}
				});
		// True when the service issued a request and returned a handle.
		return requestHandle != null;
	}

	@Override
	public void cancelAllRequest() {
		super.cancelAllRequest();
		cancelSingleRequest(requestHandle);
	}


	public void toAddFollows(RecommendUserViewModel viewModel,SCUICallback callback) {
		List<String> uidList = new ArrayList<String>();
		// The uid is sent as a one-item list of strings, while unfollowing passes the uid
		// unchanged.
		uidList.add(String.valueOf(viewModel.userInfo.uid));
		UserFollowController userFollowController = new UserFollowController();
		userFollowController.toAddFollows(uidList,callback);
	}


	public void toDelUsersFollows(RecommendUserViewModel viewModel,SCUICallback callback) {
		UserFollowController userFollowController = new UserFollowController();
		userFollowController.toDelUsersFollows(viewModel.userInfo.uid,callback);
	}

}
