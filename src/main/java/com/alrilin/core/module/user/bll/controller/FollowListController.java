/*
 * Loads a user's follow list page by page and lets list rows follow or unfollow a user. The follow
 * actions create a fresh UserFollowController on each call and pass it the row's uid.
 */
package com.alrilin.core.module.user.bll.controller;

import com.welrozo.android.net.http.HPRequestHandle;
import com.alrilin.core.common.bll.callbacks.SCListHttpCallback;
import com.alrilin.core.common.bll.controller.SCBaseController;
import com.alrilin.core.common.bll.converter.BaseViewModelConverter;
import com.alrilin.core.common.ui.callbacks.SCUICallback;
import com.alrilin.core.module.user.bll.converter.FollowListModelConverter;
import com.alrilin.core.module.user.bll.service.UserService;
import com.alrilin.core.module.user.model.FollowListModel;
import com.alrilin.core.module.user.ui.viewcache.FollowListViewCache;
import com.alrilin.core.module.user.ui.viewmodel.FollowListViewModel;
import com.alrilin.core.module.user.ui.viewmodel.UsersStatusViewModel;

import java.util.ArrayList;
import java.util.List;

public class FollowListController extends SCBaseController {
	private HPRequestHandle requestHandle;

	public void toGetUsersFollow(FollowListViewCache viewCache, boolean isRefresh, SCUICallback uicallback) {
		UserService service = new UserService();
		// A refresh sends an empty string as lastId; loading more sends
		// followListViewModel.lastId.
		String lastId = "";
		if (!isRefresh) {
			lastId = viewCache.followListViewModel.lastId;
		}
		// Only the list request handle is kept; the previous one is passed to cancelSingleRequest
		// first.
		cancelSingleRequest(requestHandle);
		requestHandle = service.getUsersFollow(viewCache.uid, lastId,
				new SCListHttpCallback<FollowListModel, FollowListViewModel>(viewCache, isRefresh, uicallback) {
					@Override
					public BaseViewModelConverter<FollowListModel, FollowListViewModel> getConverter() {
						return new FollowListModelConverter();
					}
				});

		uicallback.checkRequestHandle(requestHandle);

	}

	public void toDelUsersFollows(UsersStatusViewModel viewModel, SCUICallback callback) {
		// Because a new UserFollowController is created on each call, this controller's
		// requestHandle does not hold the unfollow request.
		UserFollowController controller = new UserFollowController();
		controller.toDelUsersFollows(viewModel.userInfo.uid, callback);
	}

	public void toAddFollows(UsersStatusViewModel viewModel, SCUICallback callback) {
		List<String> userIds = new ArrayList<String>();
		// The add call takes a list of string ids, so the int uid is wrapped on its own; uid 42
		// becomes the list ["42"].
		userIds.add("" + viewModel.userInfo.uid);
		UserFollowController controller = new UserFollowController();
		controller.toAddFollows(userIds, callback);
	}
}
