/*
 * A RecyclerView adapter behind TrendItemLayout's slider, with one page per ImageViewModel, each a
 * TagsImageViewLayout with its image, tags and a loading bar. setData swaps in a list and rebinds
 * all pages. onBindViewHolder applies the tags at once, starts the image load and routes taps: tag
 * taps go to the tag listener, and page taps go to the slider listener with the bound position.
 */
package com.alrilin.core.module.trend.ui.view;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.alrilin.R;
import com.alrilin.core.common.dal.imageloader.SCImageloaderListener;
import com.alrilin.core.common.dal.imageloader.impl.ImageLoader;
import com.alrilin.core.module.pictureviewer.ui.viewmodel.ImageViewModel;
import com.alrilin.core.module.pictureviewer.ui.viewmodel.TagViewModel;
import com.alrilin.core.module.tag.ui.view.tagview.TagView;
import com.alrilin.core.module.tag.ui.view.tagview.TagsImageViewLayout;

import java.util.List;

public class TrendSliderRecyclerAdapter extends RecyclerView.Adapter<TrendSliderRecyclerAdapter.ViewHolder> {

    private List<ImageViewModel> imagesViewModels;
    private LayoutInflater mInflater;
    private OnSliderItemClickListener listener;
    private int mChildCount = 0;
    private int height;
    private TrendItemLayout.TagImageViewClickListener tagImageViewClickListener;

    public TrendSliderRecyclerAdapter(LayoutInflater inflater,int height) {
        mInflater = inflater;
        this.height = height;
    }

    /**
     * Keeps the caller's list by reference. Later changes to it show only after another notify.
     */
    public void setData(List<ImageViewModel> imagesViewModels){
        this.imagesViewModels = imagesViewModels;
        notifyDataSetChanged();
    }

    public void setOnSliderItemClickListener(OnSliderItemClickListener l){
        this.listener = l;
    }

    public void setTagsImageListener(TrendItemLayout.TagImageViewClickListener l){
        this.tagImageViewClickListener = l;
    }


    @Override
    public int getItemCount() {
        // A null list and an empty list both count as 0 pages.
        return imagesViewModels != null && imagesViewModels.size()>0?imagesViewModels.size():0;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Tags are set at bind time, before the image has finished loading.
        final ImageViewModel viewModel = imagesViewModels.get(position);
        final ProgressBar pb_loading_bar = holder.pb_loading_bar;
        final TagsImageViewLayout tagImageViewLayout = holder.tagImageViewLayout;
        tagImageViewLayout.setTagList(viewModel.tagList);
        // A new handler is attached on each bind. Only tag-image taps are forwarded, so
        // setTagsImageListener must have been called before a tag can be tapped. The other
        // callbacks do nothing.
        tagImageViewLayout.setTagsImageListener(new TagsImageViewLayout.TagsImageListener() {
            @Override
            public void onMatrixChanged(RectF rect, Matrix matrix) {

            }

            @Override
            public void onImgTagViewClicked(TagViewModel tagViewModel) {
                tagImageViewClickListener.onImgTagViewClicked(tagViewModel);
            }

            @Override
            public void onTagViewClicked(TagView tag, TagViewModel viewModel) {

            }

            @Override
            public void onTagViewLongClicked(TagView tag, TagViewModel viewModel) {

            }

            @Override
            public void onTagsContainerClicked(View v, float percentX, float percentY,float offsetLeft,float offsetTop) {

            }
        });
        // The loading bar shows while this page's image loads and goes when it loads or fails.
        pb_loading_bar.setVisibility(ProgressBar.VISIBLE);
        // Both success and failure only hide the bar. There is no retry and no placeholder
        // handling here.
        ImageLoader.loadImage(viewModel.url, holder.iv_pictures, new SCImageloaderListener() {
            @Override
            public void onLoadProgress(long loaded, long total) {

            }

            @Override
            public void onLoadSuccess(ImageView imageView, Bitmap loadedBitmap, String url, boolean isfromCache) {
                pb_loading_bar.setVisibility(ProgressBar.INVISIBLE);
            }

            @Override
            public void onLoadFailue(ImageView imageView, Bitmap loadedBitmap, String url, String reason) {
                pb_loading_bar.setVisibility(ProgressBar.INVISIBLE);
            }
        });

        // The position is fixed at bind time. setData rebinds every page through
        // notifyDataSetChanged, so each handler gets the index for the current list.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onSliderItemClicked(v,position);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with no parent, so the root's XML layout params are dropped and the
        // RecyclerView's layout manager supplies default ones.
        View convertView = mInflater.inflate(R.layout.item_trend_slider_layout, null);
        ViewHolder holder = new ViewHolder(convertView);
        return holder;
    }



    public interface OnSliderItemClickListener{
        void onSliderItemClicked(View view, int position);
    }
    /**
     * Caches the page's views once per holder. The ImageView comes from the TagsImageViewLayout
     * rather than from its own id.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {



        final ImageView iv_pictures;
        final ProgressBar pb_loading_bar;
        final TagsImageViewLayout tagImageViewLayout;

        public ViewHolder(View view) {
            super(view);
            tagImageViewLayout = (TagsImageViewLayout) view.findViewById(R.id.tagImageViewLayout);
            iv_pictures = tagImageViewLayout.getImageView();
            pb_loading_bar = (ProgressBar) view.findViewById(R.id.pb_loading_bar);
        }
    }

}
