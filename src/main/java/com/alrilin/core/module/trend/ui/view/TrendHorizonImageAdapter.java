/*
 * Binds a horizontal strip of square thumbnails and marks one selected item with a red border.
 * setHeight must run before binding, because it derives the square size from the given height;
 * until then the size is 0. setData replaces the list and selected index and redraws every item,
 * while changeSelected redraws only the old and new selections. Clicks are passed to the listener
 * with the position the item was bound at.
 */
package com.alrilin.core.module.trend.ui.view;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welrozo.android.util.HPDisplayUtil;
import com.alrilin.R;
import com.alrilin.core.app.SCApplication;
import com.alrilin.core.common.dal.imageloader.impl.ImageLoader;
import com.alrilin.core.common.ui.callbacks.RecyclerViewItemClickListener;
import com.alrilin.core.common.ui.view.RoundImageview.RoundedImageView;
import com.alrilin.core.module.pictureviewer.ui.viewmodel.ImageViewModel;

import java.util.List;

/**
 * 动态水平排列图集的adapter
 */

public class TrendHorizonImageAdapter extends RecyclerView.Adapter<TrendHorizonImageAdapter.ViewHolder> {

    private int height;
    private int size;
    private int padding;
    private int selectPosition = 0;
    private List<ImageViewModel> images;
    private LayoutInflater mInflater;
    private RecyclerViewItemClickListener listener;

    public TrendHorizonImageAdapter(LayoutInflater mInflater) {
        this.mInflater = mInflater;
        // A gap of 5 dp converted to pixels, used both as the left margin between items and in the
        // size calculation.
        padding = HPDisplayUtil.convertDIP2PX(SCApplication.getInstance(),5);
    }
    public void setOnItemClickListener(RecyclerViewItemClickListener listener){

        this.listener = listener;

    }

    public void setData(List<ImageViewModel> images,int selectPosition){
        this.images = images;
        this.height=height;
        this.selectPosition = selectPosition;
        notifyDataSetChanged();

    }
    public void setHeight(int height){
        this.height = height;
        // Fits six squares with five gaps into the height: with height 360 px and padding 15 px,
        // (360 - 75) / 6 = 47.5, truncated to 47.
        size = (int) ((height-padding*5)/6f);

    }
    @Override
    public int getItemCount() {
        // A null or empty list yields zero items.
        if(images !=null && images.size() > 0){
            return images.size();
        }
        return 0;
    }

    public ImageViewModel getItem(int position){

        // Returns null for a null or empty list; an out-of-range position makes List.get throw.
        if(images !=null && images.size() > 0){
            return images.get(position);
        }
        return null;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int  position) {
        // Each item is a square of the size derived in setHeight.
        int width = size;
        int height = size;
        //设置itemView的宽高和间距
        RecyclerView.LayoutParams mParams = (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();
        // A freshly inflated view may have no layout params yet, so new ones are created;
        // otherwise the existing ones are resized in place.
        if (mParams == null) {
            mParams =new RecyclerView.LayoutParams(width, height);
        } else {
            mParams.height = height;
            mParams.width = width;
        }
        // The first item sits flush at the left edge, and each later one is offset by one padding
        // gap.
        if(position > 0){
            mParams.leftMargin =padding;

        } else{
            mParams.leftMargin =0;
        }

        viewHolder.itemView.setLayoutParams(mParams);
        // The image is resized to the same square so it fills the item.
        ViewGroup.LayoutParams params = viewHolder.iv_image.getLayoutParams();
        params.height = height;
        params.width = width;
        viewHolder.iv_image.setLayoutParams(params);

        ImageViewModel imageViewModel = getItem(position);
        ImageLoader.loadImage(imageViewModel.url, viewHolder.iv_image);
        Resources resources = viewHolder.itemView.getContext().getResources();

        // Only the item at selectPosition gets a red border; all others get a transparent border,
        // which clears any red left on a recycled holder.
        if(position == selectPosition){
            viewHolder.iv_image.setBorderColor(resources.getColor(R.color.color_red));


        }else{

            viewHolder.iv_image.setBorderColor(resources.getColor(R.color.transparent));

        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null ){
                    // Reports the position captured at bind time, not a value looked up at click
                    // time.
                    listener.onItemClick(viewHolder.itemView,position);
                }
            }
        });

    }
    public void changeSelected(int position){
        // Re-selecting the same position does nothing; otherwise only the old and new items are
        // rebound, not the whole list.
        if(selectPosition != position){
            int lastPosition = selectPosition;
            selectPosition = position;
            notifyItemChanged(lastPosition);
            notifyItemChanged(selectPosition);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int postion) {
        // Inflated without a parent; onBindViewHolder then supplies the layout params.
        View view = mInflater.inflate(R.layout.item_trend_list_image_layout, null );

        TrendHorizonImageAdapter.ViewHolder holder = new TrendHorizonImageAdapter.ViewHolder(view);
        return holder;

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView iv_image;

        public ViewHolder(View view) {
            super(view);
            iv_image = (RoundedImageView) view.findViewById(R.id.iv_image);
            // The border width is fixed once per holder, and only the border colour changes on
            // each bind.
            iv_image.setBorderWidth(5);
        }
    }



}
