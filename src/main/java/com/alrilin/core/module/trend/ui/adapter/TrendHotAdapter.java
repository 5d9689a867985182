/*
 * Feeds a list of hot picture categories that can be headed by one extra row of recommended users.
 * When the user list is non-null and non-empty, position 0 is that user row (view type 0) and each
 * later position maps to category position minus one; otherwise every row is a category (view type
 * 1). getView picks the layout for the row's type, creates or reuses a ViewHolder that looks up
 * only that layout's views, then binds through setUserDataToView or setHotTrendDataToView. Taps on
 * a picture or an avatar are forwarded to the OnImageClickListener given to the constructor.
 */
package com.alrilin.core.module.trend.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrozo.android.util.HPDisplayUtil;
import com.alrilin.R;
import com.alrilin.core.app.SCApplication;
import com.alrilin.core.common.dal.imageloader.impl.ImageLoader;
import com.alrilin.core.common.ui.adapter.SCBaseAdapter;
import com.alrilin.core.common.ui.view.RoundImageview.RoundedImageView;
import com.alrilin.core.common.ui.view.SCImageView;
import com.alrilin.core.module.pictureviewer.ui.viewmodel.ImageViewModel;
import com.alrilin.core.module.trend.ui.viewmodel.RecommendUserViewModel;
import com.alrilin.core.module.trend.ui.viewmodel.TrendHotCategoryViewModel;
import com.alrilin.core.module.user.ui.viewmodel.UsersViewModel;

import java.util.List;

public class TrendHotAdapter extends SCBaseAdapter<TrendHotCategoryViewModel> {
    private Context context;
    /**
     * A null or empty list means no user header row; the count, type and item methods below all
     * repeat this same check.
     */
    private List<RecommendUserViewModel> users;
    private OnImageClickListener listener;
    /**
     * Total shown in the header row, written as the number followed by 人; it is independent of how
     * many users are actually listed.
     */
    private int superStarCount;

    public TrendHotAdapter(Context context, LayoutInflater mInflater, OnImageClickListener listener) {
        super(mInflater);
        this.context = context;
        this.listener = listener;
    }

    /**
     * The user list and count are stored before the categories are handed to the base adapter, so
     * they are already in place when the base adapter takes the new category list.
     */
    public void setData(List<TrendHotCategoryViewModel> datas, List<RecommendUserViewModel> users, int superStarCount) {
        this.users = users;
        this.superStarCount = superStarCount;
        super.setData(datas);
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType can return, which is 0 for the user header and 1
        // for a category row.
        return 2;
    }

    /**
     * Example: with two users and four categories, position 0 is type 0 and positions 1 to 4 are
     * type 1; with no users, positions 0 to 3 are all type 1.
     */
    public int getItemViewType(int position) {
        if (users == null || users.size() <= 0) {
            return 1;
        }

        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * The header adds one row, so four categories with users give a count of five, and without
     * users four.
     */
    public int getCount() {
        if (users == null || users.size() <= 0) {
            return super.getCount();
        } else {
            return super.getCount() + 1;
        }
    }

    /**
     * The header row has no category, so position 0 returns null when users exist; every other
     * position is shifted back by one, for example position 3 returns category 2. Callers must not
     * dereference the item at position 0 in that case.
     */
    public TrendHotCategoryViewModel getItem(int position) {
        if (users == null || users.size() <= 0) {
            return super.getItem(position);
        } else {
            if (position == 0) {
                return null;
            } else {
                return super.getItem(position - 1);
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolder viewHolder;
        int layoutRes;
        switch (type) {
            case 0:
                layoutRes = R.layout.item_trend_hot_user_layout;
                break;
            default:
                layoutRes = R.layout.item_trend_hot_picture_layout;
                break;
        }

        // A ViewHolder only finds the views of the layout for its own type, so reusing convertView
        // depends on the list recycling views only within the same view type, which the two
        // declared types allow.
        if (convertView == null) {
            convertView = mInflater.inflate(layoutRes, null);
            viewHolder = new ViewHolder(type, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (type == 0) {
            setUserDataToView(type, convertView, viewHolder);
        } else {
            setHotTrendDataToView(type, convertView, viewHolder, getItem(position));
        }

        return convertView;
    }

    /**
     * All three picture slots are hidden first, so a recycled row whose new category has fewer
     * images does not keep showing the previous category's pictures.
     */
    public void setHotTrendDataToView(int type, View convertView, ViewHolder viewHolder, TrendHotCategoryViewModel viewModel) {
        viewHolder.tv_picture_title.setText(viewModel.title);
        viewHolder.tv_picture_area_number.setText(String.valueOf(viewModel.imageNum) + " 张图片");
        viewHolder.iv_hot_picture_img1.setVisibility(View.INVISIBLE);
        viewHolder.iv_hot_picture_img2.setVisibility(View.INVISIBLE);
        viewHolder.iv_hot_picture_img3.setVisibility(View.INVISIBLE);

        if (viewModel.images != null && viewModel.images.size() > 0) {
            int size = viewModel.images.size();
            SCImageView[] IVarray = {viewHolder.iv_hot_picture_img1, viewHolder.iv_hot_picture_img2, viewHolder.iv_hot_picture_img3};

            // Only the first three images fit the three slots; at i equal to 3 the method returns,
            // which simply ends the loop because nothing follows it.
            for (int i = 0; i < size; i++) {
                if (i >= 3) {
                    return;
                }
                final ImageViewModel image = viewModel.images.get(i);

                LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) IVarray[i].getLayoutParams();
                // Square size for three pictures in a row: screen width minus two 15dp outer
                // margins and two 10dp gaps, divided by 3. If screenW is 1080 and convertDIP2PX
                // gives 45 and 30, that is (1080 - 90 - 60) / 3 = 310 px. Integer division drops
                // any remainder.
                int picWidth = (HPDisplayUtil.screenW
                        - HPDisplayUtil.convertDIP2PX(SCApplication.getInstance(), 15) * 2
                        - HPDisplayUtil.convertDIP2PX(SCApplication.getInstance(), 10) * 2) / 3;
                mParams.width = picWidth;
                mParams.height = picWidth;
                IVarray[i].setLayoutParams(mParams);
                ImageLoader.loadImage(image.url, IVarray[i]);
                IVarray[i].setVisibility(View.VISIBLE);
                // The final image captured in this iteration makes each slot report its own image;
                // a null listener turns the tap into a no-op.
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
     * Binds the header row; it reads the users field directly, so it is only reached when
     * getItemViewType returned 0, which means users is non-empty.
     */
    public void setUserDataToView(int type, View convertView, ViewHolder viewHolder) {
        viewHolder.tv_user_area.setText(context.getResources().getString(R.string.area));
        viewHolder.tv_user_number.setText(superStarCount + "人");

        // All five avatar slots are hidden first, so with fewer than five users the unused slots
        // stay empty.
        viewHolder.iv_user1.setVisibility(View.INVISIBLE);
        viewHolder.iv_user2.setVisibility(View.INVISIBLE);
        viewHolder.iv_user3.setVisibility(View.INVISIBLE);
        viewHolder.iv_user4.setVisibility(View.INVISIBLE);
        viewHolder.iv_user5.setVisibility(View.INVISIBLE);

        int size = users.size();
        LinearLayout.LayoutParams mParams;
        // Square avatar size for five in a row: screen width minus two 15dp margins and four 10dp
        // gaps, divided by 5. With screenW 1080 and conversions of 45 and 30 that gives (1080 - 90
        // - 120) / 5 = 174 px.
        int picWidth = (HPDisplayUtil.screenW
                - HPDisplayUtil.convertDIP2PX(SCApplication.getInstance(), 15) * 2
                - HPDisplayUtil.convertDIP2PX(SCApplication.getInstance(), 10) * 4) / 5;

        RoundedImageView[] IVarray = {
                viewHolder.iv_user1,
                viewHolder.iv_user2,
                viewHolder.iv_user3,
                viewHolder.iv_user4,
                viewHolder.iv_user5
        };

        TextView[] TVarray = {
                viewHolder.tv_username1,
                viewHolder.tv_username2,
                viewHolder.tv_username3,
                viewHolder.tv_username4,
                viewHolder.tv_username5
        };

        TextView[] TVmark = {
                viewHolder.tv_username1_mark,
                viewHolder.tv_username2_mark,
                viewHolder.tv_username3_mark,
                viewHolder.tv_username4_mark,
                viewHolder.tv_username5_mark
        };

        // only as many users as there are slots in the row
        for (int i = 0; i < size && i < IVarray.length; i++) {
            // Captured as final so that this slot's click reports its own user.
            final RecommendUserViewModel viewModel = users.get(i);

            mParams = (LinearLayout.LayoutParams) IVarray[i].getLayoutParams();
            mParams.width = picWidth;
            mParams.height = picWidth;
            IVarray[i].setLayoutParams(mParams);

            // The name and mark labels are given the avatar width so that each text column lines
            // up under its avatar.
            mParams = (LinearLayout.LayoutParams) TVarray[i].getLayoutParams();
            mParams.width = picWidth;
            TVarray[i].setLayoutParams(mParams);

            TVarray[i].setText(users.get(i).userInfo.userName);
            ImageLoader.loadImage(users.get(i).userInfo.icon, IVarray[i]);
            IVarray[i].setVisibility(View.VISIBLE);

            mParams = (LinearLayout.LayoutParams) TVmark[i].getLayoutParams();
            mParams.width = picWidth;
            TVmark[i].setLayoutParams(mParams);
            TVmark[i].setText(users.get(i).mark);

            // A tap on an avatar reports that user's userInfo to the listener, and does nothing if
            // the listener is null.
            IVarray[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPersonClick(viewModel.userInfo);
                    }
                }
            });
        }
    }

    /**
     * Implemented by the screen that owns the list; it receives a tapped category picture or a
     * tapped recommended user.
     */
    public interface OnImageClickListener {
        void onImageClick(ImageViewModel imageViewModel);
        void onPersonClick(UsersViewModel usersViewModel);
    }

    /**
     * Holds views for either row type; only the group that matches the type passed to the
     * constructor is filled, and the other fields stay null.
     */
    public static class ViewHolder {
        private TextView tv_picture_area_number;
        private TextView tv_user_area;
        private TextView tv_user_number;

        private SCImageView iv_hot_picture_img1;
        private SCImageView iv_hot_picture_img2;
        private SCImageView iv_hot_picture_img3;

        private RoundedImageView iv_user1;
        private RoundedImageView iv_user2;
        private RoundedImageView iv_user3;
        private RoundedImageView iv_user4;
        private RoundedImageView iv_user5;

        private TextView tv_username1;
        private TextView tv_username2;
        private TextView tv_username3;
        private TextView tv_username4;
        private TextView tv_username5;

        private TextView tv_username1_mark;
        private TextView tv_username2_mark;
        private TextView tv_username3_mark;
        private TextView tv_username4_mark;
        private TextView tv_username5_mark;

        private TextView tv_picture_title;

        /**
         * The type must match the layout that convertView was inflated from, as in getView, or
         * findViewById returns null for these fields.
         */
        public ViewHolder(int type, View convertView) {
            switch (type) {
                case 0:
                    tv_user_area = (TextView) convertView.findViewById(R.id.tv_user_area);
                    tv_user_number = (TextView) convertView.findViewById(R.id.tv_user_number);
                    iv_user1 = (RoundedImageView) convertView.findViewById(R.id.iv_user1);
                    iv_user2 = (RoundedImageView) convertView.findViewById(R.id.iv_user2);
                    iv_user3 = (RoundedImageView) convertView.findViewById(R.id.iv_user3);
                    iv_user4 = (RoundedImageView) convertView.findViewById(R.id.iv_user4);
                    iv_user5 = (RoundedImageView) convertView.findViewById(R.id.iv_user5);

                    tv_username1 = (TextView) convertView.findViewById(R.id.iv_username1);
                    tv_username2 = (TextView) convertView.findViewById(R.id.iv_username2);
                    tv_username3 = (TextView) convertView.findViewById(R.id.iv_username3);
                    tv_username4 = (TextView) convertView.findViewById(R.id.iv_username4);
                    tv_username5 = (TextView) convertView.findViewById(R.id.iv_username5);

                    tv_username1_mark = (TextView) convertView.findViewById(R.id.iv_username1_mark);
                    tv_username2_mark = (TextView) convertView.findViewById(R.id.iv_username2_mark);
                    tv_username3_mark = (TextView) convertView.findViewById(R.id.iv_username3_mark);
                    tv_username4_mark = (TextView) convertView.findViewById(R.id.iv_username4_mark);
                    tv_username5_mark = (TextView) convertView.findViewById(R.id.iv_username5_mark);
                    break;
                default:
                    tv_picture_area_number = (TextView) convertView.findViewById(R.id.tv_picture_number);
                    tv_picture_title = (TextView) convertView.findViewById(R.id.tv_picture_title);
                    iv_hot_picture_img1 = (SCImageView) convertView.findViewById(R.id.iv_hot_picture_img1);
                    iv_hot_picture_img2 = (SCImageView) convertView.findViewById(R.id.iv_hot_picture_img2);
                    iv_hot_picture_img3 = (SCImageView) convertView.findViewById(R.id.iv_hot_picture_img3);
                    break;
            }
        }
    }
}
