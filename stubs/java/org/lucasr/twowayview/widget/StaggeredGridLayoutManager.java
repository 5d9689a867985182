/*
 * Stand-in for TwoWayView's StaggeredGridLayoutManager (org.lucasr.twowayview.widget), whose 1.0
 * line no Maven registry serves. Built on the support library's StaggeredGridLayoutManager: the
 * lanes are the columns (vertical) or rows (horizontal). An item whose LayoutParams.span covers
 * every lane is laid out across all of them; any other item takes one lane.
 */
package org.lucasr.twowayview.widget;

import android.support.v7.widget.RecyclerView;

import org.lucasr.twowayview.TwoWayLayoutManager;

public class StaggeredGridLayoutManager extends android.support.v7.widget.StaggeredGridLayoutManager {

    public static class LayoutParams extends android.support.v7.widget.StaggeredGridLayoutManager.LayoutParams {

        /** Number of lanes the item covers. */
        public int span = 1;

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    public StaggeredGridLayoutManager(TwoWayLayoutManager.Orientation orientation, int numColumns, int numRows) {
        super(orientation == TwoWayLayoutManager.Orientation.VERTICAL ? numColumns : numRows,
                orientation == TwoWayLayoutManager.Orientation.VERTICAL ? VERTICAL : HORIZONTAL);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        // RecyclerView checks every item's params before it is laid out: turn a span into the
        // support manager's full-span flag here.
        if (lp instanceof LayoutParams) {
            ((LayoutParams) lp).setFullSpan(((LayoutParams) lp).span >= getSpanCount());
        }
        return super.checkLayoutParams(lp);
    }
}
