/*
 * Shows the user's collected articles, each row with the collect time, the article's first image
 * in a round view, and the title. setCollectListData replaces the list and redraws all rows.
 * onBindViewHolder reads rows from that list, so the list must be set before any row binds.
 */
package com.alrilin.core.module.user.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrilin.R;
import com.alrilin.core.common.dal.imageloader.impl.ImageLoader;
import com.alrilin.core.common.ui.adapter.SCBaseRecyclerAdapter;
import com.alrilin.core.common.ui.view.RoundImageview.RoundedImageView;
import com.alrilin.core.module.user.ui.viewmodel.CollectViewModel;

import java.util.List;

/**
 * 收藏的adapter
 */
public class CollectListAdapter extends SCBaseRecyclerAdapter<CollectViewModel, RecyclerView.ViewHolder> {


    private List<CollectViewModel> collectModels;

    public CollectListAdapter(LayoutInflater mInflater) {
        super(mInflater);
    }

    public void setCollectListData(List<CollectViewModel> collectModels) {
        this.collectModels = collectModels;
        // Redraws every row; no per-item change events are sent.
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder created for one row is reused only at
        // that same position.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ViewHolder viewHolder = new ViewHolder(mInflater.inflate(R.layout.item_collectlist_user_layout, null));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Guards the cast, since the adapter's declared holder type is the generic
        // RecyclerView.ViewHolder.
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            CollectViewModel collectViewModel = collectModels.get(position);
            viewHolder.tv_format_time.setText(collectViewModel.formatTime);
            // Uses the article's first image, so every article needs at least one image or get(0)
            // throws.
            ImageLoader.loadUserHead(collectViewModel.articleInfo.images.get(0).url, viewHolder.iv_usericon);
            viewHolder.tv_des.setText(collectViewModel.articleInfo.title);
            // Hooks this row's position into the base adapter's item click handling.
            setOnItemClickListener(viewHolder, position);

        }

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public RoundedImageView iv_usericon;
        public TextView tv_des;
        public TextView tv_format_time;


        public ViewHolder(View itemView) {
            super(itemView);
            iv_usericon = (RoundedImageView) itemView.findViewById(R.id.iv_usericon);
            tv_des = (TextView) itemView.findViewById(R.id.tv_des);
            tv_format_time = (TextView) itemView.findViewById(R.id.tv_format_time);

        }
    }


}
