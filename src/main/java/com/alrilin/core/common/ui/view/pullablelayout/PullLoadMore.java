/*
 * Footer operations that PullRefreshLayout implements and first offers to a custom delegate from
 * its Pullable. A delegate that returns true has handled the step, so the layout skips its own
 * code.
 */
package com.alrilin.core.common.ui.view.pullablelayout;

import com.alrilin.core.common.ui.view.pullablelayout.footer.PullableFooter;

public interface PullLoadMore {
    boolean updateFooterHeight(float delta);
    boolean resetFooterHeight();
    boolean startLoadMore();
    boolean stopLoadMore() ;
    boolean setHasMoreData(boolean hasMoreData);
    boolean isShoudDoOnScrolling();
    boolean shoudComputeScroll(int scrollCurentY);

    boolean isCanLoadMoreOnScrolling();
    PullableFooter getFooter();
}
