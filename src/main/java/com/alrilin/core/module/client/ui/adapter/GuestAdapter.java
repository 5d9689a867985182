/*
 * Feeds a list whose rows are news items followed by trend rows, with each trend row holding up to
 * two trends. setGuest stores both lists and asks for a redraw; getCount and getItemViewType then
 * map each position either into the news list or, past its end, into the trend list. getView picks
 * a layout from the news item's type, reuses the holder kept in a recycled row's tag, and hands
 * binding to setDataToView and setImgs for news or to setTrendToView for trends. Nothing is shown
 * unless the news list has items.
 */
package com.alrilin.core.module.client.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrozo.android.util.HPDisplayUtil;
import com.welrozo.android.util.HPLog;
import com.alrilin.R;
import com.alrilin.core.app.SCApplication;
import com.alrilin.core.common.dal.imageloader.impl.ImageLoader;
import com.alrilin.core.common.ui.adapter.SCBaseAdapter;
import com.alrilin.core.common.ui.view.RoundImageview.RoundedImageView;
import com.alrilin.core.common.ui.view.SCImageView;
import com.alrilin.core.module.news.ui.viewmodel.NewsViewModel;
import com.alrilin.core.module.pictureviewer.ui.viewmodel.ImageViewModel;
import com.alrilin.core.module.trend.ui.viewmodel.TrendViewModel;

import java.util.List;

public class GuestAdapter extends SCBaseAdapter<NewsViewModel> {
    /**
     * Screen width less 10dp on each side, computed once when the class loads and used as the
     * width of the type 2 big image. For example, 1080px wide at 3px per dp gives 1080 - 30 * 2 =
     * 1020.
     */
    private static final int bigWidth = HPDisplayUtil.screenW - HPDisplayUtil.convertDIP2PX(SCApplication.getInstance(), 10) * 2;
    /**
     * Set only by the two-argument constructor; when null, trend halves get no click listener or
     * model tag.
     */
    private View.OnClickListener trendClickListener;
    private List<NewsViewModel> newsList;
    private List<TrendViewModel> trendList;

    public GuestAdapter(LayoutInflater mInflater) {
        super(mInflater);
    }

    public GuestAdapter(LayoutInflater mInflater, View.OnClickListener trendClickListener) {
        super(mInflater);
        this.trendClickListener = trendClickListener;
    }

    /**
     * Both lists are kept by reference and read again on every getCount, getItemViewType and
     * getView call.
     */
    public void setGuest(List<NewsViewModel> newsList, List<TrendViewModel> trendList) {
        this.newsList = newsList;
        this.trendList = trendList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;

        // Positions past the news rows are trend rows, reported as -1 so getView takes the trend
        // branch.
        if (position >= newsList.size()) {
            return -1;
        } else {
            NewsViewModel model = newsList.get(position);
            // A null news entry falls back to type 0.
            if (model == null) {
                return type;
            } else {
                // Only types 0 to 3 are kept; anything else becomes 0. For example, model.type 2
                // stays 2, while 5 or -1 gives 0.
                if (model.type >= 0 && model.type < getViewTypeCount()) {
                    type = model.type;
                }
            }
        }
        return type;
    }

    @Override
    public int getCount() {
        // With no news there are no rows at all, even if trends exist.
        if (newsList == null || newsList.size() <= 0) {
            return 0;
        }

        // With no trends, only the news rows are counted.
        if (trendList == null || trendList.size() <= 0) {
            return newsList.size();
        } else {
            // The news rows, then one row per pair of trends. For example, 5 news and 5 trends
            // give 5 + 3 = 8.
            return newsList.size() + (trendList.size() + 1) / 2;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Types 0 to 3 are the news layouts chosen in getView; trend rows are marked with -1
        // instead.
        return 4;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HPLog.i(TAG, "position=" + position);
        int type = getItemViewType(position);
        ViewHolder mHolder = null;
        TrendViewHolder trendViewHolder = null;

        if (type != -1) {
            // Type 1 uses the multi-image layout and type 2 the big-image layout; 0, 3 and any
            // other value use the single-image layout.
            int layoutID = R.layout.item_news_newslist_singleimg_layout;
            switch (type) {
                case 0:
                    layoutID = R.layout.item_news_newslist_singleimg_layout;
                    break;
                case 1:
                    layoutID = R.layout.item_news_newslist_moreimgs_layout;
                    break;
                case 2:
                    layoutID = R.layout.item_news_newslist_bigimg_layout;
                    break;
                case 3:
                    layoutID = R.layout.item_news_newslist_singleimg_layout;
                    break;
                default:
                    layoutID = R.layout.item_news_newslist_singleimg_layout;
                    break;
            }

            // A fresh row is inflated and its holder built once and stored in the tag; a recycled
            // row reuses that holder so its views are not looked up again. The holder's image
            // fields depend on the type it was built with.
            if (convertView == null) {
                convertView = mInflater.inflate(layoutID, null);
                mHolder = new ViewHolder(type, convertView);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }

            // The index is in range here because a type other than -1 means position is below
            // newsList.size().
            setDataToView(type, convertView, mHolder, newsList.get(position));
        } else {
            // Trend rows follow the same inflate-or-reuse pattern with their own holder type.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_client_trend, null);
                trendViewHolder = new TrendViewHolder(convertView);
                convertView.setTag(trendViewHolder);
            } else {
                trendViewHolder = (TrendViewHolder) convertView.getTag();
            }

            setTrendToView(convertView, trendViewHolder, position);
        }
        return convertView;
    }

    // Each trend row shows two trends side by side
    private void setTrendToView(View convertView, TrendViewHolder trendViewHolder, int position) {
        // Index of this row among the trend rows; its first trend sits at twice that index and its
        // second at the next slot. For example, with 5 news and 5 trends, position 7 gives 2,
        // trend 4, and slot 5 is out of range, so the second half is hidden.
        int buliePos = position - newsList.size();
        TrendViewModel trendModel = trendList.get(buliePos * 2);
        trendViewHolder.tv_username.setText(trendModel.userInfo.userName);
        trendViewHolder.tv_time.setText(trendModel.formatTime);
        // A zero favourite count is hidden with INVISIBLE, which keeps its space in the layout.
        if (trendModel.fav == 0) {
            trendViewHolder.tv_fav_number.setVisibility(View.INVISIBLE);
        } else {
            trendViewHolder.tv_fav_number.setVisibility(View.VISIBLE);
            // Counts are turned into strings first, because setText with an int treats the value
            // as a string resource id.
            trendViewHolder.tv_fav_number.setText(trendModel.fav + "");
        }

        trendViewHolder.tv_comment_number.setText(trendModel.reply + "");

        ImageLoader.loadImage(trendModel.userInfo.icon, trendViewHolder.iv_usericon);
        // The picture is made square: half the screen width less 15dp on each side. For example,
        // 1080px at 3px per dp gives 540 - 90 = 450, so 450 by 450. The cast needs the picture's
        // parent to be a LinearLayout.
        LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) trendViewHolder.iv_trend_picture.getLayoutParams();
        int width = HPDisplayUtil.screenW / 2 - HPDisplayUtil.convertDIP2PX(SCApplication.getInstance(), 15) * 2;
        mParams.width = width;
        mParams.height = width;
        trendViewHolder.iv_trend_picture.setLayoutParams(mParams);

        // Only the first image of the trend is loaded; with no images, no load is issued for this
        // view.
        if (trendModel.images != null && trendModel.images.size() > 0)
            ImageLoader.loadImage(trendModel.images.get(0).url, trendViewHolder.iv_trend_picture);

        // The model goes into the view's tag so the shared listener can tell which trend was
        // tapped.
        if (trendClickListener != null) {
            trendViewHolder.ll_trend_client.setOnClickListener(trendClickListener);
            trendViewHolder.ll_trend_client.setTag(trendModel);
        }

        // The second half is set back to VISIBLE on every bind, since a recycled row may have
        // hidden it for an odd-length tail.
        if (buliePos * 2 + 1 < trendList.size()) {
            trendViewHolder.ll_trend_client2.setVisibility(View.VISIBLE);
            TrendViewModel trendModel2 = trendList.get(buliePos * 2 + 1);
            trendViewHolder.tv_username2.setText(trendModel2.userInfo.userName);
            trendViewHolder.tv_time2.setText(trendModel2.formatTime);
            if (trendModel2.fav == 0) {
                trendViewHolder.tv_fav_number2.setVisibility(View.INVISIBLE);
            } else {
                trendViewHolder.tv_fav_number2.setVisibility(View.VISIBLE);
                trendViewHolder.tv_fav_number2.setText(trendModel2.fav + "");
            }

            trendViewHolder.tv_comment_number2.setText(trendModel2.reply + "");

            ImageLoader.loadImage(trendModel2.userInfo.icon, trendViewHolder.iv_usericon2);
            LinearLayout.LayoutParams mParams2 = (LinearLayout.LayoutParams) trendViewHolder.iv_trend_picture2.getLayoutParams();
            int width2 = HPDisplayUtil.screenW / 2 - HPDisplayUtil.convertDIP2PX(SCApplication.getInstance(), 15) * 2;
            mParams2.width = width2;
            mParams2.height = width2;
            trendViewHolder.iv_trend_picture2.setLayoutParams(mParams2);

            if (trendModel2.images != null && trendModel2.images.size() > 0)
                ImageLoader.loadImage(trendModel2.images.get(0).url, trendViewHolder.iv_trend_picture2);
            if (trendClickListener != null) {
                trendViewHolder.ll_trend_client2.setOnClickListener(trendClickListener);
                trendViewHolder.ll_trend_client2.setTag(trendModel2);
            }
        } else {
            // GONE removes the second half from the layout when the trend count is odd and this is
            // the last row.
            trendViewHolder.ll_trend_client2.setVisibility(View.GONE);
        }
    }


    /**
     * Binds the text fields common to all news layouts, then the images that depend on the layout
     * type. The count fields are turned into strings, since setText with an int would be read as a
     * resource id.
     */
    public void setDataToView(int type, View convertView, ViewHolder mHolder, NewsViewModel model) {
        mHolder.tv_title.setText(model.title);

        mHolder.tv_desc.setText(model.desc);

        mHolder.tv_readCount.setText(model.readCount + "");

        mHolder.tv_replyCount.setText(model.replyCount + "");

        mHolder.tv_time.setText(model.formatTime);

        setImgs(type, model, mHolder);
    }

    public void setImgs(int type, NewsViewModel model, ViewHolder mHolder) {
        // Type 1 fills the three image slots; every other type fills the single iv_img, matching
        // which fields ViewHolder looked up for that type.
        switch (type) {
            case 1:
                if (model.images != null && model.images.size() > 0) {
                    int count = model.images.size();
                    // Unused slots are hidden with INVISIBLE, so the shown images keep their
                    // positions and widths.
                    if (count == 1) {
                        ImageViewModel imageModel = model.images.get(0);
                        ImageLoader.loadImage(imageModel.url, mHolder.iv_img1);
                        mHolder.iv_img1.setVisibility(View.VISIBLE);
                        mHolder.iv_img2.setVisibility(View.INVISIBLE);
                        mHolder.iv_img3.setVisibility(View.INVISIBLE);
                    } else if (count == 2) {
                        ImageViewModel imageModel = model.images.get(0);
                        ImageLoader.loadImage(imageModel.url, mHolder.iv_img1);
                        ImageViewModel imageModel2 = model.images.get(1);
                        ImageLoader.loadImage(imageModel2.url, mHolder.iv_img2);

                        mHolder.iv_img1.setVisibility(View.VISIBLE);
                        mHolder.iv_img2.setVisibility(View.VISIBLE);
                        mHolder.iv_img3.setVisibility(View.INVISIBLE);
                    } else {
                        // Three or more images show the first three; any beyond that are ignored.
                        ImageViewModel imageModel = model.images.get(0);
                        ImageLoader.loadImage(imageModel.url, mHolder.iv_img1);
                        ImageViewModel imageModel2 = model.images.get(1);
                        ImageLoader.loadImage(imageModel2.url, mHolder.iv_img2);
                        ImageViewModel imageModel3 = model.images.get(2);
                        ImageLoader.loadImage(imageModel3.url, mHolder.iv_img3);

                        mHolder.iv_img1.setVisibility(View.VISIBLE);
                        mHolder.iv_img2.setVisibility(View.VISIBLE);
                        mHolder.iv_img3.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Without images all three slots are hidden but still take their space.
                    mHolder.iv_img1.setVisibility(View.INVISIBLE);
                    mHolder.iv_img2.setVisibility(View.INVISIBLE);
                    mHolder.iv_img3.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                // Only the first image is shown in the single slot.
                if (model.images != null && model.images.size() > 0) {
                    ImageViewModel imageModel = model.images.get(0);
                    mHolder.iv_img.setVisibility(View.VISIBLE);
                    ImageLoader.loadImage(imageModel.url, mHolder.iv_img);
                } else {
                    mHolder.iv_img.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    public void createViewHolder(int type, View convertView, ViewHolder mHolder) {
        int layoutID = R.layout.item_news_newslist_singleimg_layout;
        switch (type) {
            case 0:
                layoutID = R.layout.item_news_newslist_singleimg_layout;
                break;
            case 1:
                layoutID = R.layout.item_news_newslist_moreimgs_layout;
                break;
            case 2:
                layoutID = R.layout.item_news_newslist_bigimg_layout;
                break;
            case 3:
                layoutID = R.layout.item_news_newslist_singleimg_layout;
                break;
            default:
                layoutID = R.layout.item_news_newslist_singleimg_layout;
                break;
        }

        if (convertView == null) {
            convertView = mInflater.inflate(layoutID, null);
            mHolder = new ViewHolder(type, convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
    }

    /**
     * Holds the looked-up views of one news row. The text fields are found for every type, but
     * type 1 fills only iv_img1 to iv_img3 and other types only iv_img, leaving the rest null, so
     * setImgs must get the same type the holder was built with.
     */
    public static class ViewHolder {
        public TextView tv_title;
        public TextView tv_desc;
        public SCImageView iv_img;
        public SCImageView iv_img1, iv_img2, iv_img3;
        public LinearLayout news_newslist_bigimg_layout;
        public TextView tv_readCount;
        public TextView tv_replyCount;
        public TextView tv_time;

        public ViewHolder(int type, View convertView) {
            tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
            tv_readCount = (TextView) convertView.findViewById(R.id.tv_readCount);
            tv_replyCount = (TextView) convertView.findViewById(R.id.tv_replyCount);
            tv_time = (TextView) convertView.findViewById(R.id.tv_time);

            switch (type) {
                case 1:
                    iv_img1 = (SCImageView) convertView.findViewById(R.id.iv_img1);
                    iv_img2 = (SCImageView) convertView.findViewById(R.id.iv_img2);
                    iv_img3 = (SCImageView) convertView.findViewById(R.id.iv_img3);
                    break;
                default:
                    iv_img = (SCImageView) convertView.findViewById(R.id.iv_img);

                    // The big-image width is applied once, when the holder is built; a recycled
                    // row keeps it. The cast needs the image's parent to be a RelativeLayout.
                    if (type == 2) {
                        RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) iv_img.getLayoutParams();
                        mParams.width = bigWidth;
                        iv_img.setLayoutParams(mParams);
                    }
                    break;
            }
        }
    }

    /**
     * Two parallel sets of views: the plain names are for a row's first trend and the names ending
     * in 2 are for its second.
     */
    public static class TrendViewHolder {
        public LinearLayout ll_trend_client;
        public SCImageView iv_trend_picture;
        public TextView tv_username, tv_time, tv_fav_number, tv_comment_number;
        public RoundedImageView iv_usericon;
        public View ll_user_top;

        public LinearLayout ll_trend_client2;
        public SCImageView iv_trend_picture2;
        public TextView tv_username2, tv_time2, tv_fav_number2, tv_comment_number2;
        public RoundedImageView iv_usericon2;
        public View ll_user_top2;

        public TrendViewHolder(View convertView) {
            ll_trend_client = (LinearLayout) convertView.findViewById(R.id.ll_trend_client);
            tv_username = (TextView) convertView.findViewById(R.id.tv_username);
            ll_user_top = convertView.findViewById(R.id.ll_user_top);
            tv_time = (TextView) convertView.findViewById(R.id.tv_time);

            iv_usericon = (RoundedImageView) convertView.findViewById(R.id.iv_usericon);
            iv_trend_picture = (SCImageView) convertView.findViewById(R.id.iv_trend_picture);

            tv_fav_number = (TextView) convertView.findViewById(R.id.tv_fav_number);
            tv_comment_number = (TextView) convertView.findViewById(R.id.tv_comment_number);

            ll_trend_client2 = (LinearLayout) convertView.findViewById(R.id.ll_trend_client2);
            tv_username2 = (TextView) convertView.findViewById(R.id.tv_username2);
            ll_user_top2 = convertView.findViewById(R.id.ll_user_top2);
            tv_time2 = (TextView) convertView.findViewById(R.id.tv_time2);

            iv_usericon2 = (RoundedImageView) convertView.findViewById(R.id.iv_usericon2);
            iv_trend_picture2 = (SCImageView) convertView.findViewById(R.id.iv_trend_picture2);

            tv_fav_number2 = (TextView) convertView.findViewById(R.id.tv_fav_number2);
            tv_comment_number2 = (TextView) convertView.findViewById(R.id.tv_comment_number2);

        }
    }
}
