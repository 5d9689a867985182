/*
 * Login result data: a token, a social id and recommended users, read by
 * LoginRegSuccessController; the list starts empty.
 */
package com.alrilin.core.module.user.ui.viewmodel;

import com.alrilin.core.common.ui.viewmodel.SCViewModel;

import java.util.ArrayList;
import java.util.List;

public class LoginViewModel extends SCViewModel {
    public String loginToken;
    public String socialId;
    public List<RecommendViewModel> recommendList = new ArrayList<>();
}
