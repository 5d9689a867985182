/*
 * Backs a grid of chosen local photos followed by an add tile, which disappears once exactly six
 * photos are present. Callers pass the file list and a map of per-photo MatrixStateViewModel keyed
 * by file path through setData, plus the PGImageSDK used to render effects. Each photo is loaded
 * to fit a square with its stored effect; once loaded, its stored scale and offset are applied as
 * an image matrix. Taps go to the OnPhotoSelectClickListener: onClickedImage with the position for
 * photos, onClickedAddImage for the add tile.
 */
package com.alrilin.core.module.trend.ui.adapter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welrozo.android.util.HPDisplayUtil;
import com.alrilin.R;
import com.alrilin.core.app.SCApplication;
import com.alrilin.core.common.dal.imageloader.SCImageloaderListener;
import com.alrilin.core.common.dal.imageloader.impl.ImageLoader;
import com.alrilin.core.common.ui.view.SCImageView;
import com.alrilin.core.module.news.ui.adapter.NewsReplysPhotoSelectAdapter;
import com.alrilin.core.module.pictureviewer.bll.controller.Carmera360Controller;
import com.alrilin.core.module.pictureviewer.ui.viewmodel.MatrixStateViewModel;
import com.alrilin.core.module.upload.ui.viewmodel.FileViewModel;

import java.util.List;
import java.util.Map;

import us.pinguo.androidsdk.PGImageSDK;

public class TrendAddNewAdapter extends RecyclerView.Adapter<TrendAddNewAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private List<FileViewModel> images;
    private NewsReplysPhotoSelectAdapter.OnPhotoSelectClickListener listener;
    /**
     * Keyed by file path; read through getMatrixStateViewModel both when binding and in the load
     * callback.
     */
    public Map<String, MatrixStateViewModel> matrixStatesMap;
    private PGImageSDK mPGImageSDK;
    private int height;
    private int width;
    private int padding;
    private int sliderSize;
    private static final int VIEW_TYPE_ADD_IMG = 0;
    private static final int VIEW_TYPE_ITEM = 1;
    private  int size  ;
    public TrendAddNewAdapter(LayoutInflater layoutInflater) {

        this.mInflater = layoutInflater;
        // Side length of every tile: a quarter of the screen width less 5 dip on each side. For
        // example, with screenW 1080 and 5 dip giving 15 px: 270 - 30 = 240 px.
        int picWidth = HPDisplayUtil.screenW /4 - HPDisplayUtil.convertDIP2PX(SCApplication.getInstance(), 5.0F) * 2;
        size = picWidth;
    }

    public void setOnPhotoSelectClickListener(NewsReplysPhotoSelectAdapter.OnPhotoSelectClickListener listener) {
        this.listener = listener;
    }

    public void setPGImageSDK(PGImageSDK mPGImageSDK) {
        this.mPGImageSDK = mPGImageSDK;
    }

    public void setData(List<FileViewModel> data, Map<String, MatrixStateViewModel> matrixStatesMap) {
        this.images = data;
        this.matrixStatesMap = matrixStatesMap;
        notifyDataSetChanged();
    }

    /**
     * Returns null when there is no map, no list, or the position is at or past the photo count,
     * which includes the add tile's position. Otherwise it returns the map's entry for that
     * photo's file path, which may itself be null.
     */
    public MatrixStateViewModel getMatrixStateViewModel(int position) {
        MatrixStateViewModel viewModel = null;
        if (matrixStatesMap != null && images != null && images.size() > position) {
            viewModel = matrixStatesMap.get(images.get(position).filePath);
        }
        return viewModel;
    }


    @Override
    public int getItemCount() {
        // A null or empty list gives one item, the add tile. Exactly six photos give six items and
        // no add tile; otherwise the count is the photos plus one. For example, three photos give
        // four items, with position 3 being the add tile.
        return images != null && images.size() > 0 ? images.size() == 6? images.size() : images.size() + 1 : 1;
    }
    @Override
    public int getItemViewType(int position) {
        // The add tile is the position equal to the photo count, so with six photos no position
        // maps to it. A null list makes every position the add tile.
        return images == null || position == images.size() ? VIEW_TYPE_ADD_IMG : VIEW_TYPE_ITEM;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // Holders are recycled between photos and the add tile. The scale type captured at
        // creation and an empty matrix are restored before binding so that a matrix from an
        // earlier photo does not carry over.
        viewHolder.iv_image.setScaleType(viewHolder.defaultScaleType);
        viewHolder.iv_image.setImageMatrix(null);

        if (images != null && position != images.size()) {
            LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) viewHolder.iv_image.getLayoutParams();
            mParams.width = size;
            mParams.height = size;
            viewHolder.iv_image.setLayoutParams(mParams);
            loadFileImage(viewHolder, position);
        } else {
            loadAddImageRes(viewHolder, position);
        }
    }

    private void loadAddImageRes(ViewHolder viewHolder, int position) {
        LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) viewHolder.iv_image.getLayoutParams();
        mParams.width = size;
        mParams.height = size;
        viewHolder.iv_image.setLayoutParams(mParams);
        viewHolder.iv_image.setImageResource(R.drawable.btn_select_add_image);
        viewHolder.iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickedAddImage();
                }
            }
        });
    }


    private void loadFileImage(ViewHolder viewHolder, final int position) {
        FileViewModel viewModel = images.get(position);
        // Clears the recycled holder's old image while the new one loads.
        viewHolder.iv_image.setImageResource(0);
        String effect = null;
        // Photos without a stored state use the NORMAL effect.
        if (getMatrixStateViewModel(position) != null) {
            effect = getMatrixStateViewModel(position).effect;
        } else {
            effect = Carmera360Controller.Carmera360.NORMAL.getEffect();
        }
        ImageLoader.loadImageFit(mPGImageSDK, "file://" + viewModel.filePath, viewHolder.iv_image, size, size,effect,new SCImageloaderListener() {
            @Override
            public void onLoadSuccess(ImageView imageView, Bitmap loadedBitmap, String url, boolean fromCache) {
                // The stored matrix is applied only once the bitmap is in the view, since
                // notifyImageMatrix needs the drawable's intrinsic size. position is the one
                // captured at bind time.
                notifyImageMatrix(imageView,getMatrixStateViewModel(position));
            }

            @Override
            public void onLoadProgress(long current, long total) {

            }

            @Override
            public void onLoadFailue(ImageView imageView, Bitmap loadedBitmap, String url, String reason) {

            }
        });
        viewHolder.iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickedImage(position);
                }
            }
        });
    }

    /**
     * 通知图片效果
     */
    public void notifyImageMatrix(ImageView imageView, MatrixStateViewModel matrixStateViewModel) {
        // Does nothing without a view, a state or a drawable.
        if (imageView == null || matrixStateViewModel == null) {
            return;
        }

        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            if (imageView.getScaleType() != ImageView.ScaleType.MATRIX) {
                imageView.setScaleType(ImageView.ScaleType.MATRIX);
            }

            Matrix m = new Matrix();
            m.setScale(matrixStateViewModel.scaleX, matrixStateViewModel.scaleY);
            // The stored offset was recorded against width and height and is rescaled to the
            // drawable's intrinsic size. For example, tranX 50 on width 500 with a 1000 px wide
            // drawable gives dx 100. The translate is applied after the scale.
            float dx = matrixStateViewModel.tranX * drawable.getIntrinsicWidth() / matrixStateViewModel.width;
            float dy = matrixStateViewModel.tranY * drawable.getIntrinsicHeight() / matrixStateViewModel.height;
            m.postTranslate(dx, dy);
            imageView.setImageMatrix(m);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public SCImageView iv_image;
        public ImageView.ScaleType defaultScaleType;

        public ViewHolder(View v) {
            super(v);
            iv_image = (SCImageView) v.findViewById(R.id.trend_add_new_img);
            defaultScaleType = iv_image.getScaleType();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int postion) {
        // The second argument is the view type. Both types share one layout and differ only in how
        // onBindViewHolder fills it.
        View view = mInflater.inflate(R.layout.item_trend_add_new_img, null);
        return new ViewHolder(view);
    }
}
