/*
 * Binds a list of recommended users. Each row shows a name, mark text, avatar, a follow button and
 * up to four thumbnails. getView reuses rows through a ViewHolder stored as the view's tag and
 * delegates to onBindViewHolder, which resets the recycled row before filling it. Clicks leave the
 * adapter: the follow button hands its row's RecommendUserViewModel, set as the button's tag, to
 * the shared focusClickListener, and each thumbnail passes its ImageViewModel to
 * OnImageClickListener.
 */
package com.alrilin.core.module.trend.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrozo.android.util.HPDisplayUtil;
import com.welrozo.android.util.HPLog;
import com.alrilin.R;
import com.alrilin.core.app.SCApplication;
import com.alrilin.core.common.dal.imageloader.impl.ImageLoader;
import com.alrilin.core.common.ui.adapter.SCBaseAdapter;
import com.alrilin.core.common.ui.view.RoundImageview.RoundedImageView;
import com.alrilin.core.common.ui.view.SCImageView;
import com.alrilin.core.module.pictureviewer.ui.viewmodel.ImageViewModel;
import com.alrilin.core.module.trend.ui.viewmodel.RecommendUserViewModel;
import com.alrilin.core.module.user.app.LoginUserStates;

public class SuperStarListAdapter extends SCBaseAdapter<RecommendUserViewModel> {
    private LayoutInflater mInflater;
    private OnImageClickListener listener;
    private View.OnClickListener focusClickListener;
    private Context context;

    /**
     * context is used only to read the follow-state drawables. mInflater is both passed to the
     * base class and kept here for inflating rows.
     */
    public SuperStarListAdapter(LayoutInflater mInflater, OnImageClickListener listener, View.OnClickListener focusClickListener,Context context) {
        super(mInflater);
        this.mInflater = mInflater;
        this.listener = listener;
        this.focusClickListener = focusClickListener;
        this.context = context;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflated without a parent, so the layout params of the XML root are not applied.
            convertView = mInflater.inflate(R.layout.item_superstart_list_layout, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        onBindViewHolder(convertView, viewHolder, position);
        return convertView;
    }

    public void onBindViewHolder(View convertView, ViewHolder viewHolder, int position) {
        final RecommendUserViewModel viewModel = getItem(position);
        HPLog.i(TAG,viewModel.mark);
        viewHolder.tv_superstar_username.setText(viewModel.userInfo.userName);
        viewHolder.tv_superstar_description.setText(viewModel.mark);
        // Only other users get a follow button; on the logged-in user's own row it is made
        // INVISIBLE, which keeps its space in the layout. isFollow 0 shows the not-followed label
        // with the button unselected. 1 shows the one-way followed state and 2 shows mutual
        // follow, both selected. Each icon is bounded to 35 by 35 pixels, with 10 pixels of
        // padding before the text.
        if (viewModel.userInfo.uid != LoginUserStates.getInstance().getUserInfo().uid) {
            switch (viewModel.isFollow) {
                case 0://不是关注
                    viewHolder.tv_user_focus.setText("加关注");
                    Drawable drawable = context.getResources().getDrawable(R.drawable.jiaguanzhu);
                    viewHolder.tv_user_focus.setCompoundDrawablePadding(10);
                    drawable.setBounds(0, 0, 35, 35);
                    viewHolder.tv_user_focus.setCompoundDrawables(drawable,null,null,null);
                    viewHolder.tv_user_focus.setSelected(false);
                    break;
                case 1://单向关注
                    viewHolder.tv_user_focus.setText("已关注");
                    drawable = context.getResources().getDrawable(R.drawable.yiguanzhu);
                    viewHolder.tv_user_focus.setCompoundDrawablePadding(10);
                    drawable.setBounds(0, 0, 35, 35);
                    viewHolder.tv_user_focus.setCompoundDrawables(drawable, null, null, null);
                    viewHolder.tv_user_focus.setSelected(true);
                    break;
                case 2://相互关注
                    viewHolder.tv_user_focus.setText("已互粉");
                    drawable = context.getResources().getDrawable(R.drawable.hufeng);
                    viewHolder.tv_user_focus.setCompoundDrawablePadding(10);
                    drawable.setBounds(0, 0, 35, 35);
                    viewHolder.tv_user_focus.setCompoundDrawables(drawable, null, null, null);
                    viewHolder.tv_user_focus.setSelected(true);
                    break;
            }
            viewHolder.tv_user_focus.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_user_focus.setVisibility(View.INVISIBLE);
        }
        // Set even on the user's own row, where the button is invisible.
        viewHolder.tv_user_focus.setTag(viewModel);
        viewHolder.tv_user_focus.setOnClickListener(focusClickListener);
        ImageLoader.loadImage(viewModel.userInfo.icon, viewHolder.iv_superstar_icon);
        // All four thumbnails are hidden first because convertView may be a recycled row. Without
        // this, a user with fewer images would show leftovers from the previous user.
        viewHolder.iv_superstar_img1.setVisibility(View.INVISIBLE);
        viewHolder.iv_superstar_img2.setVisibility(View.INVISIBLE);
        viewHolder.iv_superstar_img3.setVisibility(View.INVISIBLE);
        viewHolder.iv_superstar_img4.setVisibility(View.INVISIBLE);
        if (viewModel.images != null && viewModel.images.size() > 0) {
            final int size = viewModel.images.size();
            final SCImageView[] IVarray = {viewHolder.iv_superstar_img1, viewHolder.iv_superstar_img2, viewHolder.iv_superstar_img3, viewHolder.iv_superstar_img4};
            // Stops at four even if the model holds more images, since the row has only four
            // views.
            for (int i = 0; i < size && i < 4; i++) {
                final ImageViewModel image = viewModel.images.get(i);
                LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) IVarray[i].getLayoutParams();
                // Four equal squares across the screen after subtracting 15 dip twice and 5 dip
                // twice. For example, with screenW 1080, 15 dip giving 45 px and 5 dip giving 15
                // px: (1080 - 90 - 30) / 4 = 240 px per side.
                int picWidth = (HPDisplayUtil.screenW - HPDisplayUtil.convertDIP2PX(SCApplication.getInstance(), 15.0F) * 2 - HPDisplayUtil.convertDIP2PX(SCApplication.getInstance(), 5.0F) * 2) / 4;

                mParams.width = picWidth;
                mParams.height = picWidth;
                IVarray[i].setLayoutParams(mParams);

                ImageLoader.loadImage(image.url, IVarray[i]);
                IVarray[i].setVisibility(View.VISIBLE);
                // image is captured per thumbnail, and listener is checked at click time, so a
                // null listener makes the click do nothing.
                IVarray[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onImageClick(image);
                        }
                    }
                });
            }
        }
    }


    /**
     * 查看图片
     */
    public interface OnImageClickListener {
        /**
         * Receives the single image the user tapped.
         */
        void onImageClick(ImageViewModel viewModel);
    }

    /**
     * Holds the row's child views, looked up once when the row is inflated.
     */
    public static class ViewHolder {
        public TextView tv_superstar_username;
        public TextView tv_superstar_description;
        public RoundedImageView iv_superstar_icon;
        public TextView tv_user_focus;
        public SCImageView iv_superstar_img1;
        public SCImageView iv_superstar_img2;
        public SCImageView iv_superstar_img3;
        public SCImageView iv_superstar_img4;

        public ViewHolder(View view) {

            tv_superstar_username = (TextView) view.findViewById(R.id.tv_superstar_username);
            tv_superstar_description = (TextView) view.findViewById(R.id.tv_superstar_description);
            iv_superstar_icon = (RoundedImageView) view.findViewById(R.id.iv_superstar_icon);
            tv_user_focus = (TextView) view.findViewById(R.id.tv_user_focus);
            iv_superstar_img1 = (SCImageView) view.findViewById(R.id.iv_superstar_img1);
            iv_superstar_img2 = (SCImageView) view.findViewById(R.id.iv_superstar_img2);
            iv_superstar_img3 = (SCImageView) view.findViewById(R.id.iv_superstar_img3);
            iv_superstar_img4 = (SCImageView) view.findViewById(R.id.iv_superstar_img4);
        }
    }
}
