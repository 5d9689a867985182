/*
 * Shows a single photo tag: a label with a brand or location icon, laid out as a left-facing or
 * right-facing variant and decorated with an endless pulse animation. setData stores the model and
 * calls setDirection, which inflates the matching layout and then setVisible, which picks the
 * icon, fills in the text and starts the loop. The loop runs white on the pointer icon, then black
 * on blackIcon1, then black on blackIcon2, then white again; each step starts the next from its
 * end callback after a 10 ms post. The isShow flag and a Boolean tag on each icon both gate every
 * step, and attaching or detaching the view pauses and resumes the loop.
 */
package com.alrilin.core.module.tag.ui.view.tagview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrilin.R;
import com.alrilin.core.app.SCApplication;
import com.alrilin.core.module.pictureviewer.ui.viewmodel.TagViewModel;

/**
 * 标签view
 *
 */
public class TagView extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Null until setData runs; setVisible, toggleDirection and both click callbacks read it.
     */
    private TagViewModel taginfo;

    private TagViewListener listener;

    /**
     * Icon that the white animation runs on; each inflate resets it to brandIcon, and setVisible
     * may switch it to geoIcon.
     */
    public ImageView viewPointer;

    protected ImageView brandIcon, geoIcon;

    public ImageView blackIcon1, blackIcon2;

    public TextView textview;

    /**
     * Loaded once per instance. Each start call replaces the animation's listener, so only the
     * most recently started chain continues.
     */
    public Animation blackAnimation1 = AnimationUtils.loadAnimation(SCApplication.getInstance(), R.anim.black_anim),
            blackAnimation2 = AnimationUtils.loadAnimation(SCApplication.getInstance(), R.anim.black_anim),
            whiteAnimation = AnimationUtils.loadAnimation(SCApplication.getInstance(), R.anim.anim_tag_white);

    /**
     * True while the loop should keep going; every end callback returns early once it is false.
     */
    public boolean isShow = false;

    /**
     * Copy of isShow taken at detach, so onAttachedToWindow knows whether to restart the loop.
     */
    private boolean isShowTag = false;


    private int direction = 0;// 0 左侧 1 右侧

    public interface TagViewListener {
        void onTagViewClicked(TagView view, TagViewModel tag);

        void onTagViewLongClicked(TagView view, TagViewModel tag);
    }

    /**
     * None of the constructors inflates a layout unless a direction is given, so the child views
     * stay null until setData or setDirection is called.
     */
    public TagView(Context context) {
        this(context, null);

    }

    /**
     * Inflates at once, but taginfo is still null here, so setVisible skips the text and icon
     * choice and the pointer stays brandIcon.
     */
    public TagView(Context context, int direction) {
        this(context, null);
        setDirection(direction);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        setOnLongClickListener(this);
    }

    /**
     * Used only to delay each loop step by 10 ms, which lets the finished animation be cleared and
     * reset before the next one starts.
     */
    private Handler handler = new Handler();

    /**
     * 清动画
     */
    public final void clearAnim() {
        // Unlike clearAnimFromDettach, this also clears isShow, so a later show() call can start
        // the loop again.
        clearAnimFromDettach();
        isShow = false;
    }

    /**
     * 从父ViewGroup中去掉时清除动画
     */
    public final void clearAnimFromDettach() {
        // All four children are assigned together on inflate, so a non-null blackIcon1 means the
        // layout exists.
        if (blackIcon1 != null) {

            blackIcon1.clearAnimation();
            blackIcon2.clearAnimation();
            viewPointer.clearAnimation();
            // False tags make any runnable that is already posted skip its next step, even when
            // isShow becomes true again before it runs.
            viewPointer.setTag(false);
            blackIcon1.setTag(false);
            blackIcon2.setTag(false);
        }
    }


    public void setDirection(int direction) {
        this.direction = direction;

        // Stops the loop on the old children before they are removed and replaced.
        clearAnim();

        removeAllViews();

        // 0 inflates the left layout; any other value inflates the right one.
        if (direction == 0) {
            inflatLeft(getContext());
        } else {
            inflatRight(getContext());
        }
    }


    public void toggleDirection() {
        // Flips 0 to 1 and any other value to 0. setData then inflates the new variant again.
        if (taginfo.direction == 0) {
            taginfo.direction = 1;
        } else {
            taginfo.direction = 0;
        }
        setData(taginfo);
    }

    /**
     * 右侧
     */
    private void inflatRight(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_tag_right, this);
        textview = (TextView) findViewById(R.id.text);
        textview.setVisibility(VISIBLE);
        blackIcon1 = (ImageView) findViewById(R.id.blackIcon1);
        blackIcon2 = (ImageView) findViewById(R.id.blackIcon2);
        brandIcon = (ImageView) findViewById(R.id.brandIcon);
        geoIcon = (ImageView) findViewById(R.id.geoIcon);

        viewPointer = brandIcon;
        setVisible();
    }

    /**
     * 左侧
     */
    private void inflatLeft(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_tag_left, this);
        textview = (TextView) findViewById(R.id.text);
        textview.setVisibility(VISIBLE);
        blackIcon1 = (ImageView) findViewById(R.id.blackIcon1);
        blackIcon2 = (ImageView) findViewById(R.id.blackIcon2);
        brandIcon = (ImageView) findViewById(R.id.brandIcon);
        geoIcon = (ImageView) findViewById(R.id.geoIcon);
        viewPointer = brandIcon;
        setVisible();
    }

    private Runnable startBlackAnimation1Runnable;

    /**
     * One step of the pulse loop. When blackAnimation1 ends, the next step is blackAnimation2 on
     * blackIcon2.
     */
    public final void startBlackAnimation1(final ImageView imageView) {
        blackAnimation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!isShow) {
                    return;
                }
                startBlackAnimation2Runnable = new Runnable() {
                    @Override
                    public void run() {
                        // Clearing and resetting inside the posted runnable gives the animation a
                        // fresh start on the next cycle.
                        imageView.clearAnimation();
                        blackAnimation1.reset();
                        // The tag must already hold a Boolean, as set by show() or
                        // clearAnimFromDettach; false stops the chain here.
                        if ((Boolean) imageView.getTag()) {
                            startBlackAnimation2(blackIcon2);

                        }
                    }
                };
                handler.postDelayed(startBlackAnimation2Runnable, 10);
            }
        });
        imageView.clearAnimation();
        imageView.startAnimation(blackAnimation1);
    }

    private Runnable startBlackAnimation2Runnable, startWhiteAnimationRunnable;

    /**
     * Second black step; when it ends, the loop returns to the white animation on viewPointer.
     */
    public final void startBlackAnimation2(final ImageView imageView) {
        blackAnimation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!isShow) {
                    return;
                }
                startWhiteAnimationRunnable = new Runnable() {
                    @Override
                    public void run() {
                        imageView.clearAnimation();
                        blackAnimation2.reset();
                        if ((Boolean) imageView.getTag()) {
                            startWhiteAnimation(viewPointer);

                        }
                    }
                };
                handler.postDelayed(startWhiteAnimationRunnable, 10);
            }
        });
        imageView.clearAnimation();
        imageView.startAnimation(blackAnimation2);
    }

    /**
     * First step of the loop, as started by show(); when it ends, the next step is blackAnimation1
     * on blackIcon1.
     */
    public final void startWhiteAnimation(final ImageView imageView) {
        whiteAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!isShow) {
                    return;
                }
                startBlackAnimation1Runnable = new Runnable() {
                    @Override
                    public void run() {
                        imageView.clearAnimation();
                        whiteAnimation.reset();
                        if ((Boolean) imageView.getTag()) {
                            startBlackAnimation1(blackIcon1);

                        }
                    }
                };
                handler.postDelayed(startBlackAnimation1Runnable, 10);
            }
        });
        imageView.clearAnimation();
        imageView.startAnimation(whiteAnimation);
    }

    protected final void setVisible() {
        if (this.textview != null && this.taginfo != null) {
            // Any type other than CustomPoint or OfficalPoint shows the geo icon, and that icon
            // becomes the pulse target.
            if (TagViewModel.Type.CustomPoint != this.taginfo.type && TagViewModel.Type.OfficalPoint != this.taginfo.type) {
                viewPointer = geoIcon;
                geoIcon.setVisibility(View.VISIBLE);
                brandIcon.setVisibility(View.GONE);
            } else {
                viewPointer = brandIcon;
                geoIcon.setVisibility(View.GONE);
                brandIcon.setVisibility(View.VISIBLE);
            }
            textview.setText(this.taginfo.tagName);
            textview.setVisibility(View.VISIBLE);
        }
        // show() does nothing while isShow is true, so clearing first makes the loop restart on
        // the newly inflated children.
        clearAnim();
        show();
    }

    public void show() {
        // The guard makes repeated calls harmless: a loop that is already running is not started a
        // second time.
        if (!isShow) {
            isShow = true;
            // The tags must be set to true before the animation starts, because every step checks
            // them.
            viewPointer.setTag(true);
            blackIcon1.setTag(true);
            blackIcon2.setTag(true);
            startWhiteAnimation(viewPointer);
        }
    }

    /**
     * The model is stored before setDirection, so the setVisible call during inflation sees it.
     */
    public void setData(TagViewModel mTagInfo) {
        this.taginfo = mTagInfo;
        // update layout
        setDirection(mTagInfo.direction);
    }

    public TagViewModel getData() {
        return this.taginfo;
    }

    public void setTagViewListener(TagViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (this.listener != null) {
            listener.onTagViewClicked(TagView.this, this.taginfo);
            return;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (this.listener != null) {
            listener.onTagViewLongClicked(TagView.this, this.taginfo);
            return false;
        }
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes the pulse only if it was running when the view was detached.
        if (isShowTag) {
            show();
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The state is saved before clearAnim sets isShow to false.
        isShowTag = isShow;
        clearAnim();
        isShow = false;
    }

    private class TagGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (listener != null) {
                listener.onTagViewClicked(TagView.this, taginfo);
                return true;
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (listener != null) {
                listener.onTagViewLongClicked(TagView.this, taginfo);
            }
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // The scroll distances are used directly as the offset.
            setPosition(TagView.this, (int) distanceX, (int) distanceY);
            return true;
        }

        /**
         * 设置出现的标签的 位置点
         */
        private void setPosition(TagView v, int dx, int dy) {
            // The parent must be a FrameLayout, or this cast throws.
            int parentWidth = ((FrameLayout) v.getParent()).getWidth();
            int parentHeight = ((FrameLayout) v.getParent()).getHeight();
            int l = v.getLeft() + dx;
            int t = v.getTop() + dy;
            // The tag is clamped inside the parent. For example, with parent width 1000, tag width
            // 200 and l 900, 900 + 200 >= 1000, so l becomes 800.
            if (l < 0) {
                l = 0;
            } else if (v.getWidth() + l >= parentWidth) {
                l = parentWidth - v.getWidth();
            }
            if (t < 0) {
                t = 0;
            } else if (v.getHeight() + t >= parentHeight) {
                t = parentHeight - v.getHeight();
            }

            int r = l + v.getWidth();
            int b = t + v.getHeight();

            v.layout(l, t, r, b);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();
            params.leftMargin = l;
            params.topMargin = t;
            v.setLayoutParams(params);
            TagViewModel viewModel = v.getData();
            // Position is stored as a fraction of the parent size; in the example above, x = 800 /
            // 1000 = 0.8.
            viewModel.x = l * 1.0f / parentWidth;
            viewModel.y = t * 1.0f / parentHeight;
        }
    }

}
