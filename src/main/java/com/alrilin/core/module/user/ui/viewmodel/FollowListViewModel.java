/*
 * List model of UsersStatusViewModel items, plus an unReadList that starts as an empty ArrayList.
 */
package com.alrilin.core.module.user.ui.viewmodel;

import com.alrilin.core.common.ui.viewmodel.SCListViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注
 */
public class FollowListViewModel extends SCListViewModel<UsersStatusViewModel> {

    public List<UsersStatusViewModel> unReadList = new ArrayList<>();
}
