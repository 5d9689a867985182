/*
 * Builds the rows of the main "me" screen and fills their counters from one user request.
 * addItemViewModels creates the rows and keeps references to those whose text changes later. getMy
 * sends the request; its success callback writes the totals into those rows, refreshes the stored
 * login user and push flag, and marks the cache as initialised. addItemViewModels has to run
 * before a getMy response arrives, because the callback dereferences the kept rows.
 * updateUserInofo copies the current login user into the header row.
 */
package com.alrilin.core.module.my.bll.controller;

import com.welrozo.android.net.http.HPRequestHandle;
import com.alrilin.R;
import com.alrilin.core.common.bll.callbacks.SCHttpCallback;
import com.alrilin.core.common.bll.converter.BaseViewModelConverter;
import com.alrilin.core.common.model.DefaultModel;
import com.alrilin.core.common.ui.callbacks.SCUICallback;
import com.alrilin.core.module.my.app.MySettingStates;
import com.alrilin.core.module.my.bll.converter.MyModelConverter;
import com.alrilin.core.module.my.model.MyModel;
import com.alrilin.core.module.my.ui.view.ItemLayout.ItemViewModel;
import com.alrilin.core.module.my.ui.viewCache.MyMainListViewCache;
import com.alrilin.core.module.my.ui.viewModel.MyTotalViewModel;
import com.alrilin.core.module.my.ui.viewModel.MyViewModel;
import com.alrilin.core.module.user.app.LoginUserStates;
import com.alrilin.core.module.user.bll.service.UserService;

import java.util.List;

public class MyMainController extends MyBaseController {
    /**
     * Row ids passed to the ItemViewModel factories, so click handling can tell the rows apart.
     */
    public static final int ID_MY_INFO = 0;

    public static final int ID_PHOTO = 1;
    public static final int ID_TAG = 2;
    public static final int ID_FOLLOW = 3;
    public static final int ID_FANS = 4;
    public static final int ID_COLLECTION = 5;
    public static final int ID_FAV = 6;
    public static final int ID_SETTING = 7;

    private ItemViewModel userInfoViewModel;

    private ItemViewModel photoItemViewModel;
    private ItemViewModel tagItemViewModel;
    private ItemViewModel followItemViewModel;
    private ItemViewModel fansItemViewModel;
    private ItemViewModel collectionItemViewModel;
    private ItemViewModel favItemViewModel;


    /**
     * Static, so all instances share one pending request; a new getMy call or cancelAllRequest
     * cancels it.
     */
    private static HPRequestHandle requestHandle;

    @Override
    public String getTitleName() {
        return "我";
    }

    @Override
    public void addItemViewModels(List<ItemViewModel> itemViewModels) {
        userInfoViewModel = ItemViewModel.createUserInfoModel(ID_MY_INFO);
        itemViewModels.add(userInfoViewModel);

        // A top margin of 20 opens each group: photo through fans, then collection and fav, then
        // settings. Rows with a line are those followed by another row in the same group. Counters
        // show "0" until getMy fills them.
        photoItemViewModel = ItemViewModel.createNormalViewModel(ID_PHOTO, "相册", "0")
                .setItemTopMargin(20).setMarginLine(true).setIconResId(R.drawable.ic_pictures);

        itemViewModels.add(photoItemViewModel);


        tagItemViewModel = ItemViewModel.createNormalViewModel(ID_TAG, "标签", "0")
                .setMarginLine(true).setIconResId(R.drawable.ic_tags);

        itemViewModels.add(tagItemViewModel);


        followItemViewModel = ItemViewModel.createNormalViewModel(ID_FOLLOW, "关注", "0")
                .setMarginLine(true).setIconResId(R.drawable.ic_follows);

        itemViewModels.add(followItemViewModel);

        fansItemViewModel = ItemViewModel.createNormalViewModel(ID_FANS, "粉丝", "0")
                .setIconResId(R.drawable.ic_fans);

        itemViewModels.add(fansItemViewModel);


        collectionItemViewModel = ItemViewModel.createNormalViewModel(ID_COLLECTION, "收藏", "0")
                .setItemTopMargin(20).setMarginLine(true).setIconResId(R.drawable.ic_collectiions);

        itemViewModels.add(collectionItemViewModel);

        favItemViewModel = ItemViewModel.createNormalViewModel(ID_FAV, "喜欢", "0")
                .setIconResId(R.drawable.ic_fav_me);

        itemViewModels.add(favItemViewModel);


        // Not kept in a field, because its text is null and nothing updates it.
        ItemViewModel settingViewModel = ItemViewModel.createNormalViewModel(ID_SETTING, "设置", null)
                .setItemTopMargin(20).setIconResId(R.drawable.ic_settings);
        itemViewModels.add(settingViewModel);
    }

    public void updateUserInofo() {
        // Does nothing before addItemViewModels has created the header row.
        if (userInfoViewModel != null)
            userInfoViewModel.userInfo = LoginUserStates.getInstance().getUserInfo();
    }

    public void getMy(final MyMainListViewCache cache, final SCUICallback uiCallback) {
        final UserService userService = new UserService();
        // The earlier handle is cancelled first, so only the latest call's request stays tracked.
        cancelSingleRequest(requestHandle);
        requestHandle = userService.getUsersMy(new SCHttpCallback<MyModel, MyViewModel>(cache, uiCallback) {


            @Override
            public void onRealSuccess(String content, MyViewModel viewModel, String from, boolean isCache) {
                super.onRealSuccess(content, viewModel, from, isCache);

                MyTotalViewModel totalViewModel = viewModel.total;
                // Each count becomes its decimal text; for example, a fansNum of 12 shows "12".
                // viewModel.total must be non-null here.
                photoItemViewModel.setDes(Integer.toString(totalViewModel.trendsNum));
                tagItemViewModel.setDes(Integer.toString(totalViewModel.tagNum));
                followItemViewModel.setDes(Integer.toString(totalViewModel.followNum));
                fansItemViewModel.setDes(Integer.toString(totalViewModel.fansNum));
                collectionItemViewModel.setDes(Integer.toString(totalViewModel.collectNum));
                favItemViewModel.setDes(Integer.toString(totalViewModel.favNum));

                // A response without userInfo leaves the stored login user unchanged.
                if (viewModel.userInfo != null)
                    LoginUserStates.getInstance().setUserInfo(viewModel.userInfo);

                MySettingStates.getInstance().setPushStatus(viewModel.status);

                // isInit is set before sendSimpleSuccess, so it is already true when the UI is
                // notified.
                cache.isInit = true;
                uiCallback.sendSimpleSuccess();
            }

            @Override
            public Object toConvertData(String content, DefaultModel model, String from, boolean isCache) {
                // Takes the raw MyModel's unionList and stores it through MySettingStates before
                // the regular conversion; data of any other type passes through unchanged.
                if (model != null && model.data != null) {
                    if (model.data instanceof MyModel) {
                        MyModel myModel = (MyModel) model.data;
                        MySettingStates.getInstance().setUnionList(myModel.unionList);
                    }
                }

                return super.toConvertData(content, model, from, isCache);
            }

            @Override
            public BaseViewModelConverter<MyModel, MyViewModel> getConverter() {
                return new MyModelConverter();
            }
        });
        // Hands the new handle to the UI callback right after the request is sent.
        uiCallback.checkRequestHandle(requestHandle);
    }

    @Override
    public void cancelAllRequest() {
        super.cancelAllRequest();
        // Also cancels the static getMy handle, which is held here rather than by the base class.
        cancelSingleRequest(requestHandle);
    }
}
