/*
 * A FrameLayout title bar that inflates a shared layout into itself in every constructor and keeps
 * the back button and title view for the two public setters.
 */
package com.alrilin.core.common.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrilin.R;

public class SCTitleBar extends FrameLayout {
    private RelativeLayout contentView;
    private ImageButton btn_back;
    private TextView tv_title;

    @SuppressLint("NewApi")
    public SCTitleBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public SCTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public SCTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SCTitleBar(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // The cast requires the layout root to be a RelativeLayout. Inflating with a null parent
        // drops the root's layout_ attributes.
        contentView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_common_title_bar, null);
        addView(contentView);
        btn_back = (ImageButton) contentView.findViewById(R.id.btn_back);
        tv_title = (TextView) contentView.findViewById(R.id.tv_title);
    }

    public void showOrHideBack(boolean isShowOrHide) {
        // INVISIBLE rather than GONE keeps the button's space in the layout when it is hidden.
        btn_back.setVisibility(isShowOrHide ? View.VISIBLE : View.INVISIBLE);
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

}
