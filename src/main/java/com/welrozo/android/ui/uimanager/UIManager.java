/*
 * Contract for a view controller tied to an HPBaseActivity. It holds a ViewCache set with an id,
 * builds its view with initView and wires its listeners with initListener.
 */
package com.welrozo.android.ui.uimanager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.welrozo.android.ui.activity.HPBaseActivity;
import com.welrozo.android.ui.cache.ViewCache;

public interface UIManager {

    public abstract HPBaseActivity getAttachedActivity();

    public abstract void setAttachedActivity(HPBaseActivity _activity);

    public abstract ViewCache getViewCache();

    public abstract void setViewCache(int id, ViewCache _viewCache);

    public abstract View initView(LayoutInflater inflater, Bundle savedInstanceState);

    public abstract void initListener();

}
