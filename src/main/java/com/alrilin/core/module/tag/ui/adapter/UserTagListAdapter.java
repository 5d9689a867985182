/*
 * Shows one user's tags in a grid, each cell with the tag name, a photo count and the first image
 * of that tag as a square cover. Items come from the base adapter's data and getItem; clicks go to
 * the base adapter's onRecyclerViewItemClickListener with the row position. The cover size is
 * derived once from the screen width so that two covers fill a row.
 */
package com.alrilin.core.module.tag.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrozo.android.util.HPDisplayUtil;
import com.alrilin.R;
import com.alrilin.core.app.SCApplication;
import com.alrilin.core.common.dal.imageloader.impl.ImageLoader;
import com.alrilin.core.common.ui.adapter.SCBaseRecyclerAdapter;
import com.alrilin.core.module.tag.ui.viewmodel.OneTagViewModel;

/**
 * Description : 用户标签列表页 适配器
 */

public class UserTagListAdapter extends SCBaseRecyclerAdapter<OneTagViewModel, UserTagListAdapter.ViewHolder> {
    public UserTagListAdapter(LayoutInflater mInflater) {
        super(mInflater);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        final OneTagViewModel viewModel = getItem(position);
        viewHolder.tv_tag_name.setText(viewModel.tagName);
        // The total is followed by the suffix meaning "photos".
        viewHolder.tv_tag_count.setText(viewModel.total + "张照片");

        // Uses the first image in the tag's list as the cover, falling back to an empty url when
        // the tag has no images.
        ImageLoader.loadImage(viewModel.list != null && viewModel.list.size() > 0 ? viewModel.list.get(0).url : "", viewHolder.iv_img);
        // The click handler is only attached at bind time, so the listener must be set before rows
        // are bound.
        if (onRecyclerViewItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRecyclerViewItemClickListener.onItemClick(position);
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
        // Inflated without a parent, so the root's layout params are not applied from a parent.
        return new ViewHolder(mInflater.inflate(R.layout.item_tag_user_tag_list_layout, null));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_tag_name, tv_tag_count;
        public ImageView iv_img;

        /**
         * Computed once when the holder class is first loaded: half of the screen width minus
         * 40dp, e.g. a 1080px screen at density 3 gives (1080 - 120) / 2 = 480px.
         */
        public static final int size = (int) ((HPDisplayUtil.screenW - HPDisplayUtil.convertDIP2PX(SCApplication.getInstance(), 40)) / 2.0F);

        public ViewHolder(View itemView) {
            super(itemView);
            tv_tag_name = (TextView) itemView.findViewById(R.id.tv_tag_name);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            // The cast assumes the image's parent in the item layout is a LinearLayout; setting
            // width and height equal keeps the cover square.
            LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) iv_img.getLayoutParams();
            mParams.height = mParams.width = size;
            iv_img.setLayoutParams(mParams);
            tv_tag_count = (TextView) itemView.findViewById(R.id.tv_tag_count);
        }
    }
}
