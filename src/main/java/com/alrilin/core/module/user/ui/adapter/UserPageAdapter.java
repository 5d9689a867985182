/*
 * Lays out a user page as an optional header view followed by one square picture cell per trend,
 * each showing the trend's first image. getHeadCount gives the single offset that getItemCount,
 * getItem and getItemViewType share, so the header takes position 0 only when a header view was
 * supplied.
 */
package com.alrilin.core.module.user.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welrozo.android.util.HPDisplayUtil;
import com.alrilin.R;
import com.alrilin.core.app.SCApplication;
import com.alrilin.core.common.dal.imageloader.impl.ImageLoader;
import com.alrilin.core.common.ui.adapter.SCBaseRecyclerAdapter;
import com.alrilin.core.module.trend.ui.viewmodel.TrendViewModel;

public class UserPageAdapter extends SCBaseRecyclerAdapter<TrendViewModel, RecyclerView.ViewHolder> {

    private View mHeaderView;
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    /**
     * Passes a null inflater; this works because onCreateViewHolder builds both cells and the
     * header without inflating anything.
     */
    public UserPageAdapter(View headerView) {
        this(null, headerView);
    }

    public UserPageAdapter(LayoutInflater mInflater, View headerView) {
        super(mInflater);
        mHeaderView = headerView;
    }

    @Override
    public int getItemCount() {
        if (datas != null && datas.size() > 0)
            return datas.size() + getHeadCount();
        else
            return getHeadCount();
    }

    @Override
    public TrendViewModel getItem(int position) {
        // Subtracts the header offset, so with a header, position 1 reads index 0; binding calls
        // this only for picture cells.
        if (datas != null && datas.size() > 0)
            return datas.get(position - getHeadCount());
        else
            return null;
    }

    @Override
    public int getItemViewType(int position) {
        if (getHeadCount() > 0 && position == 0)
            return VIEW_TYPE_HEADER;
        else
            return VIEW_TYPE_ITEM;
    }

    public int getHeadCount() {
        if (mHeaderView != null) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            RecyclerView.LayoutParams mParams = (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();
            if (mParams == null)
                mParams = new RecyclerView.LayoutParams(0, 0);
            // Cells are square, with a width of one third of the screen width minus convertDIP2PX
            // of 50. For example, a 1080 screen with a converted margin of 150 gives cells of 310
            // by 310.
            mParams.width = (int) ((HPDisplayUtil.screenW - HPDisplayUtil.convertDIP2PX(SCApplication.getInstance(), 50f)) / 3f);
            mParams.height = mParams.width;
            viewHolder.itemView.setLayoutParams(mParams);
            TrendViewModel viewModel = getItem(position);
            // A trend without images gets a blank cell and no click handler; setImageResource(0)
            // clears the picture left by a recycled cell.
            if (viewModel.images != null && viewModel.images.size() > 0) {
                ImageLoader.loadImage(viewModel.images.get(0).url, viewHolder.iv_pic);
                setOnItemClickListener(viewHolder, position);
            } else {
                viewHolder.iv_pic.setImageResource(0);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The header holder wraps the same supplied view instance each time instead of inflating a
        // new one.
        if (viewType == VIEW_TYPE_HEADER)
            return new HeaderViewHolder(mHeaderView);
        // Cells are bare ImageViews that onBindViewHolder sizes later, so no layout file or
        // inflater is needed here.
        ImageView imageView = new ImageView(viewGroup.getContext());
        imageView.setBackgroundResource(R.drawable.bg_item_normal_selector);
        return new ViewHolder(imageView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_pic;

        public ViewHolder(View view) {
            super(view);
            iv_pic = (ImageView) view;

        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View view) {
            super(view);

        }
    }
}
