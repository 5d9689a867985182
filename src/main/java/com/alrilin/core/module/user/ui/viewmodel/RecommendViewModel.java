/*
 * One recommended user with images and a remark. isChecked starts true, so each recommendation
 * begins selected, and the constructor makes userInfo and an empty image list.
 */
package com.alrilin.core.module.user.ui.viewmodel;

import com.alrilin.core.common.ui.viewmodel.SCViewModel;
import com.alrilin.core.module.pictureviewer.ui.viewmodel.ImageViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐用户bean
 */
public class RecommendViewModel extends SCViewModel {
    /**
     * 用户基本信息
     */
    public UsersViewModel userInfo;
    public List<ImageViewModel> images;
    public String remark;
    /**
     * 是否选中，根据是否关注而变化，默认为关注
     */
    public boolean isChecked = true;

    public RecommendViewModel() {
        userInfo = new UsersViewModel();
        images = new ArrayList<>();
    }
}
