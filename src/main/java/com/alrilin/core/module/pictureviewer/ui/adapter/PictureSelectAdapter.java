/*
 * Drives a grid for picking photos from a list of files, with a camera tile at position 0 that
 * shifts every file down one position. Selection is read from a list of paths held by the caller.
 * The adapter never changes that list itself; it reports clicks through OnImgClickedLisener, so
 * the listener must add or remove paths and refresh the item or call setSelectedFiles. Once
 * maxSelectedSize files are chosen (six by default), further picks report onSelectFull instead.
 */
package com.alrilin.core.module.pictureviewer.ui.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welrozo.android.util.HPDisplayUtil;
import com.alrilin.R;
import com.alrilin.core.app.SCApplication;
import com.alrilin.core.common.dal.imageloader.impl.ImageLoader;
import com.alrilin.core.common.ui.adapter.SCBaseAdapter;

import java.io.File;
import java.util.List;

public class PictureSelectAdapter extends SCBaseAdapter<File> {

    private static final int SIZE_DEFAULT = 6;

    /**
     * Paths of the chosen files in selection order, matched against File.getPath().
     */
    private List<String> selectedFiles;
    private LayoutInflater mInflater;
    private RelativeLayout.LayoutParams mLayoutParams;
    private AbsListView.LayoutParams itenLayoutParams;
    private int width, maxSelectedSize = SIZE_DEFAULT;
    private OnImgClickedLisener lisener;


    public PictureSelectAdapter(LayoutInflater mInflater, List<String> selectedFiles) {
        super(mInflater);
        this.mInflater = mInflater;
        this.selectedFiles = selectedFiles;
        // Three square cells per row after 3 dp of margin on each side. With a 1080 px screen and
        // 3 px per dp, (1080 - 18) / 3 = 354 px.
        width = (HPDisplayUtil.screenW - HPDisplayUtil.convertDIP2PX(SCApplication.getInstance(), 3) * 2) / 3;
        mLayoutParams = new RelativeLayout.LayoutParams(width, width);
        itenLayoutParams = new AbsListView.LayoutParams(width, width);
    }

    @Override
    public int getCount() {
        // Adds one position for the camera tile, so an empty file list still shows one cell.
        return super.getCount() + 1;
    }

    public void setMaxSelectSize(int maxSelectSize) {
        this.maxSelectedSize = maxSelectSize;
    }

    public void setOnImgClickedLisener(OnImgClickedLisener lisener) {
        this.lisener = lisener;
    }

    public void setSelectedFiles(List<String> selectedFiles) {
        this.selectedFiles = selectedFiles;
        notifyDataSetChanged();
    }

    @Override
    public File getItem(int position) {
        // Grid position 1 maps to file 0; position 0 is the camera tile and has no file.
        return position == 0 ? null : super.getItem(position - 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Separate view types keep camera and photo cells from being recycled into each other,
        // even though both inflate the same layout.
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            ImageViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_common_photo_select_layout, null);
                viewHolder = new ImageViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ImageViewHolder) convertView.getTag();
            }
            // The camera tile hides the check button and drops any click handler a photo holder
            // may have left on it.
            viewHolder.btn_check.setVisibility(View.INVISIBLE);
            viewHolder.btn_check.setOnClickListener(null);
            viewHolder.iv_image.setBackgroundResource(R.drawable.bg_rectangle_red);
            viewHolder.iv_image.setImageResource(R.drawable.ic_camera);
            viewHolder.iv_image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            viewHolder.iv_image.setLayoutParams(mLayoutParams);
            viewHolder.iv_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lisener != null)
                        lisener.onOpenCamera();
                }
            });
        } else {
            ImageViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_common_photo_select_layout, null);
                viewHolder = new ImageViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ImageViewHolder) convertView.getTag();
            }
            loadPicData(position, viewHolder);
        }
        return convertView;
    }

    private void loadPicData(final int position, final ImageViewHolder viewHolder) {
        // Never null here, since only positions from 1 onward reach this method.
        final File file = getItem(position);
        viewHolder.btn_check.setVisibility(View.VISIBLE);
        viewHolder.iv_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        viewHolder.iv_image.setLayoutParams(mLayoutParams);
        ImageLoader.loadImageFromSD(file.getPath(), viewHolder.iv_image);
        if (selectedFiles.contains(file.getPath())) {
            viewHolder.btn_check.setImageResource(R.drawable.pictures_selected);
            // Selected photos are dimmed with a semi-transparent black filter. Unselected ones
            // clear it because views are recycled.
            viewHolder.iv_image.setColorFilter(Color.parseColor("#77000000"));
        } else {
            viewHolder.btn_check.setImageResource(R.drawable.picture_unselected);
            viewHolder.iv_image.setColorFilter(null);
        }
        viewHolder.iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lisener != null)
                    lisener.onImageClicked(position - 1);
            }
        });
        viewHolder.btn_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedFiles.contains(file.getPath())) {//取消选择
                    // This is the position within the selection list, while onUpdateItem gets the
                    // grid position, which is a different numbering.
                    int index = selectedFiles.indexOf(file.getPath());
                    if (lisener != null) {
                        lisener.onRemove(index, file);
                        lisener.onUpdateItem(position, false);
                    }
                } else {//选择
                    // Adds only below the cap. With the default of six, a seventh pick reports
                    // onSelectFull instead.
                    if (selectedFiles.size() < maxSelectedSize) {
                        if (lisener != null) {
                            lisener.onAdd(file);
                            lisener.onUpdateItem(position, true);
                        }
                    } else if (selectedFiles.size() >= maxSelectedSize) {//已达到最多可选张数
                        if (lisener != null)
                            lisener.onSelectFull();
                    }
                }
            }
        });
    }


    public interface OnImgClickedLisener {
        public void onOpenCamera();

        public void onImageClicked(int position);

        public void onUpdateItem(int position, boolean isSelected);

        public void onRemove(int index, File file);

        public void onAdd(File file);

        public void onSelectFull();
    }


    /**
     * Plain holder for the cell's image and check button, stored as the view tag rather than used
     * by a RecyclerView.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iv_image;
        public final ImageButton btn_check;

        public ImageViewHolder(View view) {
            super(view);
            iv_image = (ImageView) view.findViewById(R.id.iv_image);
            btn_check = (ImageButton) view.findViewById(R.id.btn_check);
        }


    }
}
