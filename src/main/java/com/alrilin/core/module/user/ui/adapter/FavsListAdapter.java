/*
 * Shows the trends the user liked. Each row has the author's name and avatar, the like time, the
 * cover image and, when present, the trend's text. setFavListData replaces the list and redraws
 * all rows, and onBindViewHolder reads from that list, so the list must be set before binding.
 * Every position is its own view type, so a holder is reused only at the same position.
 */
package com.alrilin.core.module.user.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrozo.android.util.HPStrUtil;
import com.alrilin.R;
import com.alrilin.core.common.dal.imageloader.impl.ImageLoader;
import com.alrilin.core.common.ui.adapter.SCBaseRecyclerAdapter;
import com.alrilin.core.common.ui.view.RoundImageview.RoundedImageView;
import com.alrilin.core.module.user.ui.viewmodel.FavViewModel;

import java.util.List;

/**
 * 喜欢的adapter
 */
public class FavsListAdapter extends SCBaseRecyclerAdapter<FavViewModel, RecyclerView.ViewHolder> {


    private List<FavViewModel> favViewModels;

    public FavsListAdapter(LayoutInflater mInflater) {
        super(mInflater);
    }

    public void setFavListData(List<FavViewModel> favViewModels) {
        this.favViewModels = favViewModels;
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ViewHolder viewHolder = new ViewHolder(mInflater.inflate(R.layout.item_favlist_user_layout, null));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            FavViewModel favViewModel = favViewModels.get(position);
            // Each item must have trendInfo and its userInfo, since both are read without checks.
            viewHolder.tv_username.setText(favViewModel.trendInfo.userInfo.userName);
            viewHolder.tv_format_time.setText(favViewModel.formatTime);
            ImageLoader.loadUserHead(favViewModel.trendInfo.userInfo.icon, viewHolder.iv_usericon);
            // The cover also goes through the avatar loader, into a rounded view.
            ImageLoader.loadUserHead(favViewModel.showCover, viewHolder.iv_image);
            // Both branches set visibility, so the text view always matches the current item. GONE
            // removes the empty line instead of leaving a gap.
            if(HPStrUtil.isEmpty( favViewModel.trendInfo.content )){
                viewHolder.tv_des.setVisibility( View.GONE );
            }else{
                viewHolder.tv_des.setVisibility( View.VISIBLE );
                viewHolder.tv_des.setText(favViewModel.trendInfo.content);
        }
            // Row clicks report this position through the base adapter.
            setOnItemClickListener(viewHolder, position);

        }

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public RoundedImageView iv_usericon;
        public TextView tv_username;
        public TextView tv_des;
        public TextView tv_format_time;
        public RoundedImageView iv_image;


        public ViewHolder(View itemView) {
            super(itemView);
            iv_usericon = (RoundedImageView) itemView.findViewById(R.id.iv_usericon);
            tv_username = (TextView) itemView.findViewById(R.id.tv_username);
            tv_des = (TextView) itemView.findViewById(R.id.tv_des);
            tv_format_time = (TextView) itemView.findViewById(R.id.tv_format_time);
            iv_image =(RoundedImageView)  itemView.findViewById(R.id.iv_image);

        }
    }


}
