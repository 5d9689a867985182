/*
 * Fallback for plain views: pulling down to refresh and up to load more are always allowed.
 */
package com.alrilin.core.common.ui.view.pullablelayout.pullable;

/**
 * 默认是可以下拉刷新的
 */
public class ViewPullable extends BasePullable {
    @Override
    public boolean canPullDown() {
        return true;
    }

    @Override
    public boolean canPullUp() {
        return true;
    }
}
