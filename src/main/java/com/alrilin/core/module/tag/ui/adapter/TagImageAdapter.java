/*
 * Lays out a tag's images as square cells, each a third of the screen width after a 50dp
 * allowance, and loads each image from its view model's url. The list comes from setTagImageData
 * and is read back through the overridden getItem and getItemCount. Every position uses a single
 * item view type and a plain ImageView holder, and click handling is wired through the base
 * adapter's setOnItemClickListener.
 */
package com.alrilin.core.module.tag.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welrozo.android.util.HPDisplayUtil;
import com.alrilin.R;
import com.alrilin.core.app.SCApplication;
import com.alrilin.core.common.dal.imageloader.impl.ImageLoader;
import com.alrilin.core.common.ui.adapter.SCBaseRecyclerAdapter;
import com.alrilin.core.module.pictureviewer.ui.viewmodel.ImageViewModel;

import java.util.List;

/**
 * Description : 标签下对应图片适配器
 */

public class TagImageAdapter extends SCBaseRecyclerAdapter<ImageViewModel, RecyclerView.ViewHolder>{
    private static final int ITEM_VIEW_TYPE_HEADER = 0;
    private static final int ITEM_VIEW_TYPE_ITEM = 1;
    private List<ImageViewModel> imageViewList;

    public TagImageAdapter(LayoutInflater mInflater) {
        super(mInflater);
    }

    public void setTagImageData(List<ImageViewModel> imageViewList) {
        this.imageViewList = imageViewList;
        notifyDataSetChanged();
    }

    public boolean isHeader(int position) {
        return position == 0;
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows, so onBindViewHolder never reaches getItem's null
        // branch.
        return imageViewList != null && imageViewList.size() > 0 ? imageViewList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_VIEW_TYPE_ITEM;
    }

    @Override
    public ImageViewModel getItem(int position) {
        // Reads this adapter's own list set by setTagImageData rather than any list held by the
        // base adapter.
        return imageViewList != null && imageViewList.size() > 0 ? imageViewList.get(position) : null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            RecyclerView.LayoutParams mParams = (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();
            // A freshly created ImageView may have no layout params yet; the sizes are set just
            // below, so the zero values are placeholders.
            if (mParams == null) {
                mParams = new RecyclerView.LayoutParams(0, 0);
            }
            // Three equal cells after 50dp of spacing, e.g. a 1080px screen at density 3 gives
            // (1080 - 150) / 3 = 310px; the height copies the width to make each cell square.
            mParams.width = (int) ((HPDisplayUtil.screenW - HPDisplayUtil.convertDIP2PX(SCApplication.getInstance(), 50)) / 3.0F);
            mParams.height = mParams.width;
            viewHolder.itemView.setLayoutParams(mParams);

            ImageViewModel viewModel = getItem(position);
            ImageLoader.loadImage(viewModel.url, viewHolder.iv_pic);
            // Reapplied on every bind so the handler carries this row's position.
            setOnItemClickListener(viewHolder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        ImageView imageView = new ImageView(viewGroup.getContext());
        imageView.setBackgroundResource(R.drawable.bg_item_normal_selector);
        ViewHolder viewHolder = new ViewHolder(imageView);
        return viewHolder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_pic;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_pic = (ImageView) itemView;
        }
    }
}
