/*
 * Feeds a list of TrendCoterieViewModel items that mixes two row kinds, chosen by each item's type
 * field: type 1 becomes a coterie row stating that a user liked another user's trend, and any
 * other value becomes a full trend row drawn by TrendItemLayout. getView inflates or reuses the
 * holder for the row's kind and then binds it with onBindCoterieViewHolder or onBindViewHolder.
 * Item, share and tag listeners are kept in fields set through setters, and trend rows forward
 * their events to them together with the row position.
 */
package com.alrilin.core.module.trend.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrilin.R;
import com.alrilin.core.common.dal.imageloader.impl.ImageLoader;
import com.alrilin.core.common.ui.adapter.SCBaseAdapter;
import com.alrilin.core.common.ui.view.RoundImageview.RoundedImageView;
import com.alrilin.core.module.pictureviewer.ui.viewmodel.TagViewModel;
import com.alrilin.core.module.trend.ui.view.TrendItemLayout;
import com.alrilin.core.module.trend.ui.view.TrendSliderRecyclerAdapter;
import com.alrilin.core.module.trend.ui.viewmodel.TrendCoterieViewModel;

public class TrendListAdapter extends SCBaseAdapter<TrendCoterieViewModel> {
    /**
     * These values are used both as view types and as switch labels, so they must stay within 0 to
     * getViewTypeCount() - 1.
     */
    private final int TREND_VIEW = 0;
    private final int COTERIE_VIEW = 1;
    private AdapterView.OnItemClickListener onItemClickListener;
    private AdapterView.OnItemClickListener shareClickListener;
    private TagImageListener tagImageListener;

    private View.OnClickListener trendCoterieClickListener;

    /**
     * Without a coterie listener, coterie rows are bound without any click handler.
     */
    public TrendListAdapter(LayoutInflater mInflater) {
        super(mInflater);
        this.mInflater = mInflater;
    }

    public TrendListAdapter(LayoutInflater mInflater,View.OnClickListener trendCoterieClickListener) {
        super(mInflater);
        this.mInflater = mInflater;
        this.trendCoterieClickListener =  trendCoterieClickListener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setShareClickListener(AdapterView.OnItemClickListener shareClickListener) {
        this.shareClickListener = shareClickListener;
    }

    public void setTagsImageListener(TagImageListener tagImageListener) {
        this.tagImageListener = tagImageListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: an item whose type is 1 gets COTERIE_VIEW; items whose type is 0, 2 or anything
        // else get TREND_VIEW.
        switch (getType(position)) {
            case 1:
                return COTERIE_VIEW;
            default:
                return TREND_VIEW;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        ViewHolder viewHolder = null;
        CoterieViewHolder coterieViewHolder = null;
        // A new row is inflated for its kind and its holder is kept as the view's tag for later
        // reuse.
        if (convertView == null) {
            switch (type) {
                case TREND_VIEW:
                    convertView = mInflater.inflate(R.layout.item_trend_list_layout, null);
                    viewHolder = new ViewHolder(convertView);
                    convertView.setTag(viewHolder);
                    break;
                case COTERIE_VIEW:
                    convertView = mInflater.inflate(R.layout.item_trend_coterie_user_layout, null);
                    coterieViewHolder = new CoterieViewHolder(convertView);
                    convertView.setTag(coterieViewHolder);
                    break;
            }

        } else {
            // The tag is cast to the holder of the current kind, which depends on the list
            // recycling views only within the same view type.
            switch (type) {
                case TREND_VIEW:
                    viewHolder = (ViewHolder) convertView.getTag();
                    break;
                case COTERIE_VIEW:
                    coterieViewHolder = (CoterieViewHolder) convertView.getTag();
                    break;
            }
        }
        switch (type) {
            case TREND_VIEW:
                onBindViewHolder(parent, viewHolder, position);
                break;
            case COTERIE_VIEW:
                onBindCoterieViewHolder(parent, coterieViewHolder, position);
                break;
        }
        return convertView;
    }

    /**
     * Reads the type of the item at this position through the base adapter's getItem, so the item
     * must not be null.
     */
    private int getType(int position) {
        return getItem(position).type;
    }

    public void onBindCoterieViewHolder(View convertView, CoterieViewHolder viewHolder, int position) {
        final TrendCoterieViewModel viewCoterieViewModel = getItem(position);
        ImageLoader.loadUserHead(viewCoterieViewModel.userInfo.icon, viewHolder.iv_usericon);
        // The thumbnail is the first image of the liked trend, so trends.images must be non-null
        // and non-empty for coterie items.
        ImageLoader.loadUserHead(viewCoterieViewModel.trends.images.get(0).url, viewHolder.iv_image);
        viewHolder.tv_username.setText(viewCoterieViewModel.userInfo.userName);
        // The row names the author of the liked trend, taken from the trend's userInfo rather than
        // from the liker's.
        viewHolder.tv_content.setText("喜欢 " + viewCoterieViewModel.trends.userInfo.userName + " 的动态");
        if(trendCoterieClickListener != null) {
            // The model is stored in the row's tag, so one shared click listener can tell from
            // v.getTag() which item was tapped.
            viewHolder.rl_trend_coterie.setOnClickListener(trendCoterieClickListener);
            viewHolder.rl_trend_coterie.setTag(viewCoterieViewModel);
        }

    }

    /**
     * The listeners are attached before setData, and each captures this row's parent, holder and
     * position.
     */
    public void onBindViewHolder(final ViewGroup parent, final ViewHolder viewHolder, final int position) {
        final TrendCoterieViewModel viewCoterieViewModel = getItem(position);
        viewHolder.trendItemLayout.setOnSliderItemClickListener(new TrendSliderRecyclerAdapter.OnSliderItemClickListener() {
            @Override
            public void onSliderItemClicked(View view, int index) {
                // A slider tap is reported as an item click with id 0; it casts parent to
                // AdapterView and expects setOnItemClickListener to have been called.
                onItemClickListener.onItemClick((AdapterView<?>) parent, viewHolder.trendItemLayout, position, 0);
            }
        });

        viewHolder.trendItemLayout.setOnShareClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareClickListener != null) {
                    // The share tap is reported with the same arguments as an item click and is
                    // skipped when no share listener is set.
                    shareClickListener.onItemClick((AdapterView<?>) parent, viewHolder.trendItemLayout, position, 0);
                }
            }
        });

        viewHolder.trendItemLayout.setTagsImageListener(new TrendItemLayout.TagImageViewClickListener() {
            @Override
            public void onImgTagViewClicked(TagViewModel tagViewModel) {
                // Reports the trend author's uid together with the tapped tag's id and name; it
                // expects setTagsImageListener to have been called.
                tagImageListener.onImgTagViewClicked(viewCoterieViewModel.trends.userInfo.uid, tagViewModel.tagId, tagViewModel.tagName);
            }
        });
        viewHolder.trendItemLayout.setData(viewCoterieViewModel.trends);
    }

    public interface TagImageListener {
        void onImgTagViewClicked(int uid, int tagId, String tagName);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TrendItemLayout trendItemLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            // The inflated root view itself must be a TrendItemLayout, because it is cast directly
            // and switched to list mode here.
            trendItemLayout = (TrendItemLayout) itemView;
            trendItemLayout.setIsList(true);
        }
    }

    public static class CoterieViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rl_trend_coterie;
        public RoundedImageView iv_usericon;
        public RoundedImageView iv_image;
        public TextView tv_username;
        public TextView tv_content;

        /**
         * Looks up the coterie row's container, the two round images and the two texts by id in
         * the coterie layout.
         */
        public CoterieViewHolder(View itemView) {
            super(itemView);
            rl_trend_coterie = (RelativeLayout) itemView.findViewById(R.id.rl_trend_coterie);
            iv_usericon = (RoundedImageView) itemView.findViewById(R.id.iv_usericon);
            iv_image = (RoundedImageView) itemView.findViewById(R.id.iv_image);
            tv_username = (TextView) itemView.findViewById(R.id.tv_username);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);

        }
    }
}
