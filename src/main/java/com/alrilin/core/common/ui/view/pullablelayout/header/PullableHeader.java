/*
 * Contract a pull-to-refresh header exposes: its integer state, its view, whether refresh is
 * enabled, and a visible height.
 */
package com.alrilin.core.common.ui.view.pullablelayout.header;

import android.view.View;

/**
 * 下拉刷新 header 的接口
 */
public interface PullableHeader {
    void setState(int state);

    View getPullableView();

    int getState();

    void setPullRefreshEnable(boolean pullrefreshEnable);//下拉刷新是否可用

    int getVisiableHeight();

    void setVisiableHeight(int height);
}
