/*
 * Loads a user's fan list page by page through NoticeService, and hands follow and unfollow
 * actions to UserFollowController. Only one fan-list request is kept at a time: each load cancels
 * the previous one through the shared request handle. The list callback converts each response
 * with FollowListModelConverter and fills the view cache.
 */
package com.alrilin.core.module.notice.bll.controller;

import com.welrozo.android.net.http.HPRequestHandle;
import com.alrilin.core.common.bll.callbacks.SCListHttpCallback;
import com.alrilin.core.common.bll.controller.SCBaseController;
import com.alrilin.core.common.bll.converter.BaseViewModelConverter;
import com.alrilin.core.common.ui.callbacks.SCUICallback;
import com.alrilin.core.module.notice.bll.service.NoticeService;
import com.alrilin.core.module.user.bll.controller.UserFollowController;
import com.alrilin.core.module.user.bll.converter.FollowListModelConverter;
import com.alrilin.core.module.user.model.FollowListModel;
import com.alrilin.core.module.user.ui.viewcache.FollowListViewCache;
import com.alrilin.core.module.user.ui.viewmodel.FollowListViewModel;
import com.alrilin.core.module.user.ui.viewmodel.UsersStatusViewModel;

import java.util.ArrayList;
import java.util.List;

public class FansListControllor extends SCBaseController {
    private HPRequestHandle requestHandle;

    public void toGetFansList(final FollowListViewCache viewCache, final boolean isRefresh, final SCUICallback uicallback) {
        NoticeService service = new NoticeService();
        // An empty lastId asks for the first page on refresh. Otherwise paging continues from the
        // last id held in the view cache's model.
        String lastId = "";
        if (!isRefresh) {
            lastId = viewCache.followListViewModel.lastId;
        }

        // The previous request in requestHandle is cancelled before it is replaced, so only the
        // latest load is expected to fill the cache.
        cancelSingleRequest(requestHandle);
        requestHandle = service.getUsersFans(viewCache.uid, lastId, new SCListHttpCallback<FollowListModel, FollowListViewModel>(viewCache, isRefresh, uicallback) {
            @Override
            public BaseViewModelConverter<FollowListModel, FollowListViewModel> getConverter() {
                return new FollowListModelConverter();
            }
        });

        uicallback.checkRequestHandle(requestHandle);
    }

    public void toAddFollows(UsersStatusViewModel viewModel, SCUICallback callback) {
        List<String> userIds = new ArrayList<String>();
        // The numeric uid becomes a string by concatenation, because the follow call takes a list
        // of string ids. A one-element list follows exactly one user.
        userIds.add("" + viewModel.userInfo.uid);
        UserFollowController controller = new UserFollowController();
        controller.toAddFollows(userIds, callback);
    }

    public void toDelUsersFollows(UsersStatusViewModel viewModel, SCUICallback callback) {
        UserFollowController controller = new UserFollowController();
        // Unlike toAddFollows, the uid is passed as it is rather than wrapped in a list.
        controller.toDelUsersFollows(viewModel.userInfo.uid, callback);
    }
}
