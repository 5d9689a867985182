/*
 * List model of FavViewModel items, plus an unReadList that starts as an empty ArrayList.
 */
package com.alrilin.core.module.user.ui.viewmodel;

import com.alrilin.core.common.ui.viewmodel.SCListViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的喜欢
 */
public class FavListViewModel extends SCListViewModel<FavViewModel> {

    public List<FavViewModel> unReadList = new ArrayList<>();
}
