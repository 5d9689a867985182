/*
 * Binds notice rows from the items held by the base adapter, for any BaseUsersViewModel subtype. A
 * row with showType 1 shows who acted, the message, the time and their avatar. Every other type
 * leaves those views blank and shows only the cover image, if one exists. All rows share one
 * layout, so onCreateViewHolder ignores viewType.
 */
package com.alrilin.core.module.user.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrozo.android.util.HPLog;
import com.welrozo.android.util.HPStrUtil;
import com.alrilin.R;
import com.alrilin.core.common.dal.imageloader.impl.ImageLoader;
import com.alrilin.core.common.ui.adapter.SCBaseRecyclerAdapter;
import com.alrilin.core.module.user.ui.viewmodel.BaseUsersViewModel;

/**
 * 通知界面用的adapter
 */
public class FavListAdapter<T extends BaseUsersViewModel> extends SCBaseRecyclerAdapter<T, FavListAdapter.ViewHolder> {


    public FavListAdapter(LayoutInflater mInflater) {
        super(mInflater);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        // Items come from the base adapter's getItem, unlike the other adapters here, which keep
        // their own list.
        T usersViewModel = getItem(position);
        HPLog.i("onBindViewHolder", position + "");
        // Only showType 1 fills the title, text, time and avatar. For other types these views are
        // cleared and the avatar hidden, so a recycled holder shows nothing from its previous item.
        if (usersViewModel.showType == 1) {
            // The "" + prefix turns the name into a String before setText, whatever its declared
            // type.
            viewHolder.tv_title.setText("" + usersViewModel.showUserInfo.userName);
            String msg = usersViewModel.showContent;
            // An empty message falls back to the "liked" text, so a like notice with no text still
            // reads as a sentence.
            if (HPStrUtil.isEmpty(msg)) {
                msg = "赞了";
            }
            viewHolder.tv_des.setText(msg);
            viewHolder.tv_time.setText(usersViewModel.showFomartTime);
            ImageLoader.loadUserHead(usersViewModel.showUserInfo.icon, viewHolder.iv_user_icon);
            // Made visible again because the other branch hides the avatar on a holder that may be
            // reused.
            viewHolder.iv_user_icon.setVisibility(View.VISIBLE);
            // The avatar gets its own listener that only writes a log line, so a tap on the avatar
            // is handled by the avatar, not by the row click set below.
            View.OnClickListener userHeadOnclicClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HPLog.i("CCCCCCCCCCCCCC", "hello");
                }
            };
            viewHolder.iv_user_icon.setOnClickListener(userHeadOnclicClickListener);
        } else {
            viewHolder.tv_title.setText("");
            viewHolder.tv_des.setText("");
            viewHolder.tv_time.setText("");
            viewHolder.iv_user_icon.setVisibility(View.INVISIBLE);
        }

        // The cover is handled for every showType. INVISIBLE keeps its space, so rows have the
        // same layout with or without a cover.
        if (HPStrUtil.isEmpty(usersViewModel.showCover)) {
            viewHolder.iv_img.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.iv_img.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(usersViewModel.showCover, viewHolder.iv_img);
        }


        setOnItemClickListener(viewHolder, position);


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view;
        // One layout serves every row type.
        view = mInflater.inflate(R.layout.item_notice_normal_layout, null);
        ViewHolder holder = new ViewHolder(view);

        return holder;
    }



    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_user_icon;
        public ImageView iv_img;
        public TextView tv_title;
        public TextView tv_des;
        public TextView tv_time;


        public ViewHolder(View itemView) {
            super(itemView);
            iv_user_icon = (ImageView) itemView.findViewById(R.id.iv_user_icon);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_des = (TextView) itemView.findViewById(R.id.tv_des);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);

        }
    }


}
