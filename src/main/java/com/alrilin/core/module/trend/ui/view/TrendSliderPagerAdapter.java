/*
 * A pager adapter on the recycling base class that shows one tagged image per page, with a loading
 * bar. getView reuses a page's holder from its tag, shows the loading bar, clears the tags, starts
 * the image load and puts the tags back only once the image has loaded. notifyDataSetChanged
 * records the page count, so that many following getItemPosition calls answer POSITION_NONE. This
 * makes the pager rebuild its live pages with the new data instead of keeping them.
 */
package com.alrilin.core.module.trend.ui.view;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.alrilin.R;
import com.alrilin.core.common.dal.imageloader.SCImageloaderListener;
import com.alrilin.core.common.dal.imageloader.impl.ImageLoader;
import com.alrilin.core.common.ui.view.recyclerpageradapter.RecyclingPagerAdapter;
import com.alrilin.core.module.pictureviewer.ui.viewmodel.ImageViewModel;
import com.alrilin.core.module.tag.ui.view.tagview.TagsImageViewLayout;

import java.util.ArrayList;
import java.util.List;

public class TrendSliderPagerAdapter extends RecyclingPagerAdapter {
    private List<ImageViewModel> imagesViewModels;
    private LayoutInflater mInflater;
    private OnSliderItemClickListener listener;
    /**
     * Countdown of pages still to be reported as changed after the last notifyDataSetChanged.
     */
    private int mChildCount = 0;

    public TrendSliderPagerAdapter(LayoutInflater inflater) {
        mInflater = inflater;
    }

    public void setData(List<ImageViewModel> imagesViewModels){
        this.imagesViewModels = imagesViewModels;
        notifyDataSetChanged();
    }

    public void setOnSliderItemClickListener(OnSliderItemClickListener l){
        this.listener = l;
    }

    @Override
    public void notifyDataSetChanged() {
        // Example: with 3 images this sets 3. The first 3 getItemPosition calls then return
        // POSITION_NONE and decrement it, so those pages are destroyed and rebuilt, and later
        // calls fall back to the default answer.
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }
    @Override
    public int getItemPosition(Object object) {
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        // A null list and an empty list both count as 0 pages.
        return imagesViewModels != null && imagesViewModels.size()>0?imagesViewModels.size():0;
    }
    private void setDataToView(View view, final int position){
        final TagsImageViewLayout tagImageViewLayout = (TagsImageViewLayout) view.findViewById(R.id.tagImageViewLayout);
        final ImageView iv_pictures = tagImageViewLayout.getImageView();
        final ProgressBar pb_loading_bar = (ProgressBar) view.findViewById(R.id.pb_loading_bar);

        final ImageViewModel viewModel = imagesViewModels.get(position);
        ImageLoader.loadImage(viewModel.url, iv_pictures, new SCImageloaderListener() {
            @Override
            public void onLoadProgress(long loaded, long total) {

            }

            @Override
            public void onLoadSuccess(ImageView imageView, Bitmap loadedBitmap, String url, boolean isfromCache) {
                pb_loading_bar.setVisibility(ProgressBar.INVISIBLE);
                tagImageViewLayout.setTagList(viewModel.tagList);
            }

            @Override
            public void onLoadFailue(ImageView imageView, Bitmap loadedBitmap, String url, String reason) {
                pb_loading_bar.setVisibility(ProgressBar.INVISIBLE);
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onSliderItemClicked(v,position);
                }
            }
        });
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup container) {
        // The holder is kept in the page view's tag, so a reused convertView skips the lookups.
        Viewholder holder = null;
        if (convertView != null) {
            holder = (Viewholder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(R.layout.item_trend_slider_layout, null);
            holder = new Viewholder(convertView);
            convertView.setTag(holder);
        }

        final ImageViewModel viewModel = imagesViewModels.get(position);
        final ProgressBar pb_loading_bar = holder.pb_loading_bar;
        final TagsImageViewLayout tagImageViewLayout = holder.tagImageViewLayout;
        pb_loading_bar.setVisibility(ProgressBar.VISIBLE);
        // Clearing the tags first stops a reused page from showing the previous image's tags while
        // the new image loads.
        tagImageViewLayout.setTagList(new ArrayList<>());

        ImageLoader.loadImage(viewModel.url, holder.iv_pictures, new SCImageloaderListener() {
            @Override
            public void onLoadProgress(long loaded, long total) {

            }

            @Override
            public void onLoadSuccess(ImageView imageView, Bitmap loadedBitmap, String url, boolean isfromCache) {
                pb_loading_bar.setVisibility(ProgressBar.INVISIBLE);
                // Tags are applied only after a successful load, so they appear over the loaded
                // image. After a failure the page stays without tags.
                tagImageViewLayout.setTagList(viewModel.tagList);
            }

            @Override
            public void onLoadFailue(ImageView imageView, Bitmap loadedBitmap, String url, String reason) {
                pb_loading_bar.setVisibility(ProgressBar.INVISIBLE);
            }
        });

        // The listener is read at tap time, so setting it after binding still works. The position
        // is the one fixed when this page was bound.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onSliderItemClicked(v,position);
                }
            }
        });
        return convertView;
    }

    /**
     * Caches the page's views. The ImageView comes from the TagsImageViewLayout rather than from
     * its own id.
     */
    public static class Viewholder {
        final ImageView iv_pictures;
        final ProgressBar pb_loading_bar;
        final TagsImageViewLayout tagImageViewLayout;

        public Viewholder(View view) {
            tagImageViewLayout = (TagsImageViewLayout) view.findViewById(R.id.tagImageViewLayout);
            iv_pictures = tagImageViewLayout.getImageView();
            pb_loading_bar = (ProgressBar) view.findViewById(R.id.pb_loading_bar);
        }

    }
    public interface OnSliderItemClickListener{
        void onSliderItemClicked(View view, int position);
    }


}
