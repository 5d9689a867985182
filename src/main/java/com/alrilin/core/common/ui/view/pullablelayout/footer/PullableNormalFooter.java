/*
 * Footer for pull-to-load lists that inflates a layout holding a hint TextView and picks the hint
 * text from an integer state. The constructor runs initView, and it must do so before setState or
 * setPullLoadEnable, since both write to mHintView. After the first global layout the hint text is
 * cleared, so the footer stays blank until setPullLoadEnable(true) or setState(0). The visible
 * height is only a number that callers store and read; it does not resize the view.
 */
package com.alrilin.core.common.ui.view.pullablelayout.footer;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrozo.android.util.HPLog;
import com.alrilin.R;
import com.alrilin.core.app.SCApplication;

/**
 * 下拉加载 footer
 * 所有下拉更新 都可以用此类
 */
public class PullableNormalFooter extends BasePullableFooter {
    private static final String TAG = "PullableNormalFooter";
    private int currentState = 0;
    private TextView mHintView;
    private View mContentView;
    private View moreView;

    private int mHeight = 0;
    private int visiableHeight = 0;

    //自定的paddingBottom
    private int paddingBottom;

    // 状态值：0 普通，2 加载中，3 没有更多，4 重置中
    @Override
    public void setState(int state) {
        // The state is stored before the branches, so getState reflects every value passed in,
        // including 3 and 4, which only log and leave the hint text as it was.
        currentState = state;
        if (state == 2) {
            HPLog.i(TAG, "STATE_FOOT_LOADING");
            mHintView.setText(R.string.xlistview_foot_hint_loading);
        } else if (state == 3) {
            HPLog.i(TAG, "STATE_FOOT_NOMORE");
        } else if (state == 0) {
            HPLog.i(TAG, "STATE_FOOT_NORMAL");
            mHintView.setText(R.string.xlistview_load_more_text);
        } else if (state == 4) {
            HPLog.i(TAG, "STATE_FOOT_RESETING");
        }
    }

    @Override
    public View getPullableView() {
        return this;
    }

    @Override
    public void show() {
        // Records the current measured height as the visible height; before the first measure this
        // is 0.
        setVisiableHeight(getMeasuredHeight());
    }

    @Override
    public void hide() {
    }

    @Override
    public int getVisiableHeight() {
        return visiableHeight;
    }

    /**
     * 设置控件显示的高度，负值将被忽略
     *
     * @param height 设置的高度值
     */
    @Override
    public void setVisiableHeight(int height) {
        // Negative heights are ignored, so setVisiableHeight(-5) keeps the previous value.
        if (height >= 0)
            visiableHeight = height;
    }

    @Override
    public int getState() {
        return currentState;
    }


    public PullableNormalFooter(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        setId(R.id.xfooter);

        final LinearLayout moreView = (LinearLayout) LayoutInflater.from(SCApplication.getInstance()).inflate(
                R.layout.pinnedlistview_footer, null);
        setBackgroundColor(Color.WHITE);
        mContentView = moreView.findViewById(R.id.xlistview_footer_content);
        mHintView = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview);

        addView(moreView);

        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        moreView.setLayoutParams(mParams);

        moreView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs once: on the first layout pass it records the inflated layout's height,
                // blanks the hint text, then unregisters itself.
                mHeight = moreView.getMeasuredHeight();
                setPullLoadEnable(false);
                moreView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * enable or disable
     *
     * @param enable
     */
    @Override
    public void setPullLoadEnable(boolean enable) {
        if (enable) {
            // Enabling goes through state 0, so the load-more text comes back and currentState
            // becomes 0; disabling only blanks the text and leaves the state unchanged.
            setState(0);
        } else {
            mHintView.setText("");
        }
    }
}
