/*
 * Picks a Pullable for a content view by its runtime type: RecyclerView and WebView each get their
 * own, and anything else, null included, gets ViewPullable, which always allows pulling.
 */
package com.alrilin.core.common.ui.view.pullablelayout.pullable;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

public class PullableFatory {

    /**
     * 根据 不同的 view 来获取
     *
     * @param view
     * @return
     */
    public static Pullable getPullable(Object view) {
        Pullable pullable;

        if (view instanceof RecyclerView) {
            pullable = new RecyclerViewPullable(((RecyclerView) view));
        } else if (view instanceof WebView) {
            pullable = new WebViewPullable(((WebView) view));
        } else {
            pullable = new ViewPullable();
        }
        return pullable;
    }
}
