/*
 * Abstract LinearLayout base for pull-to-refresh headers, offering the plain and attribute-set
 * constructors so subclasses can be created from code or XML.
 */
package com.alrilin.core.common.ui.view.pullablelayout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 下拉刷新 header 的基类
 */
public abstract class BasePullableHeader extends LinearLayout implements PullableHeader {


    public BasePullableHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BasePullableHeader(Context context) {
        super(context);
    }
}
