/*
 * Binds notice view models into RecyclerView rows, each inflated from one layout. onBindViewHolder
 * picks the row style from showType. Type 1 shows the user's name, content with tags removed, and
 * an avatar that opens that user's page. Any other type shows only the content as the title. The
 * cover then decides clicks: rows with a cover image register their real position with
 * SCBaseRecyclerAdapter's item-click hook, and rows without one register -1.
 */
package com.alrilin.core.module.notice.ui.adapter;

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
import com.alrilin.core.common.ui.activity.SCActivity;
import com.alrilin.core.common.ui.adapter.SCBaseRecyclerAdapter;
import com.alrilin.core.module.notice.ui.viewmodel.BaseNoticeViewModel;
import com.alrilin.core.module.user.ui.activitys.UserPageActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通知类型适配器
 */
public class NoticeListAdapter<T extends BaseNoticeViewModel> extends
        SCBaseRecyclerAdapter<T, NoticeListAdapter.ViewHolder> {

    public NoticeListAdapter(LayoutInflater mInflater) {
        super(mInflater);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        final BaseNoticeViewModel viewModel = getItem(position);

        HPLog.i("onBindViewHolder", "" + position);

        //Init user info
        if (viewModel.showType == 1) {
            // Appending "" turns a null userName into the text "null" instead of passing null to
            // setText.
            viewHolder.tv_title.setText(viewModel.showUserInfo.userName + "");
            String content = viewModel.showContent;
            // Empty content becomes the like label, or the deleted-trend label when the cover is
            // empty too; e.g. content "" with cover "a.jpg" shows the like label.
            if (HPStrUtil.isEmpty(content)) {
                content = "喜欢";
                if (HPStrUtil.isEmpty(viewModel.showCover)) {
                    content = "该动态已删除";
                }
            }
            viewHolder.tv_des.setText(colorText(content));
            // Set visible again because a recycled holder may have been hidden by the plain-text
            // branch.
            viewHolder.tv_des.setVisibility(View.VISIBLE);
            viewHolder.tv_time.setText(viewModel.showFomartTime);
            ImageLoader.loadUserHead(viewModel.showUserInfo.icon, viewHolder.iv_user_icon);
            viewHolder.iv_user_icon.setVisibility(View.VISIBLE);
            //设置监听
            View.OnClickListener userHeadOnclicClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row's context must be an SCActivity, or this cast throws
                    // ClassCastException.
                    UserPageActivity.startActivity((SCActivity) viewHolder.itemView.getContext(), viewModel.showUserInfo);
                }
            };
            viewHolder.iv_user_icon.setOnClickListener(userHeadOnclicClickListener);

        } else {
            viewHolder.tv_title.setText(viewModel.showContent);
            // The description and avatar are hidden here, so the user branch has to show them
            // again.
            viewHolder.tv_des.setVisibility(View.GONE);
            viewHolder.tv_time.setText(viewModel.showFomartTime);
            viewHolder.iv_user_icon.setVisibility(View.GONE);
        }

        //Init cover
        if (HPStrUtil.isEmpty(viewModel.showCover)) {
            viewHolder.iv_img.setVisibility(View.INVISIBLE);
            // Rows without a cover pass -1 instead of their position.
            setOnItemClickListener(viewHolder, -1);
        } else {
            viewHolder.iv_img.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(viewModel.showCover, viewHolder.iv_img);
            setOnItemClickListener(viewHolder, position);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
        // With a null parent, the root's layout_ attributes are not applied as RecyclerView layout
        // params.
        View contentView = mInflater.inflate(R.layout.item_notice_normal_layout, null);
        return new ViewHolder(contentView);
    }

    /**
     * 去掉内容中的标签
     */
    private static String colorText(String noticeContent) {
        // The non-greedy <.+?> with DOTALL removes each tag separately, even one that spans lines;
        // e.g. "<b>Tom</b> liked" becomes "Tom liked". "<>" is left alone because .+ needs at
        // least one character.
        String reg = "<.+?>";
        Pattern pattern = Pattern.compile(reg, Pattern.DOTALL);
        Matcher matcher = pattern.matcher(noticeContent);
        String str = matcher.replaceAll("");
        return str;
    }

    /**
     * Looks up the five views once per inflated row, so binding never repeats findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_user_icon;
        public ImageView iv_img;
        public TextView tv_title;
        public TextView tv_des;
        public TextView tv_time;


        public ViewHolder(View contentView) {
            super(contentView);
            iv_user_icon = (ImageView) contentView.findViewById(R.id.iv_user_icon);
            iv_img = (ImageView) contentView.findViewById(R.id.iv_img);
            tv_title = (TextView) contentView.findViewById(R.id.tv_title);
            tv_des = (TextView) contentView.findViewById(R.id.tv_des);
            tv_time = (TextView) contentView.findViewById(R.id.tv_time);
        }
    }

}
