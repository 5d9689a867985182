/*
 * Stand-in for TwoWayView (org.lucasr.twowayview.widget.TwoWayView), whose 1.0 line no Maven
 * registry serves. A RecyclerView that layouts can inflate. The app's copy also reported its
 * scrolling to ObservableScrollViewCallbacks, so this one is built on the observable scroll view
 * library's ObservableRecyclerView (setScrollViewCallbacks, getCurrentScrollY) and adds
 * getLastVisiblePosition.
 */
package org.lucasr.twowayview.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;

public class TwoWayView extends ObservableRecyclerView {

    public TwoWayView(Context context) {
        super(context);
    }

    public TwoWayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TwoWayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Adapter position of the last item shown, or NO_POSITION when none is. */
    public int getLastVisiblePosition() {
        int last = NO_POSITION;
        for (int i = 0; i < getChildCount(); i++) {
            last = Math.max(last, getChildAdapterPosition(getChildAt(i)));
        }
        return last;
    }
}
