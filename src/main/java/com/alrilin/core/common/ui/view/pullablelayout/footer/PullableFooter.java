/*
 * Contract a pull-to-load footer exposes: its integer state, its view, enabling, show and hide,
 * and a stored visible height.
 */
package com.alrilin.core.common.ui.view.pullablelayout.footer;

import android.view.View;

/**
 * 下拉加载 footer 的接口
 */
public interface PullableFooter {
    void setState(int state);

    View getPullableView();

    void setPullLoadEnable(boolean enale);

    void show();

    void hide();

    int getVisiableHeight();

    void setVisiableHeight(int height);

    int getState();
}
