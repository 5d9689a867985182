/*
 * Subclass of the com.astuetz PagerSlidingTabStrip that adds only the two view constructors; all
 * tab behaviour comes from the library.
 */
package com.alrilin.core.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ViewPager 的滑动标签栏，由 com.astuetz.PagerSlidingTabStrip 完成；setViewPager 绑定 ViewPager
 */
public class PagerSlidingTabStrip extends com.astuetz.PagerSlidingTabStrip {

    public PagerSlidingTabStrip(Context context) {
        super(context);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
