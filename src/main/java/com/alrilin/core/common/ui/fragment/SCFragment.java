/*
 * Base fragment that adds a per-screen controller, page statistics and a few hooks for its host.
 * onCreate obtains the controller from getController, which returns null here, so only subclasses
 * that override it get one. onDestroy destroys that controller when one exists. onResume and
 * onPause report the start and end of a page under the runtime class name. The title is forwarded
 * only when the hosting activity is an SCFragmentActivity, and the back and touch hooks return
 * false unless a subclass overrides them.
 */
package com.alrilin.core.common.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.welrozo.android.ui.fragment.HPBaseFragment;
import com.alrilin.core.common.bll.controller.SCBaseController;
import com.alrilin.core.common.bll.event.SCEvent;
import com.alrilin.core.common.ui.activity.SCFragmentActivity;
import com.alrilin.statistics.StatisticsUtils;

public class SCFragment extends HPBaseFragment {

    protected SCBaseController baseController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs in onCreate, which comes before the fragment's view is created, so an override
        // of getController cannot rely on views.
        baseController = getController();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container,
                         Bundle savedInstanceState) {
        View v = super.initView(inflater, container, savedInstanceState);

        return v;
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    public void initData() {
        super.initData();
    }

    public void setTitle(String title) {
        if (activity != null && activity instanceof SCFragmentActivity) {
            ((SCFragmentActivity) activity).setTitle(title);
        }
    }

    public boolean onBackPressed() {
        return false;
    }

    public void onActivityBackClicked() {
        activity.finish();
    }

    public void showToast(String toast) {
        showToast(toast, Toast.LENGTH_SHORT);
    }

    protected SCBaseController getController() {
        return null;
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        return false;
    }


    @Override
    public void onResume() {
        super.onResume();
        // getClass() returns the concrete subclass, so each screen is reported under its own full
        // class name, and onPause uses the same name to close it.
        StatisticsUtils.onPageStart(getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsUtils.onPageEnd(getClass().getName());
    }

    public void onEvent(SCEvent event) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (baseController != null) {
            // The null check covers fragments that never overrode getController.
            baseController.destroy();
        }
    }
}
