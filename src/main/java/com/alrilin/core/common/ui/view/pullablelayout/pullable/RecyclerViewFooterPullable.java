/*
 * Pull-up support for a RecyclerView that shows a load-more footer as the adapter's last item. The
 * public constructor wraps the given adapter in SCHeadFootAdapter, installs it on the RecyclerView
 * and appends a PullableNormalFooter. canPullUp is true only when the last adapter position is
 * visible and the footer is drawn at its measured height, and getCustomPullLoadMore hands the same
 * footer to a RecyclerViewFotterPullLoadMore.
 */
package com.alrilin.core.common.ui.view.pullablelayout.pullable;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import com.alrilin.core.common.ui.adapter.SCBaseRecyclerAdapter;
import com.alrilin.core.common.ui.adapter.SCHeadFootAdapter;
import com.alrilin.core.common.ui.view.pullablelayout.PullLoadMore;
import com.alrilin.core.common.ui.view.pullablelayout.footer.PullableNormalFooter;
import com.alrilin.core.common.ui.view.pullablelayout.pullloadMore.RecyclerViewFotterPullLoadMore;

/**
 * RecyclerView 系列 的底部加载更多  包含 下拉加载更多
 * 需要加上 Footer表现， 加上后 可能会出现错误，后期采用 自定义的  pullLoadmore 内部增加 footer
 */
public class RecyclerViewFooterPullable extends RecyclerViewPullable {

    private PullableNormalFooter footer;
    private RecyclerView.LayoutManager layoutManager;
    private SCHeadFootAdapter headFootAdapter;

    /**
     * Only registers the scroll listener through the parent; the public constructor adds the
     * adapter and the footer.
     */
    private RecyclerViewFooterPullable(RecyclerView recyclerView) {
        super(recyclerView);
    }

    /**
     * @param recyclerView 需要包装的 RecyclerView
     * @param baseAdapter 需要包装的 adapter
     */
    public RecyclerViewFooterPullable(RecyclerView recyclerView, SCBaseRecyclerAdapter baseAdapter) {
        this(recyclerView);
        // A layout manager must be set before construction; it is read once here and later used
        // for span sizes and visible positions.
        layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            throw new IllegalArgumentException("RecyclerView haven't LayoutManager!");
        }
        headFootAdapter = new SCHeadFootAdapter(baseAdapter);

        // Replaces the RecyclerView's current adapter with the wrapping one.
        recyclerView.setAdapter(headFootAdapter);
        addFooterView(recyclerView.getContext());
    }

    /**
     * 添加脚部控件
     */
    private void addFooterView(Context context) {
        footer = new PullableNormalFooter(context);
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridManager = ((GridLayoutManager) layoutManager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The last adapter position takes every span so the footer fills a whole row:
                    // with 3 spans and 11 items, position 10 spans 3 and every other position
                    // spans 1.
                    return (position == headFootAdapter.getItemCount() - 1) ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
                }
            });
        }
        headFootAdapter.addFooter(footer);
        footer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // This listener is never removed, so maxFootHeight follows the footer's measured
                // height on every layout pass.
                maxFootHeight = footer.getMeasuredHeight();
            }
        });
    }

    @Override
    public boolean canPullDown() {
        return super.canPullDown();
    }

    private int maxFootHeight = 0; //最大底部高度

    @Override
    public boolean canPullUp() {
        // Requires at least one item besides footers, so a list holding only the footer never
        // pulls up.
        if (headFootAdapter.getItemCount() - headFootAdapter.getFooterSize() > 0) {
            int lastItemPos = -1;
            // GridLayoutManager extends LinearLayoutManager, so both are handled; any other
            // manager leaves -1 and the result is false.
            if (layoutManager instanceof LinearLayoutManager) {
                lastItemPos = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
            // Example: 10 items plus the footer give a count of 11; pulling up is allowed when
            // position 10 is the last visible one and the footer's laid-out height has reached its
            // measured height.
            if ((lastItemPos == headFootAdapter.getItemCount() - 1) && footer.getHeight() >= maxFootHeight) {
                return true;
            }
        }
        return false;
    }

    @Override
    public PullLoadMore getCustomPullLoadMore() {
        // Returns a new instance on each call, sharing this footer.
        return new RecyclerViewFotterPullLoadMore(recyclerView, footer);
    }
}
