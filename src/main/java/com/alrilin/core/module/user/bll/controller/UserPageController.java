/*
 * Loads a user's profile page as a paged list and offers follow and unfollow for that user. Paging
 * uses the cached list view model's lastId. The follow actions delegate to a fresh
 * UserFollowController with the uid from viewModel.userInfo.
 */
package com.alrilin.core.module.user.bll.controller;

import com.welrozo.android.net.http.HPRequestHandle;
import com.alrilin.core.common.bll.callbacks.SCListHttpCallback;
import com.alrilin.core.common.bll.controller.SCBaseController;
import com.alrilin.core.common.bll.converter.BaseViewModelConverter;
import com.alrilin.core.common.ui.callbacks.SCUICallback;
import com.alrilin.core.module.user.bll.converter.PageModelConverter;
import com.alrilin.core.module.user.bll.service.UserService;
import com.alrilin.core.module.user.model.PageModel;
import com.alrilin.core.module.user.ui.viewcache.UsersPageViewCache;
import com.alrilin.core.module.user.ui.viewmodel.PageViewModel;

import java.util.ArrayList;
import java.util.List;

public class UserPageController extends SCBaseController {

	/**
	 * 获取用户资料
	 * 
	 * @param viewCache
	 * @param isRefresh
	 * @param uiCallback
	 */
	public void getUsersPage(UsersPageViewCache viewCache, boolean isRefresh, SCUICallback uiCallback) {
		String lastId = null;
		// Falls back to a null lastId when no list view model exists yet, so a first non-refresh
		// load still starts at the top.
		if (!isRefresh && viewCache.getSCListViewModel() != null) {
			lastId = viewCache.getSCListViewModel().lastId;
		}
		UserService service = new UserService();
		// No handle is stored here, so starting a new page request does not cancel an earlier one.
		HPRequestHandle requestHandle = service.getUsersPage(viewCache.viewModel.userInfo.uid, lastId, new SCListHttpCallback<PageModel, PageViewModel>(viewCache, isRefresh, uiCallback) {
			@Override
			public BaseViewModelConverter<PageModel, PageViewModel> getConverter() {
				return new PageModelConverter();
			}
		});
		uiCallback.checkRequestHandle(requestHandle);
	}

	/**
	 * 删除关注
	 * 
	 * @param viewCache
	 * @param callback
	 */
	public void toDelUsersFollows(UsersPageViewCache viewCache, SCUICallback callback) {
		UserFollowController controller = new UserFollowController();
		// viewModel.userInfo must be set before unfollowing, since its uid is read directly.
		controller.toDelUsersFollows(viewCache.viewModel.userInfo.uid, callback);
	}

	/**
	 * 添加关注
	 * 
	 * @param viewCache
	 * @param callback
	 */
	public void toAddFollows(UsersPageViewCache viewCache, SCUICallback callback) {
		List<String> userIds = new ArrayList<String>();
		// The int uid is turned into a one-element string list; uid 7 gives ["7"].
		userIds.add(String.valueOf(viewCache.viewModel.userInfo.uid));
		UserFollowController controller = new UserFollowController();
		controller.toAddFollows(userIds, callback);
	}

}
