/*
 * Abstract LinearLayout base that lets footer views be laid out as views while implementing
 * PullableFooter.
 */
package com.alrilin.core.common.ui.view.pullablelayout.footer;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * 下拉加载 footer 的基类
 */
public abstract class BasePullableFooter extends LinearLayout implements PullableFooter {

    public BasePullableFooter(Context context) {
        super(context);
    }
}
