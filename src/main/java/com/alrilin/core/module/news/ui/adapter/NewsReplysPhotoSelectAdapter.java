/*
 * Shows the photos chosen for a reply in a RecyclerView, followed by an add tile until nine are
 * chosen. setData swaps the list and refreshes. Positions below the list size bind a photo loaded
 * from its file path, and the position equal to the size binds the add tile. Taps go to the
 * OnPhotoSelectClickListener: the add tile calls onClickedAddImage, a photo calls onClickedImage,
 * and its delete badge calls onClickedDeleteImage with the bound position. Each tile is sized from
 * the screen width in the ViewHolder.
 */
package com.alrilin.core.module.news.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welrozo.android.util.HPDisplayUtil;
import com.alrilin.R;
import com.alrilin.core.app.SCApplication;
import com.alrilin.core.common.dal.imageloader.impl.ImageLoader;
import com.alrilin.core.module.upload.ui.viewmodel.FileViewModel;

import java.util.List;

public class NewsReplysPhotoSelectAdapter extends RecyclerView.Adapter<NewsReplysPhotoSelectAdapter.ViewHolder> {

    /**
     * Tile spacing: 5dp converted to pixels once, when the class is initialized.
     */
    private static final int padding = HPDisplayUtil.convertDIP2PX(SCApplication.getInstance(), 5);
    /**
     * Tile width is a fifth of the screen width; for example, a 1080px screen gives 216px tiles.
     */
    private static final int size = HPDisplayUtil.screenW / 5;
    private LayoutInflater mInflater;
    private OnPhotoSelectClickListener listener;
    private List<FileViewModel> fileViewModels;
    private int height;
    private int width;
    public NewsReplysPhotoSelectAdapter(LayoutInflater mInflater, OnPhotoSelectClickListener listener) {
        this.mInflater = mInflater;
        this.listener = listener;
    }

    public void setData(List<FileViewModel> fileViewModels) {
        this.fileViewModels = fileViewModels;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_news_replys_photo_select_layout, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // With nine or more files every position is a photo, since getItemCount then adds no add
        // tile. Otherwise, a null or empty list shows only the add tile at position 0, and the
        // position equal to the list size is the trailing add tile. For example, 4 files bind
        // photos at 0 to 3 and the add tile at 4.
        if (fileViewModels != null && fileViewModels.size() >= 9) {
            loadFileImage(viewHolder, position);
        } else if ((fileViewModels == null
                || (fileViewModels != null && fileViewModels.size() == 0))
                || (fileViewModels != null && position == fileViewModels.size())) {
            //AddImg
            loadAddImageRes(viewHolder, position);
        } else {
            loadFileImage(viewHolder, position);
        }
    }

    private void loadAddImageRes(ViewHolder viewHolder, int position) {
        viewHolder.iv_image.setImageResource(R.drawable.btn_select_add_image);
        viewHolder.iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickedAddImage();
                }
            }
        });
        // The delete listener is cleared and the badge hidden because a recycled holder may have
        // shown a photo before.
        viewHolder.iv_delete.setOnClickListener(null);
        viewHolder.iv_delete.setVisibility(View.GONE);
    }

    private void loadFileImage(ViewHolder viewHolder, final int position) {
        FileViewModel viewModel = fileViewModels.get(position);
        ImageLoader.loadImageFromSD(viewModel.filePath, viewHolder.iv_image);
        // The listener receives the position this holder was bound with; setData calls
        // notifyDataSetChanged, which rebinds every tile and so refreshes these indices.
        viewHolder.iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickedImage(position);
                }
            }
        });
        viewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickedDeleteImage(position);
                }
            }
        });
        viewHolder.iv_delete.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // Examples: a null or empty list gives 1 (the add tile only), 4 files give 5, 9 files give
        // 9 with no add tile, and 12 files give 12.
        return fileViewModels != null && fileViewModels.size() > 0 ?
                (fileViewModels.size() < 9 ? fileViewModels.size() + 1 : fileViewModels.size()) : 1;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_image;
        public ImageView iv_delete;
        public ViewHolder(View v) {
            super(v);
            // The tile is taller than it is wide by the padding above and below the square image;
            // for example, with 216px width and 15px padding the height is 216 + 30 = 246px.
            int height = size + padding * 2;
            int width = size;
            RecyclerView.LayoutParams mParams = (RecyclerView.LayoutParams) v.getLayoutParams();
            // A view inflated with a null parent can have no layout params, so new ones are
            // created; either way the size and left margin are set here.
            if (mParams == null) {
                mParams = new RecyclerView.LayoutParams(width, height);
            } else {
                mParams.height = height;
                mParams.width = width;
            }
            mParams.leftMargin = padding;
            v.setLayoutParams(mParams);
            iv_image = (ImageView) v.findViewById(R.id.iv_image);
            // The image is made square at the tile width, and its parent must be a RelativeLayout
            // for this cast to succeed.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_image.getLayoutParams();
            params.width = width;
            params.height = width;
            iv_image.setLayoutParams(params);
            iv_delete = (ImageView) v.findViewById(R.id.iv_delete);
        }
    }

    public interface OnPhotoSelectClickListener {

        void onClickedAddImage();

        void onClickedImage(int photoIndex);

        void onClickedDeleteImage(int position);

    }

}
