/*
 * Abstract base for list screens: a subclass supplies the controller, and the fragment itself
 * receives the adapter's item callbacks. initView takes the view cache from the base class and
 * gives its viewModels list to the controller. It then hands the same list to a MyCommonAdapter in
 * a vertical RecyclerView. onDestroy releases the controller.
 */
package com.alrilin.core.module.my.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alrilin.R;
import com.alrilin.core.common.ui.fragment.SCFragment;
import com.alrilin.core.module.my.bll.controller.MyBaseController;
import com.alrilin.core.module.my.ui.adapter.MyCommonAdapter;
import com.alrilin.core.module.my.ui.view.ItemLayout.ItemLayout;
import com.alrilin.core.module.my.ui.viewCache.MyCommonViewCache;

public abstract class MyCommonFragment  extends SCFragment implements ItemLayout.ItemLayoutListener {

    protected RecyclerView recycler_view;
    protected LinearLayoutManager layoutManager;
    protected MyCommonViewCache viewCache;

    protected MyCommonAdapter adapter;
    protected MyBaseController controller;

    @Override
    public abstract MyBaseController getController();

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The base cache must be a MyCommonViewCache, or this cast throws. This field shadows the
        // base field of the same name.
        viewCache = (MyCommonViewCache) super.viewCache;
        controller = getController();
        // The controller gets the list before the adapter does, so whatever it adds is already
        // there when the adapter is bound below.
        controller.addItemViewModels(viewCache.viewModels);

        View view = inflater.inflate(R.layout.layout_recyclerview,null);

        adapter = new MyCommonAdapter(inflater,getActivity());
        recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view);
        recycler_view.setBackgroundResource(R.color.color_blue_white);

        layoutManager = new LinearLayoutManager(activity);
        recycler_view.setLayoutManager(layoutManager);
        adapter.setData(viewCache.viewModels);

        recycler_view.setAdapter(adapter);

        return view;
    }

    @Override
    public void initListener() {
        super.initListener();
        // This needs initView to have created the adapter. Since the subclass implements
        // ItemLayoutListener, its own methods handle row events.
        adapter.setItemLayoutListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This relies on initView having assigned controller.
        controller.destrory();
    }
}
