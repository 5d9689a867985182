/*
 * Stacks an image view and a transparent tag layer of the same size, and places TagViews on that
 * layer at positions stored as fractions of the shared static width and height. setTagList or
 * addTag builds the tags. setCanZoom attaches a PhotoViewAttacher, which reports taps and matrix
 * changes to the TagsImageListener and turns on drag mode. All tags share one touch listener,
 * which moves tags, detects taps and long presses and writes new fractions back into the tag
 * models. showTags animates the whole tag layer in or out.
 */
package com.alrilin.core.module.tag.ui.view.tagview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welrozo.android.util.HPDisplayUtil;
import com.welrozo.android.util.HPLog;
import com.alrilin.R;
import com.alrilin.core.app.SCApplication;
import com.alrilin.core.common.ui.view.photoview.PhotoViewAttacher;
import com.alrilin.core.module.pictureviewer.ui.viewmodel.TagViewModel;

import java.util.List;

public class TagsImageViewLayout extends FrameLayout implements TagView.TagViewListener {
    private static final String TAG = TagsImageViewLayout.class.getSimpleName();
    private ImageView imageView;
    /**
     * Static, so every instance shares these and each init overwrites them; all fraction-to-pixel
     * conversions here use them, not the container's measured size.
     */
    public static int width, height;
    private FrameLayout tagContainer;
    private TagsImageListener listener;
    private PhotoViewAttacher imageAttacher;
    /**
     * Chooses which branch of tagOnTouchListener runs; setCanZoom sets it to true.
     */
    private boolean isCanTouchTag = false;
    /**
     * Starts true, matching the tag layer's initial visibility; toggleTagShow reads it.
     */
    private boolean isTagShow = true;

    private Animation animIn;
    private Animation animOut;

    private int size;

    public interface TagsImageListener {
        public void onTagViewClicked(TagView view, TagViewModel tag);

        public void onTagViewLongClicked(TagView view, TagViewModel tag);

        public void onTagsContainerClicked(View view, float x, float y, float xProportion, float yProportion);

        public void onMatrixChanged(RectF rect, Matrix matrix);

        public void onImgTagViewClicked(TagViewModel tag);
    }

    public TagsImageViewLayout(Context context) {
        super(context);
        init(context, null);
    }

    public TagsImageViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        initAnimation();
        // For example, with screen width 1080 and converted margins of 45 and 15, size and height
        // are 990 and width is 1050.
        size = HPDisplayUtil.screenW - HPDisplayUtil.convertDIP2PX(SCApplication.getInstance(), 15) * 2;
        height = size;
        width = HPDisplayUtil.screenW - HPDisplayUtil.convertDIP2PX(SCApplication.getInstance(), 5) * 2;
        imageView = new ImageView(context);
        imageView.setBackgroundColor(context.getResources().getColor(R.color.color_black));
        imageView.setId(R.id.iv_pictures);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The image and the tag layer share this one params object, so both get the same width x
        // height box at the top-left.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        imageView.setLayoutParams(params);
        addView(imageView);
        tagContainer = new FrameLayout(context);
        tagContainer.setLayoutParams(params);
        // Added after the image, so the tag layer draws on top and receives touches first.
        addView(tagContainer);
    }

    private void initAnimation() {
        // The null checks make each animation load only once, even if initAnimation runs again.
        if (this.animIn == null) {
            this.animIn = AnimationUtils.loadAnimation(SCApplication.getInstance(), R.anim.push_bottom_in);
            this.animIn.setDuration(100);
            this.animIn.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Visibility changes only when the animation ends; the 100 ms entry plays on
                    // the layer in its current state.
                    TagsImageViewLayout.this.tagContainer.setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        if (this.animOut == null) {
            this.animOut = AnimationUtils.loadAnimation(SCApplication.getInstance(), R.anim.push_up_out);
            this.animOut.setDuration(500);
            this.animOut.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The 500 ms exit ends by hiding the layer, so its tags stop drawing.
                    TagsImageViewLayout.this.tagContainer.setVisibility(INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }

    }

    public void addTag(TagViewModel viewModel) {
        // The tag's own click callbacks come back to the empty implementations below; taps are
        // handled by tagOnTouchListener instead.
        TagView tagView = new TagView(getContext());
        tagView.setTagViewListener(this);
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        HPLog.i(TAG, "width=" + width + ",height=" + height + ",screen=" + HPDisplayUtil.screenH + "x" + HPDisplayUtil.screenW);
        HPLog.i(TAG, "addTag x百分比 " + viewModel.x + ",y百分比 " + viewModel.y + ",width=" + width + ",height=" + height);
        // The fraction is scaled by the static size. For example, x 0.5 with width 1050 gives
        // leftMargin 525.
        params.leftMargin = (int) (width * viewModel.x);
        params.topMargin = (int) (height * viewModel.y);
        HPLog.i(TAG, "addTag leftMargin= " + params.leftMargin + ",topMargin " + params.topMargin + ",width=" + width + ",height=" + height);
        tagView.setOnTouchListener(tagOnTouchListener);
        tagContainer.addView(tagView, params);
        // setData runs after the tag is added, so inflation and the start of the pulse happen with
        // the view already in the container.
        tagView.setData(viewModel);
    }

    public void removeTag(View view) {
        tagContainer.removeView(view);
    }

    /**
     * 设置标特的 viewmodel
     */
    public void setTagList(List<TagViewModel> tags) {
        // Clears the old tags first; a null or empty list leaves the layer empty.
        tagContainer.removeAllViews();
        if (tags != null && tags.size() > 0) {
            for (TagViewModel viewModel : tags) {
                addTag(viewModel);
            }
        }
    }

    public void toggleTagShow() {
        showTags(!isTagShow);
    }

    /**
     * 切换标签的显示状态
     */
    public void showTags(boolean isShow) {
        // Any running animation is cleared first, so a quick toggle replaces it instead of
        // stacking.
        if (isShow) {
            tagContainer.clearAnimation();
            tagContainer.startAnimation(animIn);
        } else {
            tagContainer.clearAnimation();
            tagContainer.startAnimation(animOut);
        }
        // Updated at once, while visibility only changes at animation end, so a toggle during the
        // animation flips the saved state anyway.
        this.isTagShow = isShow;
    }

    /**
     * 获取图片控件
     */
    public ImageView getImageView() {
        return imageView;
    }

    /**
     * 保证比例缩放,中心点裁切
     */
    public void setCanZoom() {
        // Any earlier attacher is cleaned up before a new one replaces it on the same image view.
        if (imageAttacher != null) {
            imageAttacher.cleanup();
        }
        imageAttacher = new PhotoViewAttacher(getImageView());
        imageAttacher.setMaximumScale(10);
        imageAttacher.setMinimumScale(1);
        imageAttacher.setMediumScale(5);
        imageAttacher.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // These two methods use imageAttacher directly, so they must run after it has been
        // assigned above.
        setContainerClickToAddTag();
        setContainerMatrixChanged();
        setCanTouchTag(true);
    }

    public void update(Matrix displayMatrix) {
        // A non-null matrix is applied to the image view whether or not an attacher exists; a null
        // matrix asks the attacher to recompute, which needs setCanZoom to have run.
        if (displayMatrix != null && imageAttacher != null) {
            getImageView().setImageMatrix(displayMatrix);
        } else if (displayMatrix == null) {
            imageAttacher.update();
        } else {
            getImageView().setImageMatrix(displayMatrix);
        }
    }

    public Matrix getDisplayMatrix() {
        // Falls back to the image view's own matrix when no attacher exists.
        return imageAttacher != null ? imageAttacher.getDisplayMatrix() : getImageView().getImageMatrix();
    }

    public void cleanUp() {
        if (imageAttacher != null) {
            imageAttacher.cleanup();
        }
    }

    public Bitmap getDisplayBitmap() {
        // Returns null until setCanZoom has created an attacher.
        return imageAttacher != null ? imageAttacher.getVisibleRectangleBitmap() : null;
    }

    public FrameLayout getTagContainer() {
        return tagContainer;
    }

    // 为 true 时标签可拖动，否则点击标签回调 onImgTagViewClicked
    public void setCanTouchTag(boolean isCanTouchTag) {
        this.isCanTouchTag = isCanTouchTag;
    }

    public void setContainerClickToAddTag() {
        // Needs imageAttacher to be non-null, so it can only be called after setCanZoom.
        imageAttacher.setOnViewTapListener(onViewTapListener);
    }

    public void setContainerMatrixChanged() {
        imageAttacher.setOnMatrixChangeListener(onMatrixChangedListener);
    }

    private PhotoViewAttacher.OnViewTapListener onViewTapListener = new PhotoViewAttacher.OnViewTapListener() {
        @Override
        public void onViewTap(View view, float x, float y) {
            // Passes both the raw tap point and its fraction of the static size; for example, x
            // 525 with width 1050 gives 0.5.
            HPLog.i(TAG, "onViewTap x百分比 " + x / width + ",y百分比 " + y / height + ",width=" + width + ",height=" + height);
            if (listener != null)
                listener.onTagsContainerClicked(view, x, y, x / width, y / height);
        }
    };

    private PhotoViewAttacher.OnMatrixChangedListener onMatrixChangedListener = new PhotoViewAttacher.OnMatrixChangedListener() {
        @Override
        public void onMatrixChanged(RectF rect) {
            if (listener != null)
                listener.onMatrixChanged(rect, imageAttacher.getDisplayMatrix());
        }
    };

    /**
     * One instance serves every tag, so these fields hold the state of whichever tag was touched
     * last; this relies on one tag being touched at a time.
     */
    private View.OnTouchListener tagOnTouchListener = new View.OnTouchListener() {
        float startx = 0, starty = 0, downX = 0, downY = 0;
        float mx;
        float my;
        long downTime;
        private boolean isLongShow;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final TagView tagView = (TagView) v;
            // Drag mode: tags follow the finger and report clicks and long presses to
            // onTagViewClicked and onTagViewLongClicked.
            if (TagsImageViewLayout.this.isCanTouchTag) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downTime = System.currentTimeMillis();
                        isLongShow = false;
                        startx = event.getRawX();
                        starty = event.getRawY();
                        downX = event.getRawX();
                        downY = event.getRawY();
                        HPLog.i(TAG, "点击下" + "downX=" + downX + ",downY=" + downY);
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // CANCEL is treated like UP here, so a cancelled gesture can still count
                        // as a click.
                        int upX = (int) event.getRawX();
                        int upY = (int) event.getRawY();
                        mx = upX - downX;
                        my = upY - downY;
                        // A click needs less than 30 px of travel on each axis and less than 200
                        // ms between down and up.
                        if (Math.abs(mx) < 30 && Math.abs(my) < 30) {
                            if (listener != null && System.currentTimeMillis() - downTime < 200) {
                                listener.onTagViewClicked(tagView, tagView.getData());
                            }
                        }

                        break;
                    case MotionEvent.ACTION_MOVE:
                        int moveX = (int) event.getRawX();
                        int moveY = (int) event.getRawY();
                        // The delta is measured from the previous MOVE, not from the down point,
                        // so each event moves the tag only by the new movement.
                        mx = moveX - startx;
                        my = moveY - starty;
                        TagsImageViewLayout.this.setPosition(tagView, (int) mx, (int) my);
                        startx = (int) event.getRawX();
                        starty = (int) event.getRawY();
                        // Moving more than 30 px from the down point resets the timer, so a long
                        // press fires only after more than 1000 ms near the down point. It is
                        // checked only when MOVE events arrive, and isLongShow limits it to once
                        // per gesture.
                        if (listener != null && downTime > 0) {
                            if (Math.abs(moveX - downX) > 30 || Math.abs(moveY - downY) > 30)
                                downTime = System.currentTimeMillis();
                            if (!isLongShow && System.currentTimeMillis() - downTime > 1000) {
                                listener.onTagViewLongClicked(tagView, tagView.getData());
                                isLongShow = true;
                            }
                        }
                        break;
                }
            } else {
                // Read-only mode: tags do not move, and a short tap is reported through
                // onImgTagViewClicked; MOVE and CANCEL are ignored.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downTime = System.currentTimeMillis();
                        isLongShow = false;
                        startx = event.getRawX();
                        starty = event.getRawY();
                        downX = event.getRawX();
                        downY = event.getRawY();
                        HPLog.i(TAG, "点击下" + "downX=" + downX + ",downY=" + downY);
                        break;

                    case MotionEvent.ACTION_UP:
                        int upX = (int) event.getRawX();
                        int upY = (int) event.getRawY();
                        mx = upX - downX;
                        my = upY - downY;
                        if (Math.abs(mx) < 30 && Math.abs(my) < 30) {
                            if (listener != null && System.currentTimeMillis() - downTime < 200) {
                                listener.onImgTagViewClicked(tagView.getData());
                            }
                        }

                        break;
                }
            }
            // Returning true consumes every event, so TagView's own click and long-click listeners
            // never see these touches.
            return true;
        }
    };

    /**
     * Keeps the tag at least 10 px inside the container. For example, with container width 1050,
     * tag width 200 and l 900, 900 + 200 >= 1040, so l becomes 840.
     */
    private void setPosition(TagView v, int dx, int dy) {
        int parentWidth = tagContainer.getWidth();
        int parentHeight = tagContainer.getHeight();
        int l = v.getLeft() + dx;
        int t = v.getTop() + dy;
        if (l < 10) {
            l = 10;
        } else if (v.getWidth() + l >= parentWidth - 10) {
            l = parentWidth - 10 - v.getWidth();
        }
        if (t < 10) {
            t = 10;
        } else if (v.getHeight() + t >= parentHeight - 10) {
            t = parentHeight - 10 - v.getHeight();
        }
        int r = l + v.getWidth();
        int b = t + v.getHeight();
        v.layout(l, t, r, b);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();
        params.leftMargin = l;
        params.topMargin = t;
        v.setLayoutParams(params);
        TagViewModel viewModel = v.getData();
        // The fractions use the static width and height, the same values addTag multiplies by; in
        // the example, x = 840 / 1050 = 0.8.
        viewModel.x = l * 1.0f / width;
        viewModel.y = t * 1.0f / height;
    }

    /**
     * Left empty because tag clicks reach the TagsImageListener through tagOnTouchListener
     * instead.
     */
    @Override
    public void onTagViewClicked(TagView view, TagViewModel tag) {
    }

    @Override
    public void onTagViewLongClicked(TagView view, TagViewModel tag) {
    }

    public void setTagsImageListener(TagsImageListener listener) {
        this.listener = listener;
    }

}
