/*
 * Supplies ViewPager pages that each show one file in a zoomable image view with a circular
 * progress bar. The actual loading and cleanup are delegated to a PictureLoader callback. Because
 * every page reports POSITION_NONE, each setData makes the pager destroy and rebuild all pages.
 * destroy() drops the callback and listener and empties the data.
 */
package com.alrilin.core.module.pictureviewer.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alrilin.R;
import com.alrilin.core.app.SCApplication;
import com.alrilin.core.common.ui.view.CircleProgressBar;
import com.alrilin.core.common.ui.view.SCZoomImageView;
import com.alrilin.core.common.ui.view.photoview.PhotoViewAttacher;

import java.io.File;
import java.util.List;

public class PicturePreviewAdapter extends PagerAdapter{



    private LayoutInflater mInflater;
    private List<File>pics;
    private PictureLoader callback;
    private int currentPosition;
    private PhotoViewAttacher.OnViewTapListener onPhotoTapListener;

    public PicturePreviewAdapter(LayoutInflater mInflater) {
        this.mInflater = LayoutInflater.from(SCApplication.getInstance());
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnViewTapListener onPhotoTapListener) {
        this.onPhotoTapListener = onPhotoTapListener;
    }

    public void setPictureLoader(PictureLoader callback){
        this.callback=callback;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setData(List<File>pics){
        this.pics=pics;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Forces every existing page to be recreated after notifyDataSetChanged.
        return POSITION_NONE;
    }

    public File getItem(int position){
        return pics!=null&&pics.size()>0?pics.get(position):null;
    }
    /**
     * Clearing the callback first matters: null data makes the count zero, and pages destroyed
     * afterwards then skip the callback.
     */
    public void destroy(){
        this.callback=null;
        onPhotoTapListener = null;
        this.mInflater=null;
        setData(null);
    }

    @Override
    public Object instantiateItem(ViewGroup container,int position) {
        File file=getItem(position);
        View convertView = mInflater.inflate(R.layout.item_picturesviewer_layout,null);
        SCZoomImageView imageView=(SCZoomImageView)convertView.findViewById(R.id.iv_pictures);
        CircleProgressBar progressView=(CircleProgressBar)convertView.findViewById(R.id.progress);
        // The loader must be set before any page is instantiated; it receives the file and this
        // page's views to fill.
        callback.onLoadPicture(file, imageView, progressView);
        imageView.setOnViewTapListener(onPhotoTapListener);
        progressView.setAutoAnimation(true);
        container.addView(convertView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return convertView;
    }


    @Override
    public int getCount() {
        return pics!=null&&pics.size()>0?pics.size():0;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // Each page's key object is its own root view.
        return view == obj;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if(object instanceof View){
            View view=(View)object;
            if(callback!=null){
                // The position can be past the end if the data shrank, in which case the callback
                // gets a null file.
                File file=position<getCount()?getItem(position):null;
                callback.onDestoryed(file, view.findViewById(R.id.iv_pictures));
            }
            container.removeView((View) object);

        }
    }

    public static interface PictureLoader {
        public void onLoadPicture(File file, View imageView, CircleProgressBar progressView);
        public void onDestoryed(File file,View view);
    }
}
