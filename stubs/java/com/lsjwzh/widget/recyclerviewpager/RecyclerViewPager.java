/*
 * Stand-in for RecyclerViewPager (com.lsjwzh.widget.recyclerviewpager), which no Maven registry
 * serves. A RecyclerView that pages: a fling moves at most one item from the page where the drag
 * began, a slow drag settles on the item nearest the centre, and smoothScrollToPosition lands on
 * that item. When the list comes to rest on another page the OnPageChangedListeners are told.
 */
package com.lsjwzh.widget.recyclerviewpager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewPager extends RecyclerView {

    public interface OnPageChangedListener {
        void OnPageChanged(int oldPosition, int newPosition);
    }

    private final List<OnPageChangedListener> mListeners = new ArrayList<OnPageChangedListener>();
    /** The page last reported (or found at rest). */
    private int mCurrentPosition = 0;
    /** The page under the centre when the current drag began. */
    private int mDragStartPosition = NO_POSITION;

    public RecyclerViewPager(Context context) {
        this(context, null);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addOnPageChangedListener(OnPageChangedListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeOnPageChangedListener(OnPageChangedListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        LayoutManager layoutManager = getLayoutManager();
        Adapter adapter = getAdapter();
        if (layoutManager == null || adapter == null || adapter.getItemCount() == 0) {
            return super.fling(velocityX, velocityY);
        }
        int velocity = layoutManager.canScrollHorizontally() ? velocityX : velocityY;
        int from = mDragStartPosition != NO_POSITION ? mDragStartPosition : getCenterPosition();
        if (velocity == 0 || from == NO_POSITION) {
            return super.fling(velocityX, velocityY);
        }
        int target = Math.max(0, Math.min(adapter.getItemCount() - 1, from + (velocity > 0 ? 1 : -1)));
        smoothScrollToPosition(target);
        return true;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_DRAGGING) {
            mDragStartPosition = getCenterPosition();
        } else if (state == SCROLL_STATE_IDLE) {
            mDragStartPosition = NO_POSITION;
            View center = getCenterChild();
            if (center == null) {
                return;
            }
            int offset = getOffsetFromCenter(center);
            boolean horizontal = getLayoutManager().canScrollHorizontally();
            int direction = offset > 0 ? 1 : -1;
            if (Math.abs(offset) > 1
                    && (horizontal ? canScrollHorizontally(direction) : canScrollVertically(direction))) {
                // Not on a page yet: settle on the nearest one; the next rest reports it.
                if (horizontal) {
                    smoothScrollBy(offset, 0);
                } else {
                    smoothScrollBy(0, offset);
                }
                return;
            }
            int position = getChildAdapterPosition(center);
            if (position != NO_POSITION && position != mCurrentPosition) {
                int old = mCurrentPosition;
                mCurrentPosition = position;
                for (OnPageChangedListener listener : new ArrayList<OnPageChangedListener>(mListeners)) {
                    listener.OnPageChanged(old, position);
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // A jump (scrollToPosition, new data) moves the page without a scroll: follow it quietly.
        if (getScrollState() == SCROLL_STATE_IDLE) {
            int position = getCenterPosition();
            if (position != NO_POSITION) {
                mCurrentPosition = position;
            }
        }
    }

    private int getCenterPosition() {
        View center = getCenterChild();
        return center == null ? NO_POSITION : getChildAdapterPosition(center);
    }

    /** The child whose centre is nearest the centre of the list. */
    private View getCenterChild() {
        if (getLayoutManager() == null) {
            return null;
        }
        View best = null;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = Math.abs(getOffsetFromCenter(child));
            if (distance < bestDistance) {
                bestDistance = distance;
                best = child;
            }
        }
        return best;
    }

    /** How far the child's centre lies past the list's centre, along the scroll direction. */
    private int getOffsetFromCenter(View child) {
        if (getLayoutManager().canScrollHorizontally()) {
            int center = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
            return (child.getLeft() + child.getRight()) / 2 - center;
        }
        int center = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        return (child.getTop() + child.getBottom()) / 2 - center;
    }
}
