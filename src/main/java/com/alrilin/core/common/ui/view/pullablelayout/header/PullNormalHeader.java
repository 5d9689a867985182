/*
 * Pull-to-refresh header that turns the visible height reported by its caller into a circular
 * progress value and swaps hint texts as the integer state moves through 0 initial, 1 release, 2
 * refreshing, 3 success and 4 failure. setVisiableHeight drives setProgress or resetProgress,
 * while setState chooses the texts and starts the bar's animation on refresh. maxHeight, the
 * inflated content's height, is measured once on the first layout and is the pull at which
 * progress is full. The header content starts invisible until setPullRefreshEnable(true).
 */
package com.alrilin.core.common.ui.view.pullablelayout.header;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrozo.android.util.HPLog;
import com.welrozo.android.util.HPStrUtil;
import com.alrilin.R;
import com.alrilin.core.app.SCApplication;
import com.alrilin.core.common.ui.view.CircleProgressBar;

/**
 * 通用的 头部刷新的 View
 */
public class PullNormalHeader extends BasePullableHeader {
    private static final String TAG = "PullNormalHeader";
    private LinearLayout mContainer;
    private CircleProgressBar mProgressBar;
    private TextView mHintTextView;
    private View headContent;
    // 状态值：0 初始，1 松开刷新，2 刷新中，3 刷新成功，4 刷新失败
    private int mState = 0;
    private boolean pullrefreshEnable;

    private int visiableHeight;
    private int maxHeight;

    /**
     * Hint texts are loaded from string resources during construction; the setters replace them
     * afterwards.
     */
    private String pullText,toRefreshText,refreshingText,failText,successText;




    public PullNormalHeader(Context context) {
        super(context);
        initView(context);
    }

    @Override
    public int getVisiableHeight() {
        return visiableHeight;
    }

    @Override
    public void setVisiableHeight(int height) {
        // Negative heights are clamped to 0, which then hides the progress bar.
        if (height < 0)
            height = 0;
        visiableHeight = height;


        HPLog.i(TAG, "" + getState());

        //在刷新结束的时候 不需要做进度设置操作
        if (visiableHeight <= 0 || getState() == 3 || getState() == 4) {
            resetProgress();
        } else {
            //测量进度
            float progress = Math.min(height * 1.0f / maxHeight, 1);
            this.setProgress(progress);
        }
    }

    /**
     * 设置下拉进度
     *
     * @param progress
     */
    public void setProgress(float progress) {
        // The bar is shown only for positive progress; a zero value leaves its visibility as it
        // was.
        if (progress > 0 && mProgressBar.getVisibility() != View.VISIBLE) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
        // Hides the hint while pulling; only states 3 and 4 make it visible again.
        if (mHintTextView.getVisibility() == View.VISIBLE) {
            mHintTextView.setVisibility(View.GONE);
        }
        mProgressBar.setProgress(progress);
    }

    /**
     * 重置 progress 相关的数值
     */
    public void resetProgress() {
        // INVISIBLE rather than GONE keeps the bar's space in the layout, so the header does not
        // reflow when the bar hides.
        if (mProgressBar.getVisibility() == View.VISIBLE) {
            mProgressBar.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void setState(int state) {
        String text = null;
        // Repeating the current state does nothing, so texts are not reset and the animation is
        // not restarted.
        if (state != mState) {
            switch (state) {
                case 0:
                    // Returning to the initial state from release or refreshing hides the bar
                    // before the pull text is shown.
                    if (mState == 1) {
                        resetProgress();
                    }
                    if (mState == 2) {
                        resetProgress();
                    }
                    mHintTextView.setText(pullText);

                    break;
                case 1:
                    if (mState != 1) {
                        mHintTextView.setText(toRefreshText);
                    }
                    break;
                case 2:
                    mHintTextView.setText(refreshingText);
                    mProgressBar.startAnimation();
                    break;
                case 3:
                    // Success falls through into the failure branch with text preset: from state
                    // 2, setState(3) shows successText, while setState(4) reaches the check with
                    // text still null and shows failText. A successText that HPStrUtil.isEmpty
                    // rejects also falls back to failText.
                    text = successText;
                    // 继续执行失败分支的显示逻辑
                case 4:
                    if (HPStrUtil.isEmpty(text)) {
                        text = failText;
                    }
                    mHintTextView.setText(text);
                    mHintTextView.setVisibility(VISIBLE);
                    resetProgress();
                    break;
                default:
            }
            // mState changes only after the switch, so the branches still compare against the
            // previous state.
            mState = state;
        }

    }

    @Override
    public View getPullableView() {
        return this;
    }

    @Override
    public int getState() {
        return mState;
    }


    @Override
    public void setPullRefreshEnable(boolean pullrefreshEnable) {
        if (pullrefreshEnable) {
            headContent.setVisibility(VISIBLE);
        } else {
            headContent.setVisibility(INVISIBLE);
        }
    }

    private void initView(Context context) {
        setId(R.id.xheader);
        setBackgroundColor(Color.WHITE);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mContainer = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.pinnedlxlistview_header, null);
        addView(mContainer, lp);

        // Keeps the inflated content against the bottom edge of this layout.
        setGravity(Gravity.BOTTOM);
        headContent = mContainer.findViewById(R.id.xlistview_header_content);
        // Looked up on this view, which finds them inside mContainer because it was already added.
        mHintTextView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
        mProgressBar = (CircleProgressBar) findViewById(R.id.xlistview_header_progressbar);

        mContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Measured once, then the listener removes itself, so later size changes of the
                // content do not update maxHeight.
                maxHeight = mContainer.getMeasuredHeight();
                mContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        initRefreshText();
        // Headers start with their content invisible; callers enable it explicitly.
        setPullRefreshEnable(false);
    }

    /**
     * Texts come from the application context, and calling this again overwrites any text set
     * through the setters.
     */
    public void initRefreshText(){
        Context c = SCApplication.getInstance();
        pullText = c.getString(R.string.xlistview_head_pulling);
        refreshingText = c.getString(R.string.xlistview_head_refreshing);
        toRefreshText = c.getString(R.string.xlistview_head_toRefreshing);
        successText = c.getString(R.string.xlistview_head_refreshSuccess);
        failText = c.getString(R.string.xlistview_head_refreshFail);
    }


    public String getPullText() {
        return pullText;
    }

    public void setPullText(String pullText) {
        this.pullText = pullText;
    }

    public String getToRefreshText() {
        return toRefreshText;
    }

    public void setToRefreshText(String toRefreshText) {
        this.toRefreshText = toRefreshText;
    }

    public String getRefreshingText() {
        return refreshingText;
    }

    public void setRefreshingText(String refreshingText) {
        this.refreshingText = refreshingText;
    }

    public void setSuccessText(String successText) {
        this.successText = successText;
    }
}
