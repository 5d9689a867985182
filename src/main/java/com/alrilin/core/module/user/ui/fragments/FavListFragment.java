/*
 * Specializes the base user list for the favorites screen. It supplies a FavListController and a
 * FavListViewCache type, and sets the screen title after the base layout has been built.
 */
package com.alrilin.core.module.user.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alrilin.core.module.user.bll.controller.BaseUsersController;
import com.alrilin.core.module.user.bll.controller.FavListController;
import com.alrilin.core.module.user.ui.viewcache.FavListViewCache;
import com.alrilin.core.module.user.ui.viewmodel.FavViewModel;

/**
 * 用户喜欢Fragment
 */
public class FavListFragment extends BaseUserListFragment<FavListViewCache, FavViewModel> {

    private FavListController controller;

    /**
     * Builds a bare fragment; no arguments and no view cache are attached here.
     */
    public static FavListFragment newInstance() {
        FavListFragment fragment = new FavListFragment();
        return fragment;
    }

    /**
     * 创建viewCache
     *
     * @return
     */
    public static FavListViewCache createViewCache() {
        // A fresh, empty cache of the type that the base class casts its viewCache to.
        FavListViewCache viewCache = new FavListViewCache();
        return viewCache;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the base layout unchanged and only adds the title afterwards.
        View view = super.initView(inflater, container, savedInstanceState);
        setTitle("我喜欢的");
        return view;
    }

    @Override
    protected BaseUsersController<FavListViewCache> getUsersController() {
        // Each call creates a new controller; the base getController stores it for later data
        // requests.
        controller = new FavListController();
        return controller;
    }

    @Override
    public void onItemClick(int position) {
        adapter.getItem(position);
    }
}
