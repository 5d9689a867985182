/*
 * Wraps one content view between a pull-down header and a pull-up footer, and turns vertical drags
 * into visible heights for those two views. dispatchTouchEvent adjusts the heights and damps
 * outward pulls, and requestLayout lets onLayout stack header, content and footer by those
 * heights. On release, a header pulled past its measured height starts refreshing. The shared
 * Scroller then animates the heights back, and computeScroll applies them frame by frame. The
 * footer is either the layout's own or the footer of a custom PullLoadMore from the Pullable;
 * while the custom footer is current, its methods run first and a true return skips the default
 * handling.
 */
package com.alrilin.core.common.ui.view.pullablelayout;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.welrozo.android.util.HPLog;
import com.alrilin.core.common.ui.view.pullablelayout.footer.PullableFooter;
import com.alrilin.core.common.ui.view.pullablelayout.footer.PullableNormalFooter;
import com.alrilin.core.common.ui.view.pullablelayout.header.PullNormalHeader;
import com.alrilin.core.common.ui.view.pullablelayout.header.PullableHeader;
import com.alrilin.core.common.ui.view.pullablelayout.pullable.Pullable;
import com.alrilin.core.common.ui.view.pullablelayout.pullable.PullableFatory;

public class PullRefreshLayout extends RelativeLayout implements PullLoadMore {

    private static final String TAG = "PullRefreshLayout";
    /**
     * 滚动相关变量
     */
	private Scroller mScroller;
	/**
	 * Duration in milliseconds of every scroll-back the Scroller runs, for header and footer
	 * alike.
	 */
	private static final int SCROLL_DURATION = 400;
    
    /**
     * The single content child, taken at index headCount on the first layout, because the header
     * is added as child 0 before any inflated children.
     */
    private View pullableView;
    /**
     * Created by PullableFatory on the first layout unless setPullable supplied one earlier.
     */
    private Pullable pullable;
    /**
     * Set after the child check and footer setup in onLayout, so that setup runs only once.
     */
    private boolean isLayout = false;;
    private PullableCallback callback;
    
    // 分别记录上次滑动的坐标
    private float mLastY = -1; // save event y
    
    //头部相关变量
    private PullableHeader header;
    /**
     * Filled once by the header's layout listener. A release past this height starts refreshing,
     * and the header is held at this height while refreshing.
     */
    private int mHeaderViewHeight; // header view's height
    private boolean mPullRefreshing; // is refleshing.
	/**
	 * Set by stopRefresh; waitRunnable scrolls the header away only while this is still set, and
	 * then clears it.
	 */
	private boolean mPullRefreshSuccess; // refresh finished, waiting to hide header.
	/**
	 * Makes stopRefresh post waitRunnable after 1000 ms instead of scrolling back at once, so the
	 * success or fail state stays shown for that second.
	 */
	private boolean isWaitToStopRefresh = true;
	/**
	 * Read only in the header's one-shot layout listener, so setAutoRefreshing has effect only if
	 * called before that first layout.
	 */
	private boolean isAutoRefresh = false;
	/**
	 * Counts the views this layout adds itself; onLayout subtracts them from the child count to
	 * check that there is exactly one content child.
	 */
	private int headCount = 0, footCount = 0;
	//下拉刷新开关，默认关闭
	private boolean mEnablePullRefresh = false;

	private Handler mHandler = new Handler();
    private Runnable waitRunnable = new Runnable() {
		@Override
		public void run() {
			if(mPullRefreshSuccess){
				// Starts from the full header height rather than the current visible height, and
				// slides the header to 0.
				mScroller.startScroll(0, mHeaderViewHeight, 0, -mHeaderViewHeight, SCROLL_DURATION);
				PullRefreshLayout.this.invalidate();
				mPullRefreshSuccess = false;
			}
		}
	};
	
	//底部相关变量
	private PullableFooter footer;
	/**
	 * The layout's own footer, added once on the first layout; footer points either to it or to
	 * the custom footer.
	 */
	private PullableFooter normalFooter;
	/**
	 * Taken from the pullable on the first layout. While footer is this delegate's footer, footer
	 * calls go to the delegate first.
	 */
	private PullLoadMore customPullLoadMore;
	/**
	 * Measured height of the current footer; it plays the role mHeaderViewHeight plays for the
	 * header and is the resting height while loading.
	 */
	private int mFooterViewHeight; // footer view's height
	private boolean mIsFooterReady = false;
	private boolean mPullLoading; // is footer refleshing.
	private boolean mHasMoreData = false;
	//上拉加载开关，默认关闭
	private boolean mEnablePullLoad;
	
	/**
	 * mScrollBack tells computeScroll whether the shared Scroller's Y belongs to the header or to
	 * the footer. A new startScroll replaces any scroll already running.
	 */
	private static final int SCROLLBACK_HEADER = 0;
	private static final int SCROLLBACK_FOOTER  = 1;
	private int mScrollBack;// 用于记录正在回滚的是header还是footer
	/**
	 * Outward pulls are divided by this value: a 90 px drag moves the header or footer by 50 px.
	 * Pushing a view back is not damped.
	 */
	private static final float OFFSET_RADIO = 1.8f;//阻碍系数

	private int mEvents;
	private float mLastEventY;

	public PullRefreshLayout(Context context,AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	public PullRefreshLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PullRefreshLayout(Context context) {
		this(context, null);
	}

	/**
	 * The given header is added in place of the default one, and the given footer is used as the
	 * normal footer.
	 */
	public PullRefreshLayout(Context context, PullableHeader header,
			PullableFooter footer) {
		super(context);
		// Set before init, because addHeader only builds a PullNormalHeader when header is null;
		// addFooter picks up footer on the first layout.
		this.header = header;
		this.footer = footer;
		init(context, null);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// super places the children as a RelativeLayout would; the code below then repositions
		// header, content and footer from their visible heights.
		super.onLayout(changed, l, t, r, b);
		int top = 0;
		int bottom = 0;
		//检测pullableView
		if(!isLayout){
			// Views added by this layout are not counted. For example, the header plus two
			// inflated children gives 3 - 1 - 0 = 2, which throws.
			if (getChildCount()  - headCount - footCount > 1) {
				throw new IllegalArgumentException("child count is error!");
			}
			
			pullableView = getChildAt(headCount);
			
			if(pullable == null){
	    		pullable = PullableFatory.getPullable(pullableView);
			}
    		
			customPullLoadMore = pullable.getCustomPullLoadMore();
			// The scroll listener lets load-more start when the content is scrolled to its end,
			// without any pull.
			pullable.setPullableOnScrollListener(pullableOnScrollLintener);
			
			updatePullableViewLayoutParams();
			// addFooter installs the normal footer. addCustomFooter then switches to the custom
			// footer if one exists. Its setPullLoadEnable call goes through checkFooter, which
			// switches back to the normal footer unless pull-load is enabled and more data is
			// flagged.
			addFooter();
			addCustomFooter();
			isLayout = true;
		}
		
		// When the footer shows, everything shifts up by its visible height. With header 100,
		// content 800 and footer 60 visible, the header goes to -160..-60 and the footer to
		// 740..800. The content goes to -60..740, or stays at 0..800 under the footer.
		if(footer.getVisiableHeight() > 0){
			//当前是footer可见
			if(customPullLoadMore != null && footer == customPullLoadMore.getFooter()){
				//footer布局
				//直接不布局
				normalFooter.getPullableView().layout(-1, -1, -1, -1);
			}else{
				HPLog.i(TAG,""+footer.getVisiableHeight());
				top = -header.getPullableView().getMeasuredHeight() - footer.getVisiableHeight();
				bottom = top + header.getPullableView().getMeasuredHeight();
				HPLog.i(TAG, "头部top="+top+"bottom="+bottom);
				header.getPullableView().layout(0, top, header.getPullableView().getMeasuredWidth(), bottom);
				
				//重新定位pullableView布局
				HPLog.i(TAG, "mEnablePullLoad =" + mEnablePullLoad + "mHasMoreData = " + mHasMoreData);
				// Content stays at 0 while more can be loaded, or while the normal footer scrolls
				// back after a load; otherwise it moves up with the footer.
				if((mEnablePullLoad && mHasMoreData) || (customPullLoadMore == null && footer.getState() == PullConstants.STATE_FOOT_RESETING)){
					top = 0;
					bottom = top + pullableView.getMeasuredHeight();
				}else{
					top = bottom;
					bottom = top + pullableView.getMeasuredHeight();
				}
				HPLog.i(TAG, "pullableView top="+top+"bottom="+bottom);
				pullableView.layout(0, top, pullableView.getMeasuredWidth(), bottom);
				
				top = -footer.getVisiableHeight() + pullableView.getMeasuredHeight();
				bottom = top + footer.getVisiableHeight();
				footer.getPullableView().layout(0, top, footer.getPullableView().getMeasuredWidth(), bottom);
			}
		}else{
			//当前是header可见
			if(header.getVisiableHeight() >= 0){
				// The header takes 0 to its visible height and pushes content and footer down by
				// that amount. For example, a header at 120 puts 800 px of content at 120..920.
				top = 0;
				bottom = header.getVisiableHeight();
				header.getPullableView().layout(0, top, header.getPullableView().getMeasuredWidth(), bottom);
				
				
				//重新定位pullableView布局
				top = bottom;
				bottom = top + pullableView.getMeasuredHeight();
				pullableView.layout(0, top, pullableView.getMeasuredWidth(), bottom);
				
				// In both branches, while the custom footer is current this method only collapses
				// the normal footer to an empty rect; it moves no other child for that footer.
				if(customPullLoadMore != null && footer == customPullLoadMore.getFooter()){
					//footer布局
					//直接不布局
					normalFooter.getPullableView().layout(-1, -1, -1, -1);
				}else{
					top = bottom;
					bottom = top + footer.getPullableView().getMeasuredHeight();
					footer.getPullableView().layout(0, top, footer.getPullableView().getMeasuredWidth(), bottom);
				}
				
			}
		}
	}
	
	private void updateLayout(int top){
		int bottom = top + header.getPullableView().getMeasuredHeight();
		header.getPullableView().layout(0, top, header.getPullableView().getMeasuredWidth(), bottom);
	
		top = bottom;
		bottom = top + this.getBottom();
		pullableView.layout(0, top, pullableView.getMeasuredWidth(), bottom);
		
		top = bottom;
		bottom = top + footer.getVisiableHeight();
		footer.getPullableView().layout(0, top, footer.getPullableView().getMeasuredWidth(), bottom);
	}
	
	/**
	 * Gives the content match-parent RelativeLayout params when it has none, so it fills this
	 * layout.
	 */
	private void updatePullableViewLayoutParams(){
		LayoutParams mParams = (LayoutParams) pullableView.getLayoutParams();
		if(mParams == null){
			mParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}
		pullableView.setLayoutParams(mParams);
	}
	
	
	private void init(Context context, AttributeSet attrs) {
		// A single Scroller serves both the header and the footer scroll-backs.
		mScroller = new Scroller(context, new DecelerateInterpolator());
		addHeader();
	}
	
	private void addHeader(){
		//添加header
		if(header == null){
			header = new PullNormalHeader(getContext());
		}
		LayoutParams mParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Added from the constructor, before inflation adds any children, so the header is child
		// 0.
		addView(header.getPullableView(), mParams);
		// Fires after the first layout measures the header. It stores the header's height, hides
		// the header and removes itself, so the measurement happens once.
		header.getPullableView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				mHeaderViewHeight = header.getPullableView().getMeasuredHeight();
				header.setVisiableHeight(0);
				header.getPullableView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
				if(isAutoRefresh){
					// Shows the header at full height in the refreshing state without calling
					// onRefresh.
					setRefreshing(false);
				}
			}
		});
		headCount ++;
	}
	
    /**
     * 设置下拉刷新是否可用
     * @param enable
     */
	public void setPullRefreshEnable(boolean enable) {
		// Only gates the header state changes and release-to-refresh; dragging still moves the
		// header while this is disabled.
		mEnablePullRefresh = enable;
		header.setPullRefreshEnable(enable);
	}

    /**
     * 下拉停止
     * @param isSuccees
     * @param hasMoreData
     */
	public void stopRefresh(boolean isSuccees, boolean hasMoreData) {
		stopRefresh(isSuccees);
		setHasMoreData(hasMoreData);
	}

    /**
     * 下拉停止
     * @param isSuccees
     */
	public void stopRefresh(boolean isSuccees) {
		// Acts only while refreshing, so a second call does nothing.
		if (mPullRefreshing) {
			mPullRefreshing = false;
			if(isSuccees){
				header.setState(PullConstants.STATE_HEAD_SUCCEES);
			}else{
				header.setState(PullConstants.STATE_HEAD_FAIL);
			}
			mPullRefreshSuccess = true;
			// mPullRefreshing is already false here, so resetHeaderHeight aims at 0 and, with the
			// default wait flag, hands the scroll to waitRunnable.
			resetHeaderHeight(isWaitToStopRefresh);
		}
	}

    /**
     * 复位下拉位置
     * @param isWait
     */
	private void resetHeaderHeight(boolean isWait) {
		int height = header.getVisiableHeight();
		if (height == 0) // not visible.
			return;
		// refreshing and header isn't shown fully. do nothing.
		if (mPullRefreshing && height <= mHeaderViewHeight) {
			return;
		}
		// Example with a header height of 100: released at 150 while refreshing, the header
		// scrolls from 150 to 100; released at 150 otherwise, it scrolls to 0; at 80 while
		// refreshing, it stays put.
		int finalHeight = 0; // default: scroll back to dismiss header.
		// is refreshing, just scroll back to show all the header.
		if (mPullRefreshing && height > mHeaderViewHeight) {
			finalHeight = mHeaderViewHeight;
		}
		mScrollBack = SCROLLBACK_HEADER;
		if(isWait){
			mHandler.postDelayed(waitRunnable, 1000);
		}else{
			mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
			invalidate();
		}
	}

    /**
     * 更新下拉位置
     * @param delta
     */
	private void updateHeaderHeight(float delta) {
		// Delta is added to the current height, so a negative delta shrinks the header. States
		// change only when refresh is enabled and not already running.
		int height = (int) delta + header.getVisiableHeight();
		header.setVisiableHeight(height);
		requestLayout();
		if (mEnablePullRefresh && !mPullRefreshing) { 
			if (header.getVisiableHeight() > mHeaderViewHeight) {
				// Past its measured height the header is READY, meaning a release now starts
				// refreshing.
				header.setState(PullConstants.STATE_HEAD_READY);
			} else {
				header.setState(PullConstants.STATE_HEAD_NORMAL);
			}
		}
	}

    /**
     * 进入刷新状态
     * @param isRefreshCalback 是否回调onRefresh
     */
    public void setRefreshing(boolean isRefreshCalback) {
        // Uses the measured height, which stays 0 until the header's first layout;
        // setAutoRefreshing covers calls made that early.
        header.setVisiableHeight(mHeaderViewHeight);
        requestLayout();
        mPullRefreshing = true;
        header.setState(PullConstants.STATE_HEAD_REFRESHING);
        if(callback != null && isRefreshCalback){
        	callback.onRefresh();
        }
    }
    

    /**
     * 设置自动刷新
     */
    public void setAutoRefreshing(){
    	isAutoRefresh = true;
    }
    
    /**
     * 设置PullableCallback
     * @param callback
     */
    public void setPullableCallback(PullableCallback callback){
    	this.callback = callback;
    }
    
    /**
     * 添加Footer
     */
    private void addFooter(){
    	if(normalFooter == null){
    		// Before the first layout, footer is only set by the constructor that takes one.
    		normalFooter = footer != null ? footer : new PullableNormalFooter(getContext());
    		LayoutParams mParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    		mParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			addView(normalFooter.getPullableView(), mParams);
			footCount ++;
    	}else if(normalFooter == footer){
    		// The normal footer is already current, so there is nothing to swap.
    		return;
    	}
    	HPLog.i("PullableNormalFooter" , "添加自己的Footer   获取了对象");
    	if(customPullLoadMore != null){
    		// Hides the custom footer before switching away from it.
    		customPullLoadMore.getFooter().setVisiableHeight(0);
    	}
		footer = normalFooter;
		footer.setState(PullConstants.STATE_FOOT_NOMORE);
		updateFooterData();
	}
	
	/**
	 * 添加自定义的CustomFooter
	 */
	private void addCustomFooter(){
		if(customPullLoadMore != null && footer != customPullLoadMore.getFooter()){
			footer = customPullLoadMore.getFooter();
			updateFooterData();
		}
		// The normal footer is hidden in every case, so with no custom PullLoadMore this method
		// only collapses it.
		normalFooter.setVisiableHeight(0);
	}
	
	private void updateFooterData(){
		// One-shot listener on the new footer's view. It reads the footer field when it fires, so
		// if footers were swapped in between, it measures the footer that is current at that time.
		footer.getPullableView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				mFooterViewHeight = footer.getPullableView().getMeasuredHeight();
				footer.setVisiableHeight(0);
				footer.getPullableView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		});
		// Re-applies the load flag to the new footer. The nested checkFooter may swap footers
		// again, and the recursion ends once the current footer is the one it selects.
		setPullLoadEnable(mEnablePullLoad);
	}
	
	@Override
	public boolean updateFooterHeight(float delta) {
		//调用自定义的CustomPullLoadMore方法
		if(customPullLoadMore != null && footer == customPullLoadMore.getFooter()
				&&customPullLoadMore.updateFooterHeight(delta)){
		}else{
			// A positive delta grows the footer; dispatchTouchEvent passes the negated finger
			// delta.
			int height = footer.getVisiableHeight() + (int) delta;
			footer.setVisiableHeight(height);
			requestLayout();
			
			// Any positive height starts loading, so the footer has no release threshold like the
			// header's.
			if (mEnablePullLoad && !mPullLoading && mHasMoreData) {
				if(height > 0){
					startLoadMore();
				}
			}
		}
		return true;
	}

	@Override
	public boolean resetFooterHeight() {
		//调用自定义的CustomPullLoadMore方法
		if(!(customPullLoadMore != null && footer == customPullLoadMore.getFooter()
		&& customPullLoadMore.resetFooterHeight())){
			int height = footer.getVisiableHeight();
			if (height == 0) // not visible.
				return true;
			// refreshing and footer isn't shown fully. do nothing.
			if (mPullLoading && height <= mFooterViewHeight) {
				return true;
			}
			// Example with a footer height of 60: released at 90 while LOADING, the footer scrolls
			// back to 60; at 50 while loading, it stays put; in any other state, it scrolls to 0.
			int finalHeight = 0; // default: scroll back to dismiss footer.
			if(footer.getState() == PullConstants.STATE_FOOT_LOADING && height > mFooterViewHeight){
				finalHeight = mFooterViewHeight;
			}
			
			mScrollBack = SCROLLBACK_FOOTER;
			mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
			invalidate();
		}
		return true;
		
	}
	
	public void stopLoadMore(boolean hasMoreData){
		stopLoadMore();
		setHasMoreData(hasMoreData);
	}
	
	@Override
	public boolean startLoadMore() {
		// Set before delegating, so the scroll and drag paths don't start a second load. The
		// callback runs whether the delegate or this layout shows the loading state.
		mPullLoading = true;
		if(!(customPullLoadMore != null && footer == customPullLoadMore.getFooter()
		&& customPullLoadMore.startLoadMore())){
			footer.setState(PullConstants.STATE_FOOT_LOADING);
		}
		if(callback != null){
			callback.onLoadMore();
		}
		return true;
	}
	
	@Override
	public boolean stopLoadMore() {
		// Does nothing unless a load is running.
		if (mPullLoading) {
			mPullLoading = false;
			if(!(customPullLoadMore != null && footer == customPullLoadMore.getFooter()
					&& customPullLoadMore.stopLoadMore())){
				// The scroll starts first. The RESETING state then blocks footer swaps in
				// checkFooter and setPullLoadEnable until computeScroll sees height 0. A footer
				// already at height 0 has no scroll to wait for, so it ends the reset at once.
				resetFooterHeight();
				if (footer.getVisiableHeight() > 0) {
					footer.setState(PullConstants.STATE_FOOT_RESETING);
				} else {
					footer.setState(mHasMoreData ? PullConstants.STATE_FOOT_NORMAL : PullConstants.STATE_FOOT_NOMORE);
				}
			}
		}
		return true;
	}
	
	@Override
	public boolean setHasMoreData(boolean hasMoreData) {
		// Also sets the load flag to the same value, so setHasMoreData(false) turns pull-up
		// loading off and true turns it on.
		mHasMoreData = hasMoreData;
		setPullLoadEnable(hasMoreData);
		return true;
	}
	
	public void checkFooter(){
		// The normal footer is null before the first layout. While RESETING, swapping is deferred
		// to computeScroll.
		if(normalFooter == null || footer.getState() == PullConstants.STATE_FOOT_RESETING){
			return;
		}
		if(mEnablePullLoad && mHasMoreData){
			HPLog.i("PullableNormalFooter" , "换成自定义Footer");
			addCustomFooter();
		}else{
			HPLog.i("PullableNormalFooter" , "添加自己的Footer");
			addFooter();
		}
		
	}
	
	/**
	 * 设置是否支持上拉加载
	 * @param enable
	 */
	public void setPullLoadEnable(boolean enable){
		mEnablePullLoad = enable;
		// footer is null before the first layout when no footer was given. During RESETING only
		// the flag is stored, and the footer is not told.
		if(footer != null && footer.getState() != PullConstants.STATE_FOOT_RESETING){
			footer.setPullLoadEnable(enable);
		}
		checkFooter();
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			// For the header, each frame copies the Scroller's Y into the header height.
			if(mScrollBack == SCROLLBACK_HEADER){
				header.setVisiableHeight(mScroller.getCurrY());
				requestLayout();
			}else{
				//调用自定义的CustomPullLoadMore方法
				if(!( customPullLoadMore != null && footer == customPullLoadMore.getFooter()
					&& customPullLoadMore.shoudComputeScroll(mScroller.getCurrY()))){
					footer.setVisiableHeight(mScroller.getCurrY());
					requestLayout();
				}
				// Reaching 0 ends a footer reset. The state follows mHasMoreData, and checkFooter
				// performs any swap deferred during RESETING.
				if(footer.getVisiableHeight() == 0){
					if(mHasMoreData){
						footer.setState(PullConstants.STATE_FOOT_NORMAL);
					}else{
						footer.setState(PullConstants.STATE_FOOT_NOMORE);
					}
					checkFooter();
				}
			}
			// Schedules the next frame until computeScrollOffset returns false.
			postInvalidate();
		}
		super.computeScroll();
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// mLastY is -1 before the first event and after each ACTION_UP. A gesture that arrives
		// without ACTION_DOWN seeds it here, so its first delta is 0.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}

		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mLastY = ev.getRawY();
				mLastEventY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				final float currentY = ev.getRawY();
				//// 根据上次事件，拉动方向,此处由pullup和pulldown公用
				float delta = currentY - mLastY;
				// The header path runs when the content can pull down, the finger moves down and
				// no footer shows, or when the header shows and the finger moves up. Otherwise the
				// footer path runs if the content can pull up or the footer shows.
				if ((pullable.canPullDown() && delta > 0 && footer.getVisiableHeight() <= 0) || (header.getVisiableHeight() > 0 && delta < 0)) {
					//header显示
					if(delta > 0){
						// For example, an 18 px downward move adds 10 px to the header; upward
						// moves shrink it undamped.
						delta = delta / OFFSET_RADIO;
					}
                	updateHeaderHeight(delta);
				}else if(pullable.canPullUp() || footer.getVisiableHeight() > 0){
					//footer显示
					if(delta < 0){
						delta = delta / OFFSET_RADIO;
					}
					// Negated so that an upward move grows the footer: -18 is damped to -10, then
					// passed as +10.
					updateFooterHeight(-delta);
				}
				mLastY = ev.getRawY();
				break;
			case MotionEvent.ACTION_UP:
				mLastY = -1; // reset
				if (header.getVisiableHeight() > 0) {
					// A release past the measured height starts refreshing. The scroll-back that
					// follows then stops at full header height instead of 0.
					if (mEnablePullRefresh && header.getVisiableHeight() > mHeaderViewHeight) {
						mPullRefreshing = true;
						header.setState(PullConstants.STATE_HEAD_REFRESHING);
						if(callback != null){
							callback.onRefresh();
						}
                    }
                    resetHeaderHeight(false);
				}
                
                if (footer.getVisiableHeight() > 0) {
                	resetFooterHeight();
                }   
				break;
		}
		// Children always receive the event, and returning true claims every event for this layout
		// whatever the children do.
		super.dispatchTouchEvent(ev);
		return true;
	}
	
	public Pullable getPullable() {
		return pullable;
	}

	/**
	 * customPullLoadMore and the scroll listener are read from the pullable only at the first
	 * layout, so a later call changes only the canPullDown and canPullUp checks.
	 */
	public void setPullable(Pullable pullable) {
		this.pullable = pullable;
	}
	
	
	@Override
	public boolean isShoudDoOnScrolling() {
		return true;
	}

	@Override
	public boolean isCanLoadMoreOnScrolling() {
		// Used on scroll for the normal footer: the content is at its end, loading is enabled and
		// idle, and more data is flagged.
		return pullable.canPullUp() && mEnablePullLoad && !mPullLoading && mHasMoreData;
	}
	
	private PullableOnScrollLintener pullableOnScrollLintener = new PullableOnScrollLintener(){
		@Override
		public void onScolling() {
			// When the custom footer is current and wants scroll handling, both the layout's flags
			// and the delegate must allow the load. Otherwise the current footer is shown and laid
			// out before loading starts.
			if(customPullLoadMore != null && footer == customPullLoadMore.getFooter() && customPullLoadMore.isShoudDoOnScrolling()){
				if (mEnablePullLoad && mHasMoreData && !mPullLoading && customPullLoadMore.isCanLoadMoreOnScrolling()) {
					startLoadMore();
				}
			}else{
				if(isCanLoadMoreOnScrolling()){
					footer.show();
					requestLayout();
					startLoadMore();
				}
			}
		}
    };

	@Override
	public PullableFooter getFooter() {
		return footer;
	}

	/**
	 * Returning false means not handled, which is the answer that makes computeScroll apply the
	 * default footer height update.
	 */
	@Override
	public boolean shoudComputeScroll(int scrollCurentY) {
		//是否自处理ComputeScroll
		return false;
	}

}
