/*
 * Keeps a separate header view, laid over the list, in step with the list's scroll. A transparent
 * placeholder of the same height sits in the list's header row, and a layout listener keeps its
 * height equal to the overlay's. On every scroll, updateParallax reads where that placeholder is
 * and translates the overlay and its fakeHeader part to match. Until setHeadParallaxView has been
 * called, scrolling leaves everything alone.
 */
package com.alrilin.core.common.ui.view.parallaxheaderxlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.alrilin.core.common.ui.view.xlistview.XListView;

/**
 * 带视差头部的 XListView。
 * parallaxView 是盖在列表上方的头部（其中 fakeHeader 是可滑走的大图部分，其余部分如标题栏最后停在顶部）；
 * 列表头部里放一个与 parallaxView 同高的透明占位，列表内容从它下面开始。
 * 列表上滑时 parallaxView 跟着上移，最多移走 fakeHeader 的高度，fakeHeader 在其中以一半速度移动；
 * 下拉刷新时 parallaxView 随占位一起下移，露出上方的刷新头部
 */
public class ParallaxXListview extends XListView {

    private View parallaxView;
    private View fakeHeader;
    private View placeholder;

    public ParallaxXListview(Context context) {
        super(context);
    }

    public ParallaxXListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param parallaxView 盖在列表上方的头部
     * @param fakeHeader   parallaxView 中可滑走的部分
     */
    public void setHeadParallaxView(View parallaxView, View fakeHeader) {
        this.parallaxView = parallaxView;
        this.fakeHeader = fakeHeader;
        // 先按屏幕宽度量出头部高度作为占位高度，之后跟随头部的实际高度
        parallaxView.measure(MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().widthPixels, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        placeholder = new View(getContext());
        // The first height comes from measuring the overlay with an AT_MOST screen-width spec and
        // an unbounded height. The placeholder is added below the pull-to-refresh box in the
        // header row, so list rows start under the overlay and a pull grows the box above it.
        mHeaderRow.addView(placeholder, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                parallaxView.getMeasuredHeight()));
        parallaxView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                final ViewGroup.LayoutParams params = placeholder.getLayoutParams();
                // The listener reacts only to a real size change. Otherwise, applying the params
                // would cause another layout and fire this listener again.
                if (params.height != bottom - top) {
                    // The params object is changed now, but the layout request happens only when
                    // setLayoutParams runs in the posted task.
                    params.height = bottom - top;
                    // 不能在布局过程中再请求布局，放到下一帧
                    post(new Runnable() {
                        @Override
                        public void run() {
                            placeholder.setLayoutParams(params);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // XListView's auto-load and listener forwarding run before the overlay is adjusted.
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        updateParallax();
    }

    private void updateParallax() {
        if (parallaxView == null) {
            return;
        }
        // The overlay moves up by at most fakeHeader's height, which leaves the rest of it pinned
        // at the top.
        int maxOffset = fakeHeader.getHeight();
        // 占位在列表中的位置：下拉时为正，上滑时为负
        int top = getFirstVisiblePosition() == 0 ? mHeaderRow.getTop() + placeholder.getTop() : -maxOffset;
        // A positive top means a pull-down has grown the refresh box above the placeholder, so the
        // overlay follows it exactly.
        if (top > 0) {
            parallaxView.setTranslationY(top);
            fakeHeader.setTranslationY(0);
        } else {
            // Example with a 300px fakeHeader: scrolling 120px up gives a top of -120, so the
            // overlay moves up 120px and fakeHeader moves down 60px, and the image drifts at half
            // speed. Beyond 300px the clamp holds.
            float offset = Math.max(top, -maxOffset);
            parallaxView.setTranslationY(offset);
            fakeHeader.setTranslationY(-offset / 2);
        }
    }
}
