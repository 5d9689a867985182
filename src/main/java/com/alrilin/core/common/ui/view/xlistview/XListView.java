/*
 * Extends ListView with pull-to-refresh and load-more. Touch moves grow the head box at the top,
 * or the footer's pull height at the bottom. On release, the code decides whether to refresh or
 * load, then starts a Scroller-driven shrink that scrollBackRunnable applies frame by frame. The
 * list is its own scroll listener and forwards both callbacks to the listener set by the caller.
 * mPullRefreshing and mPullLoading block repeat callbacks until stopRefresh or stopLoadMore clears
 * them.
 */
package com.alrilin.core.common.ui.view.xlistview;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Scroller;

import com.alrilin.core.common.ui.view.pullablelayout.PullConstants;
import com.alrilin.core.common.ui.view.pullablelayout.footer.PullableNormalFooter;
import com.alrilin.core.common.ui.view.pullablelayout.header.PullNormalHeader;

/**
 * 下拉刷新、上拉加载更多的 ListView。
 * 头部（PullNormalHeader）是列表的第 0 个 header，下拉时高度随手指变化，拉过头部内容高度后松手进入刷新并回调 onRefresh；
 * 尾部（PullableNormalFooter）是列表最后的 footer，上拉加载开启时显示，
 * 在底部上拉超过 PULL_LOAD_MORE_DELTA 松手、点击它、或（自动加载开启时）滚动到它时回调 onLoadMore。
 * 刷新/加载结束后调用 stopRefresh/stopLoadMore
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Tells scrollBackRunnable which box to resize; set by startScrollBack.
     */
    private static final int SCROLLBACK_HEADER = 0;
    private static final int SCROLLBACK_FOOTER = 1;
    /**
     * Scroll-back length in milliseconds.
     */
    private static final int SCROLL_DURATION = 400;
    // 在底部上拉超过该距离（px）松手时加载更多
    private static final int PULL_LOAD_MORE_DELTA = 50;
    // 阻碍系数：手指移动距离除以它得到头/尾部的变化
    private static final float OFFSET_RADIO = 1.8f;

    /**
     * -1 means no gesture is in progress. onTouchEvent sets it from the first event it sees, so a
     * move that arrives without a down still has an anchor.
     */
    private float mLastY = -1;
    private Scroller mScroller;
    private int mScrollBack;
    private OnScrollListener mScrollListener;
    /**
     * Kept from onScrollStateChanged so that onScroll can tell user scrolling from layout passes.
     */
    private int mScrollState = SCROLL_STATE_IDLE;
    private IXListViewListener mListViewListener;

    // 头部：mHeaderRow 是列表的 header，其中 mHeaderBox 的高度就是下拉露出的高度
    protected LinearLayout mHeaderRow;
    private HeightBox mHeaderBox;
    private PullNormalHeader mHeaderView;
    private boolean mEnablePullRefresh = true;
    /**
     * True from the refresh trigger until stopRefresh. While true, the header is held open at its
     * content height.
     */
    private boolean mPullRefreshing = false;

    // 尾部：mFooterBox 高度为 0 时隐藏，否则为尾部内容高度加上上拉的距离 mFooterPullHeight
    private HeightBox mFooterBox;
    private PullableNormalFooter mFooterView;
    /**
     * Extra footer height added by pulling up; 0 means the footer has not been pulled.
     */
    private int mFooterPullHeight;
    private boolean mEnablePullLoad = false;
    private boolean mHasMoreData = true;
    /**
     * When true, onScroll triggers load-more on reaching the end.
     */
    private boolean mAutoLoadingMore = true;
    /**
     * Blocks startLoadMore from firing again until stopLoadMore or setPullLoadEnable(true) clears
     * it.
     */
    private boolean mPullLoading = false;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        mScroller = new Scroller(context, new DecelerateInterpolator());
        // super is called directly because the override below only stores the caller's listener.
        // The list must stay its own listener for auto-load to work.
        super.setOnScrollListener(this);

        mHeaderView = new PullNormalHeader(context);
        mHeaderBox = new HeightBox(context, mHeaderView, true);
        // Starts collapsed, so nothing shows until the user pulls or setRefreshing is called.
        mHeaderBox.setBoxHeight(0);
        mHeaderRow = new LinearLayout(context);
        mHeaderRow.setOrientation(LinearLayout.VERTICAL);
        mHeaderRow.addView(mHeaderBox, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Not selectable, so taps on the header row do not fire item clicks.
        addHeaderView(mHeaderRow, null, false);
        mHeaderView.setPullRefreshEnable(mEnablePullRefresh);

        mFooterView = new PullableNormalFooter(context);
        mFooterBox = new HeightBox(context, mFooterView, false);
        // The footer box stays in the list permanently and is hidden by giving it zero height.
        addFooterView(mFooterBox, null, false);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the same guards as a pull, so a tap while loading or with no more
                // data does nothing.
                startLoadMore();
            }
        });
        // PullableNormalFooter 第一次布局后会清空提示文字，之后按当前状态重新设置
        final View footerContent = mFooterView.getChildAt(0);
        footerContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on the first call, so this refresh runs only once.
                footerContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                updateFooter();
            }
        });
        // Pull-load is off by default, so this collapses the footer box to 0.
        updateFooter();
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // The listener is only stored; onScrollStateChanged and onScroll forward to it.
        mScrollListener = l;
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    /**
     * 下拉刷新是否可用
     */
    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        mHeaderView.setPullRefreshEnable(enable);
    }

    /**
     * 上拉加载更多是否可用（视为还有更多数据）
     */
    public void setPullLoadEnable(boolean enable) {
        // Enabling this way also resets mHasMoreData to true.
        setPullLoadEnable(enable, true);
    }

    /**
     * @param enable      是否显示尾部并允许加载更多
     * @param hasMoreData 是否还有更多数据，没有时不再回调 onLoadMore
     */
    public void setPullLoadEnable(boolean enable, boolean hasMoreData) {
        mEnablePullLoad = enable;
        mHasMoreData = hasMoreData;
        if (enable) {
            // A fresh enable clears any load still marked in progress, so the next trigger can
            // fire.
            mPullLoading = false;
        }
        updateFooter();
    }

    /**
     * 滚动到尾部时是否自动加载更多
     */
    public void setAutoLoadingMore(boolean autoLoadingMore) {
        mAutoLoadingMore = autoLoadingMore;
    }

    /**
     * 进入刷新状态：展开头部并显示刷新中
     *
     * @param isRefreshCallback 是否回调 onRefresh
     */
    public void setRefreshing(boolean isRefreshCallback) {
        // Opens the header fully without animation, measuring it first if it has never been
        // measured.
        setHeaderHeight(getHeaderContentHeight());
        mPullRefreshing = true;
        mHeaderView.setState(PullConstants.STATE_HEAD_REFRESHING);
        if (isRefreshCallback && mListViewListener != null) {
            mListViewListener.onRefresh();
        }
    }

    /**
     * 刷新结束，头部显示刷新完成并收起
     */
    public void stopRefresh() {
        // Does nothing when no refresh is marked, so extra calls are harmless.
        if (mPullRefreshing) {
            mPullRefreshing = false;
            mHeaderView.setState(PullConstants.STATE_HEAD_SUCCEES);
            // mPullRefreshing is already false here, so the reset animates down to 0.
            resetHeaderHeight();
        }
    }

    /**
     * 加载更多结束，尾部恢复
     */
    public void stopLoadMore() {
        // Same guard as stopRefresh: without a load in progress, nothing changes.
        if (mPullLoading) {
            mPullLoading = false;
            updateFooter();
        }
    }

    private void startLoadMore() {
        // The single gate for a pull release, a footer tap and auto-load: it stops when load-more
        // is disabled, there is no more data, or a load is already running.
        if (!mEnablePullLoad || !mHasMoreData || mPullLoading) {
            return;
        }
        mPullLoading = true;
        updateFooter();
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    private void updateFooter() {
        if (!mEnablePullLoad) {
            mFooterBox.setBoxHeight(0);
            mFooterView.setPullLoadEnable(false);
            return;
        }
        // A pulled footer is its content height plus the pull, for example 60 + 30 = 90px; an
        // unpulled footer wraps its content.
        mFooterBox.setBoxHeight(mFooterPullHeight > 0 ? mFooterView.getMeasuredHeight() + mFooterPullHeight : HeightBox.WRAP);
        // The loading state takes precedence over the no-more-data state.
        if (mPullLoading) {
            mFooterView.setState(PullConstants.STATE_FOOT_LOADING);
        } else if (mHasMoreData) {
            mFooterView.setPullLoadEnable(true);
        } else {
            mFooterView.setState(PullConstants.STATE_FOOT_NOMORE);
        }
    }

    // 头部内容的完整高度；还没测量过时先测量一次
    private int getHeaderContentHeight() {
        // A measured height of zero means the header was never measured. It is then measured once
        // against the list width, or unbounded if the list has no width yet.
        if (mHeaderView.getMeasuredHeight() == 0) {
            int width = getWidth() > 0 ? MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            mHeaderView.measure(width, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        return mHeaderView.getMeasuredHeight();
    }

    private void setHeaderHeight(int height) {
        // Negative heights, which can come from fast upward moves, are clamped to 0.
        if (height < 0) {
            height = 0;
        }
        mHeaderBox.setBoxHeight(height);
        mHeaderView.setVisiableHeight(height);
    }

    private void updateHeaderHeight(float delta) {
        // The delta arrives already damped by OFFSET_RADIO, so a 36px finger move adds 20px.
        setHeaderHeight((int) delta + mHeaderBox.getBoxHeight());
        // While a refresh runs, the state stays refreshing. Otherwise it switches between ready
        // and normal around the content height.
        if (mEnablePullRefresh && !mPullRefreshing) {
            if (mHeaderBox.getBoxHeight() > getHeaderContentHeight()) {
                mHeaderView.setState(PullConstants.STATE_HEAD_READY);
            } else {
                mHeaderView.setState(PullConstants.STATE_HEAD_NORMAL);
            }
        }
    }

    /**
     * 收起头部：刷新中回到头部内容高度，否则回到 0
     */
    private void resetHeaderHeight() {
        int height = mHeaderBox.getBoxHeight();
        // Already closed, so there is nothing to animate.
        if (height == 0) {
            return;
        }
        int contentHeight = getHeaderContentHeight();
        // A refreshing header at or below its content height stays where it is; only an overshoot
        // above that height is animated away.
        if (mPullRefreshing && height <= contentHeight) {
            return;
        }
        // Example: released at 150px with 100px of content while refreshing, it animates from 150
        // to 100. When not refreshing, it animates to 0.
        startScrollBack(SCROLLBACK_HEADER, height, mPullRefreshing ? contentHeight : 0);
    }

    private void setFooterPullHeight(int height) {
        // Never negative. Every change rebuilds the footer box height through updateFooter.
        mFooterPullHeight = Math.max(height, 0);
        updateFooter();
    }

    private void resetFooterHeight() {
        if (mFooterPullHeight > 0) {
            startScrollBack(SCROLLBACK_FOOTER, mFooterPullHeight, 0);
        }
    }

    // 头部行处在列表最顶端
    private boolean isHeaderAtTop() {
        // Also requires row 0 to be unscrolled, so a pull starts only at the very top of the list.
        return getFirstVisiblePosition() == 0 && mHeaderRow.getTop() >= 0;
    }

    // 尾部行已出现在列表中
    private boolean isFooterVisible() {
        // True when the last position, which is the footer box, is on screen.
        return getLastVisiblePosition() == getCount() - 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                // 回弹中再次按下时停在当前高度
                mScroller.forceFinished(true);
                // Also drops the pending animation frame, so an old height is not written after
                // the touch.
                removeCallbacks(scrollBackRunnable);
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The pull-down branch applies at the top when the finger moves down, or when the
                // box is already open. Moving up therefore shrinks an open header before the list
                // itself scrolls.
                if (mEnablePullRefresh && isHeaderAtTop() && (mHeaderBox.getBoxHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                } else if (mEnablePullLoad && mHasMoreData && isFooterVisible() && (mFooterPullHeight > 0 || deltaY < 0)) {
                    // The footer pull mirrors the header: the upward delta is negative, so
                    // negating it makes an upward move add height and a downward move shrink an
                    // existing pull.
                    setFooterPullHeight(mFooterPullHeight + (int) (-deltaY / OFFSET_RADIO));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ends the gesture, so the next event sets a fresh anchor.
                mLastY = -1;
                if (mHeaderBox.getBoxHeight() > 0) {
                    // A refresh starts only when the header is pulled past its full content height
                    // and no refresh is already running.
                    if (mEnablePullRefresh && !mPullRefreshing && mHeaderBox.getBoxHeight() > getHeaderContentHeight()) {
                        mPullRefreshing = true;
                        mHeaderView.setState(PullConstants.STATE_HEAD_REFRESHING);
                        if (mListViewListener != null) {
                            mListViewListener.onRefresh();
                        }
                    }
                    // Always runs: the header returns to its content height while refreshing, and
                    // to 0 otherwise.
                    resetHeaderHeight();
                }
                if (mFooterPullHeight > 0) {
                    // Needs more than 50px of pull after damping, which is about 90px of finger
                    // travel.
                    if (mFooterPullHeight > PULL_LOAD_MORE_DELTA) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        // ListView still receives every event, so scrolling and clicks work as usual.
        return super.onTouchEvent(ev);
    }

    // 头/尾部回弹动画：每帧按 mScroller 更新高度，直到结束
    private Runnable scrollBackRunnable = new Runnable() {
        @Override
        public void run() {
            // Returns false once the Scroller finishes or is force-finished, which ends the chain
            // of reposts.
            if (mScroller.computeScrollOffset()) {
                if (mScrollBack == SCROLLBACK_HEADER) {
                    setHeaderHeight(mScroller.getCurrY());
                } else {
                    // setFooterPullHeight calls updateFooter, so the footer box shrinks on every
                    // frame.
                    setFooterPullHeight(mScroller.getCurrY());
                }
                // Schedules the next step for the next animation frame of this view.
                ViewCompat.postOnAnimation(XListView.this, this);
            }
        }
    };

    private void startScrollBack(int scrollBack, int from, int to) {
        mScrollBack = scrollBack;
        // Only y is used, as a height. dy is to - from, so going from 150 to 100 gives dy = -50
        // over 400ms.
        mScroller.startScroll(0, from, 0, to - from, SCROLL_DURATION);
        // Only one chain runs at a time: a new scroll-back replaces any pending frame.
        removeCallbacks(scrollBackRunnable);
        ViewCompat.postOnAnimation(this, scrollBackRunnable);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        mScrollState = scrollState;
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 用户滚动（含惯性）到尾部时自动加载
        if (mAutoLoadingMore && mScrollState != SCROLL_STATE_IDLE
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // Reached only while the user scrolls or flings. The total count includes the header
            // and footer rows, so the end means the footer row is visible.
            startLoadMore();
        }
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * 只放一个子 View 的容器：高度由 setBoxHeight 决定（WRAP 为子 View 自身高度），
     * 子 View 始终按自身高度测量，贴底（头部）或贴顶（尾部）放置，超出部分被裁掉
     */
    private static class HeightBox extends ViewGroup {
        /**
         * Sentinel meaning wrap to the child's height; being negative, it never matches a real
         * height.
         */
        static final int WRAP = -1;
        private final boolean alignBottom;
        /**
         * Starts at WRAP; the constructor of XListView sets the header box to 0 right away.
         */
        private int boxHeight = WRAP;

        HeightBox(Context context, View child, boolean alignBottom) {
            super(context);
            this.alignBottom = alignBottom;
            addView(child, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        void setBoxHeight(int height) {
            // Requests layout only when the height actually changes, so the frequent calls from
            // moves and animation frames cost nothing when the value is the same.
            if (height != boxHeight) {
                boxHeight = height;
                requestLayout();
            }
        }

        int getBoxHeight() {
            // When wrapping, reports the child's measured height, which is 0 before the first
            // measure.
            return boxHeight == WRAP ? getChildAt(0).getMeasuredHeight() : boxHeight;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            View child = getChildAt(0);
            // The child's height is always unbounded, so the child keeps its full size whatever
            // the box height.
            child.measure(getChildMeasureSpec(widthMeasureSpec, 0, LayoutParams.MATCH_PARENT),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // The height is the box height as set, without regard to the parent's height spec.
            setMeasuredDimension(resolveSize(child.getMeasuredWidth(), widthMeasureSpec),
                    boxHeight == WRAP ? child.getMeasuredHeight() : boxHeight);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            View child = getChildAt(0);
            // b - t is this box's own height. Header content is pinned to the bottom, so as the
            // box grows the lower part of the content shows first. Footer content is pinned to the
            // top.
            int top = alignBottom ? (b - t) - child.getMeasuredHeight() : 0;
            child.layout(0, top, r - l, top + child.getMeasuredHeight());
        }
    }
}
