/*
 * Saves profile edits made on the modify screen. uploadUserIconAndSetUserInfo first uploads the
 * files in cache.uploadViewModel. Once the whole batch succeeds, it puts the first file's uploaded
 * URL into cache.icon and continues with setUserInfo. setUserInfo copies the edited fields into
 * the stored login user and then sends the update request. An upload failure is reported to
 * uiCallback with code -1, and no profile request is sent.
 */
package com.alrilin.core.module.my.bll.controller;

import com.welrozo.android.net.http.HPRequestHandle;
import com.alrilin.core.common.bll.callbacks.SCHttpCallback;
import com.alrilin.core.common.bll.controller.SCBaseController;
import com.alrilin.core.common.model.DefaultModel;
import com.alrilin.core.common.ui.callbacks.SCUICallback;
import com.alrilin.core.module.my.ui.viewCache.MyModifyInfoViewCache;
import com.alrilin.core.module.upload.bll.controller.UpLoadController;
import com.alrilin.core.module.upload.ui.callback.UploadCallback;
import com.alrilin.core.module.upload.ui.viewmodel.FileViewModel;
import com.alrilin.core.module.user.app.LoginUserStates;
import com.alrilin.core.module.user.bll.service.UserService;
import com.alrilin.core.module.user.ui.viewmodel.UsersViewModel;

public class MyUserModifyInfoController extends SCBaseController {

    /**
     * Static, so a setUserInfo call on any instance cancels the previous pending update.
     */
    private static HPRequestHandle requestHandle;
    public void uploadUserIconAndSetUserInfo(final MyModifyInfoViewCache cache,final UploadCallback uploadCallback, final SCUICallback uiCallback) {
        // The per-file progress, failure and completion hooks are empty; only the outcome of the
        // whole batch drives the next step.
        UpLoadController upLoadController = new UpLoadController(cache.uploadViewModel, new UploadCallback() {
            @Override
            public void onSingleUploading(int progress, double percent) {
            }

            @Override
            public void onSingleFailue(String reason, int code) {
            }

            @Override
            public void onSingleCompleted(int id) {
            }

            @Override
            public void onAllFailue(String reason) {
                uiCallback.onFailue(-1, reason, new Throwable("上传头像图片失败..."));
            }

            @Override
            public void onAllCompleted() {
                //上传后进行setUserInfo
                cache.icon = ((FileViewModel) cache.uploadViewModel.getUploadFiles().get(0)).uploadUrl;
                setUserInfo(cache, uiCallback);
            }

            @Override
            public void onCancel() {
            }
        }, uiCallback);
        // Starts the upload; the profile request follows later from onAllCompleted.
        upLoadController.toUploadFiles();
    }

    public void setUserInfo(MyModifyInfoViewCache cache, SCUICallback uiCallback) {
        // The changes go into the shared login user before the server replies, so the local
        // profile shows them even if the request later fails.
        UsersViewModel usersViewModel = LoginUserStates.getInstance().getUserInfo();
        usersViewModel.icon = cache.icon;
        usersViewModel.idiograph = cache.jianjie;
        usersViewModel.sex = cache.sex;
        usersViewModel.userName = cache.username;

        LoginUserStates.getInstance().setUserInfo(usersViewModel);

        UserService userService = new UserService();
        cancelSingleRequest(requestHandle);
        requestHandle = userService.postUsersSet(new SCHttpCallback(null, uiCallback, true) {
            @Override
            public void onRealSuccess(String content, DefaultModel model, String from, boolean isCache) {
                super.onRealSuccess(content, model, from, isCache);
                // The UI is notified only after the base success handling has run.
                this.uiCallback.sendSimpleSuccess();
            }
        });

    }


    @Override
    public void cancelAllRequest() {
        super.cancelAllRequest();
        cancelSingleRequest(requestHandle);
    }
}
