/*
 * Pages a list of ImageViewModel objects as zoomable image views inside a ViewPager.
 * instantiateItem inflates one page per position and wires the external tap and long-press
 * listeners to it. On Wi-Fi it asks the PictureLoader to load the image straight away. Off Wi-Fi,
 * loading waits until setPrimaryItem reports the page as current and onCurrentPageShow runs it,
 * unless the item's loadingStates is 2. setData replaces the list and notifies the pager, and
 * destroy drops the loader, tap listener and inflater and then clears the data.
 */
package com.alrilin.core.module.pictureviewer.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alrilin.R;
import com.alrilin.core.app.SCApplication;
import com.alrilin.core.common.ui.view.CircleProgressBar;
import com.alrilin.core.common.ui.view.SCZoomImageView;
import com.alrilin.core.common.ui.view.photoview.PhotoView;
import com.alrilin.core.common.ui.view.photoview.PhotoViewAttacher;
import com.alrilin.core.common.utils.AppUtil;
import com.alrilin.core.module.pictureviewer.ui.viewmodel.ImageViewModel;

import java.util.List;

public class PicturesViewerAdapter extends PagerAdapter {

    /**
     * 当前的主视图
     */
    private View mCurrentPrimaryItem;
    /**
     * Loader that fills a page's image view and progress bar; when null, pages are created without
     * any loading.
     */
    private PictureLoader callback;
    /**
     * 外部点击监听
     */
    private PhotoViewAttacher.OnViewTapListener onPhotoTapListener;
    /**
     * 外部长按监听
     */
    private View.OnLongClickListener onLongClickListener;

    /**
     * Turns a long press seen by gestureDetector into a call on the external long-click listener
     * with a null view, so that listener must not depend on its argument.
     */
    final GestureDetector.OnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public void onLongPress(MotionEvent e) {
            if (onLongClickListener != null) {
                onLongClickListener.onLongClick(null);
            }
        }
    };
    /**
     * Passes each touch event to gestureDetector and returns false, so the event is not consumed
     * and the view's own touch handling still runs.
     */
    View.OnTouchListener onTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            gestureDetector.onTouchEvent(event);
            return false;
        }
    };
    GestureDetector gestureDetector;
    private List<ImageViewModel> pics;
    /**
     * 布局解析器
     */
    private LayoutInflater mInflater;
    /**
     * 当前的位置
     */
    private int currentPosition;

    public PicturesViewerAdapter(LayoutInflater mInflater) {
        super();
        // Both the detector and the inflater are built from the application context.
        gestureDetector = new GestureDetector(SCApplication.getInstance(), onGestureListener);
        this.mInflater = LayoutInflater.from(SCApplication.getInstance());
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnViewTapListener onPhotoTapListener) {
        this.onPhotoTapListener = onPhotoTapListener;
    }

    public void setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    public void setPictureLoader(PictureLoader callback) {
        this.callback = callback;
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
    }

    public void setData(List<ImageViewModel> list) {
        pics = list;
        notifyDataSetChanged();
    }

    /**
     * Returns null when the list is null or empty; otherwise it indexes directly, so an
     * out-of-range position throws.
     */
    public ImageViewModel getItem(int position) {
        if (pics != null && pics.size() > 0) {
            return pics.get(position);
        }
        return null;
    }

    /**
     * setData(null) makes getCount return 0 and notifies the pager of the empty data set.
     */
    public void destroy() {
        callback = null;
        onPhotoTapListener = null;
        mInflater = null;
        setData(null);
    }

    /**
     * 从指定位置实例化视图
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageViewModel model = getItem(position);
        // A freshly created page starts with loadingStates 0, so onCurrentPageShow, which skips
        // only state 2, will load it again.
        model.loadingStates = 0;
        int type = model.type;
        View view;
        // Inflated without a parent; the size comes from the addView call below.
        view = mInflater.inflate(R.layout.item_picturesviewer_layout, null);
        SCZoomImageView imageView = (SCZoomImageView) view.findViewById(R.id.iv_pictures);
        final CircleProgressBar progressView = (CircleProgressBar) view.findViewById(R.id.progress);
        if (callback != null) {
            // On Wi-Fi the image loads as soon as the page is built, including pages the pager
            // prepares off screen.
            if (AppUtil.checkIsWiFI()) {
                callback.onLoadPicture(model, imageView, progressView);
            }
        }
        imageView.setOnLongClickListener(onLongClickListener);
        imageView.setOnViewTapListener(onPhotoTapListener);
        progressView.setAutoAnimation(true);
        // Width and height of -1 are MATCH_PARENT, so the page fills the pager.
        container.addView(view, -1, -1);
        // The page view itself serves as the key object that isViewFromObject compares by
        // identity.
        return view;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        final View view = (View) object;
        // The pager calls this repeatedly for the same page; comparing with mCurrentPrimaryItem
        // makes loading fire only when the current page actually changes.
        if (view != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
            }
            if (view != null) {
                onCurrentPageShow(position, view);
            }
            mCurrentPrimaryItem = view;
        }
    }

    /**
     * 非 WiFi 时在页面显示后才加载图片
     */
    private void onCurrentPageShow(int position, View view) {
        if (!AppUtil.checkIsWiFI()) {
            ImageViewModel image = getItem(position);
            if (view != null && image != null && callback != null) {
                // A page whose image has loadingStates 2 is not loaded again when it becomes
                // current.
                if (image.loadingStates != 2) {
                    final ImageView iv_pictures = (ImageView)
                            view.findViewById(R.id.iv_pictures);
                    final CircleProgressBar progress = (CircleProgressBar)
                            view.findViewById(R.id.progress);
                    int type = image.type;
                    callback.onLoadPicture(image, (PhotoView) iv_pictures, progress);
                }
            }
        }
    }

    /**
     * 获取适配器支持的元素数量
     */
    @Override
    public int getCount() {
        // A null list counts as empty.
        if (pics != null && pics.size() > 0) {
            return pics.size();
        }
        return 0;
    }

    /**
     * 主视图和模型的一致性检查
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * 从指定的位置销毁视图
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        // Only detaches the view; no loader callback runs on removal.
        container.removeView((View) object);
    }

    /**
     * Contract the host supplies to fetch images: onLoadPicture gets the model, the target image
     * view and its progress bar.
     */
    public interface PictureLoader {
        void onLoadPicture(ImageViewModel image, View view, CircleProgressBar progressView);

        void onDestoryed(ImageViewModel image, View view);
    }

}
