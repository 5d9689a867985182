/*
 * Binds the RecyclerView cards of hot trends: the author's name and avatar, the time, the
 * favourite count, the first image shown as a square, and a favourite icon chosen by isFav.
 * setData replaces the whole list and refreshes every card. A tap on a card reports its adapter
 * position to OnRecyclerViewItemClickListener, while a tap on the author area opens
 * UserPageActivity directly.
 */
package com.alrilin.core.module.trend.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrozo.android.util.HPDisplayUtil;
import com.alrilin.R;
import com.alrilin.core.app.SCApplication;
import com.alrilin.core.common.dal.imageloader.impl.ImageLoader;
import com.alrilin.core.common.ui.activity.SCActivity;
import com.alrilin.core.common.ui.view.RoundImageview.RoundedImageView;
import com.alrilin.core.common.ui.view.SCImageView;
import com.alrilin.core.module.trend.ui.viewmodel.TrendViewModel;
import com.alrilin.core.module.user.ui.activitys.UserPageActivity;

import java.util.List;

public class TrendHotListAdapter extends RecyclerView.Adapter<TrendHotListAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private OnRecyclerViewItemClickListener listener;
    private List<TrendViewModel> trendViewModel;

    public TrendHotListAdapter(LayoutInflater mInflater, OnRecyclerViewItemClickListener listener) {
        this.mInflater = mInflater;
        this.listener = listener;
    }

    /**
     * Keeps the caller's list itself rather than a copy, and redraws all cards; later changes made
     * to that list appear only after another notify.
     */
    public void setData(List<TrendViewModel> list) {
        this.trendViewModel = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero cards, so onBindViewHolder is never called on a missing
        // list.
        if (trendViewModel != null && trendViewModel.size() > 0) {
            return trendViewModel.size();
        }
        return 0;
    }

    /**
     * Returns null when the list is null or empty instead of throwing; any other position is
     * passed straight to the list.
     */
    public TrendViewModel getItem(int position) {
        if (trendViewModel != null && trendViewModel.size() > 0) {
            return trendViewModel.get(position);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        final TrendViewModel viewModel = trendViewModel.get(position);
        viewHolder.tv_username.setText(viewModel.userInfo.userName);
        viewHolder.tv_time.setText(viewModel.formatTime);
        viewHolder.tv_fav_number.setText(String.valueOf(viewModel.fav));
        ImageLoader.loadImage(viewModel.userInfo.icon, viewHolder.iv_usericon);

        LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) viewHolder.iv_trend_picture.getLayoutParams();
        // The picture is square and half the screen wide, minus two 15dp margins; with screenW
        // 1080 and a conversion of 45 that is 540 - 90 = 450 px.
        int picWidth = (HPDisplayUtil.screenW / 2 - HPDisplayUtil.convertDIP2PX(SCApplication.getInstance(), 15) * 2);
        mParams.width = picWidth;
        mParams.height = picWidth;
        viewHolder.iv_trend_picture.setLayoutParams(mParams);

        // Without images the drawable is cleared, so a recycled holder does not keep showing the
        // previous trend's picture.
        if (viewModel.images != null && viewModel.images.size() > 0) {
            ImageLoader.loadImage(viewModel.images.get(0).url, viewHolder.iv_trend_picture);
        } else {
            viewHolder.iv_trend_picture.setImageDrawable(null);
        }
        viewHolder.iv_share_icon.setImageResource(R.drawable.ic_share);

        // isFav 0 shows the plain icon; any other value shows the favourited icon.
        if (viewModel.isFav == 0) {
            viewHolder.iv_fav_icon.setImageResource(R.drawable.ic_fav);
        } else {
            viewHolder.iv_fav_icon.setImageResource(R.drawable.ic_faved);
        }

        //点击事件
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reports the position captured when this holder was bound, not a value read
                    // again at click time.
                    listener.onItemClick(position);
                }
            }
        });

        viewHolder.iv_fav_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        viewHolder.ll_user_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the card's context to be an SCActivity, otherwise it throws
                // ClassCastException.
                UserPageActivity.startActivity((SCActivity) viewHolder.itemView.getContext(), viewModel.userInfo);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every card uses the same layout, so the view type argument is ignored.
        View view = mInflater.inflate(R.layout.item_trend_hot_list_layout, null);
        return new ViewHolder(view);
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public SCImageView iv_share_icon;
        public RoundedImageView iv_usericon;
        public SCImageView iv_trend_picture;
        public SCImageView iv_fav_icon;
        public TextView tv_username;
        public TextView tv_time;
        public TextView tv_fav_number;
        public View ll_user_top;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_username = (TextView) itemView.findViewById(R.id.tv_username);
            ll_user_top = itemView.findViewById(R.id.ll_user_top);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            iv_usericon = (RoundedImageView) itemView.findViewById(R.id.iv_usericon);
            iv_trend_picture = (SCImageView) itemView.findViewById(R.id.iv_trend_picture);
            iv_fav_icon = (SCImageView) itemView.findViewById(R.id.iv_fav_icon);
            tv_fav_number = (TextView) itemView.findViewById(R.id.tv_fav_number);
            iv_share_icon = (SCImageView) itemView.findViewById(R.id.iv_share_icon);
        }
    }
}
