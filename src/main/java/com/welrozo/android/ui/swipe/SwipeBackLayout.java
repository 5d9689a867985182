/*
 * Wraps an activity's content and lets a ViewDragHelper drag it from the enabled edges. The edge
 * touched at capture, stored in mTrackingEdge, fixes the drag's axis and direction, the settle
 * target and the scrim area. Each move stores the offset for onLayout and updates mScrollPercent,
 * which fades the scrim and finishes the activity at 1. Releases and scrollToFinishActivity only
 * start a settle, which computeScroll drives frame by frame; until a content view is set, touch
 * handling is off.
 */
package com.welrozo.android.ui.swipe;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welrozo.android.R;

/**
 * 滑动返回布局：从边缘拖动内容视图，拖过阈值松手后内容滑出并关闭Activity。
 * 用attachToActivity把Activity的内容放进本布局
 */
public class SwipeBackLayout extends FrameLayout {
	public static final int EDGE_LEFT = ViewDragHelper.EDGE_LEFT;
	public static final int EDGE_RIGHT = ViewDragHelper.EDGE_RIGHT;
	public static final int EDGE_BOTTOM = ViewDragHelper.EDGE_BOTTOM;
	public static final int EDGE_ALL = EDGE_LEFT | EDGE_RIGHT | EDGE_BOTTOM;
	/** xml属性edge_flag的取值 0 left,1 right,2 bottom,3 all 对应的边缘 */
	private static final int[] EDGE_FLAGS = { EDGE_LEFT, EDGE_RIGHT, EDGE_BOTTOM, EDGE_ALL };
	/** 松手时滑过的比例超过它就关闭 */
	private static final float DEFAULT_SCROLL_THRESHOLD = 0.3f;
	/** 未滑动时背后遮罩的透明度 */
	private static final int DEFAULT_SCRIM_ALPHA = 0x99;

	private Activity mActivity;
	private View mContentView;
	private ViewDragHelper mDragHelper;
	private boolean mEnable = true;
	private int mEdgeFlag;
	private int mTrackingEdge;
	private float mScrollPercent;
	private int mContentLeft;
	private int mContentTop;
	private boolean mInLayout;

	public SwipeBackLayout(Context context) {
		this(context, null);
	}

	public SwipeBackLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SwipeBackLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mDragHelper = ViewDragHelper.create(this, new ViewDragCallback());
		// A missing edge_flag reads as 0, the left edge; the value indexes EDGE_FLAGS, so only 0
		// to 3 are valid.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwipeBackLayout, defStyle, 0);
		// edge_size不读：support库的ViewDragHelper不能设置边缘宽度，用它的默认值(20dp)
		setEdgeTrackingEnabled(EDGE_FLAGS[a.getInt(R.styleable.SwipeBackLayout_edge_flag, 0)]);
		a.recycle();
		float density = getResources().getDisplayMetrics().density;
		// Release speeds under 400dp per second reach onViewReleased as 0, so slow releases are
		// decided by the 30% threshold rather than by direction.
		mDragHelper.setMinVelocity(400 * density);
	}

	/**
	 * 把Activity的内容视图移进本布局，本布局成为decorView的子视图
	 */
	public void attachToActivity(Activity activity) {
		mActivity = activity;
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		View decorChild = decor.getChildAt(0);
		// The content is moved, not copied, so its views keep their state; it must leave decor
		// first because a view that has a parent cannot be added to another.
		decor.removeView(decorChild);
		addView(decorChild);
		setContentView(decorChild);
		decor.addView(this);
	}

	public void setContentView(View view) {
		mContentView = view;
	}

	/** 是否允许滑动返回 */
	public void setEnableGesture(boolean enable) {
		mEnable = enable;
	}

	/** EDGE_LEFT/EDGE_RIGHT/EDGE_BOTTOM/EDGE_ALL */
	public void setEdgeTrackingEnabled(int edgeFlags) {
		mEdgeFlag = edgeFlags;
		mDragHelper.setEdgeTrackingEnabled(mEdgeFlag);
	}

	/**
	 * 把内容滑出屏幕并关闭Activity
	 */
	public void scrollToFinishActivity() {
		if (mContentView == null) {
			return;
		}
		int left = 0, top = 0;
		// With several edges enabled, left is chosen over right and right over bottom; e.g.
		// EDGE_ALL slides the content right by its full width.
		if ((mEdgeFlag & EDGE_LEFT) != 0) {
			left = mContentView.getWidth();
			mTrackingEdge = EDGE_LEFT;
		} else if ((mEdgeFlag & EDGE_RIGHT) != 0) {
			left = -mContentView.getWidth();
			mTrackingEdge = EDGE_RIGHT;
		} else if ((mEdgeFlag & EDGE_BOTTOM) != 0) {
			top = -mContentView.getHeight();
			mTrackingEdge = EDGE_BOTTOM;
		}
		mDragHelper.smoothSlideViewTo(mContentView, left, top);
		invalidate();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (!mEnable || mContentView == null) {
			return false;
		}
		try {
			return mDragHelper.shouldInterceptTouchEvent(event);
		} catch (ArrayIndexOutOfBoundsException e) {
			// 多指时ViewDragHelper的已知问题，忽略这次事件
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mEnable || mContentView == null) {
			return false;
		}
		mDragHelper.processTouchEvent(event);
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		mInLayout = true;
		if (mContentView != null) {
			// The content goes to the stored drag offset, not 0,0, so a layout pass during a drag
			// keeps it where the finger left it.
			mContentView.layout(mContentLeft, mContentTop, mContentLeft + mContentView.getMeasuredWidth(),
					mContentTop + mContentView.getMeasuredHeight());
		}
		mInLayout = false;
	}

	@Override
	public void requestLayout() {
		if (!mInLayout) {
			super.requestLayout();
		}
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		boolean ret = super.drawChild(canvas, child, drawingTime);
		if (child == mContentView && mScrollPercent > 0 && mDragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE) {
			// 内容滑开后露出的区域画一层随滑动变淡的遮罩
			int alpha = (int) (DEFAULT_SCRIM_ALPHA * (1 - mScrollPercent));
			canvas.save();
			// The clip covers only the area the content uncovered: to its left, to its right, or
			// below its bottom for a bottom drag, which moves the content up.
			if ((mTrackingEdge & EDGE_LEFT) != 0) {
				canvas.clipRect(0, 0, child.getLeft(), getHeight());
			} else if ((mTrackingEdge & EDGE_RIGHT) != 0) {
				canvas.clipRect(child.getRight(), 0, getRight(), getHeight());
			} else if ((mTrackingEdge & EDGE_BOTTOM) != 0) {
				canvas.clipRect(child.getLeft(), child.getBottom(), getRight(), getHeight());
			}
			// alpha << 24 is black at that alpha; e.g. at mScrollPercent 0.5, alpha is (int)(153 *
			// 0.5) = 76.
			canvas.drawColor(alpha << 24);
			canvas.restore();
		}
		return ret;
	}

	@Override
	public void computeScroll() {
		// This is true while a settle is still running; the invalidate brings computeScroll back
		// next frame.
		if (mDragHelper.continueSettling(true)) {
			postInvalidateOnAnimation();
		}
	}

	private class ViewDragCallback extends ViewDragHelper.Callback {
		@Override
		public boolean tryCaptureView(View view, int pointerId) {
			// When a corner touches two edges, left wins over right and right over bottom.
			boolean edgeTouched = mDragHelper.isEdgeTouched(mEdgeFlag, pointerId);
			if (edgeTouched) {
				if (mDragHelper.isEdgeTouched(EDGE_LEFT, pointerId)) {
					mTrackingEdge = EDGE_LEFT;
				} else if (mDragHelper.isEdgeTouched(EDGE_RIGHT, pointerId)) {
					mTrackingEdge = EDGE_RIGHT;
				} else if (mDragHelper.isEdgeTouched(EDGE_BOTTOM, pointerId)) {
					mTrackingEdge = EDGE_BOTTOM;
				}
			}
			return view == mContentView && edgeTouched;
		}

		@Override
		public int getViewHorizontalDragRange(View child) {
			// The masked flag serves as the range; it is non-zero, which lets the helper start
			// horizontal drags, only when left or right is enabled.
			return mEdgeFlag & (EDGE_LEFT | EDGE_RIGHT);
		}

		@Override
		public int getViewVerticalDragRange(View child) {
			return mEdgeFlag & EDGE_BOTTOM;
		}

		@Override
		public int clampViewPositionHorizontal(View child, int left, int dx) {
			// Left-edge drags stay between 0 and the width, right-edge drags between minus the
			// width and 0; e.g. on a 1080px view, a left-edge drag to -50 gives 0.
			if ((mTrackingEdge & EDGE_LEFT) != 0) {
				return Math.min(child.getWidth(), Math.max(left, 0));
			} else if ((mTrackingEdge & EDGE_RIGHT) != 0) {
				return Math.min(0, Math.max(left, -child.getWidth()));
			}
			return 0;
		}

		@Override
		public int clampViewPositionVertical(View child, int top, int dy) {
			if ((mTrackingEdge & EDGE_BOTTOM) != 0) {
				return Math.min(0, Math.max(top, -child.getHeight()));
			}
			return 0;
		}

		@Override
		public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
			if ((mTrackingEdge & (EDGE_LEFT | EDGE_RIGHT)) != 0) {
				// Right and bottom drags give negative offsets, hence abs; e.g. left -540 on a
				// 1080px view gives 0.5.
				mScrollPercent = Math.abs((float) left / mContentView.getWidth());
			} else if ((mTrackingEdge & EDGE_BOTTOM) != 0) {
				mScrollPercent = Math.abs((float) top / mContentView.getHeight());
			}
			mContentLeft = left;
			mContentTop = top;
			invalidate();
			// 完全滑出后关闭
			if (mScrollPercent >= 1 && mActivity != null && !mActivity.isFinishing()) {
				// isFinishing keeps this from running again as more positions at 100% arrive; the
				// zero transition drops the close animation because the content has already slid
				// out.
				mActivity.finish();
				mActivity.overridePendingTransition(0, 0);
			}
		}

		@Override
		public void onViewReleased(View releasedChild, float xvel, float yvel) {
			int width = releasedChild.getWidth();
			int height = releasedChild.getHeight();
			int left = 0, top = 0;
			if ((mTrackingEdge & EDGE_LEFT) != 0) {
				// A fling toward the open side closes at any distance, and one back toward the
				// edge returns; at speed 0 it closes only past 30%, e.g. 0.4 closes and 0.2 snaps
				// back.
				left = xvel > 0 || xvel == 0 && mScrollPercent > DEFAULT_SCROLL_THRESHOLD ? width : 0;
			} else if ((mTrackingEdge & EDGE_RIGHT) != 0) {
				left = xvel < 0 || xvel == 0 && mScrollPercent > DEFAULT_SCROLL_THRESHOLD ? -width : 0;
			} else if ((mTrackingEdge & EDGE_BOTTOM) != 0) {
				top = yvel < 0 || yvel == 0 && mScrollPercent > DEFAULT_SCROLL_THRESHOLD ? -height : 0;
			}
			mDragHelper.settleCapturedViewAt(left, top);
			invalidate();
		}
	}
}
