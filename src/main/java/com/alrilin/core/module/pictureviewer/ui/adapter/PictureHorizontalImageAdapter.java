/*
 * Binds a horizontal RecyclerView strip of photo thumbnails, followed by an add cell while fewer
 * than six photos are shown and delete mode is off. Each thumbnail is decoded through ImageLoader
 * with the effect stored for its file path, or the normal effect if none is stored. The first
 * successful load records the view's image matrix in the shared matrixStatesMap, and later loads
 * reapply that saved scale and translation instead. Delete mode shows delete icons, shakes each
 * bound photo cell and hides the red selection frame, while changeSelected repaints that frame
 * directly on attached children. setData and setPGImageSDK should both be called before the list
 * binds.
 */
package com.alrilin.core.module.pictureviewer.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.welrozo.android.util.HPDisplayUtil;
import com.welrozo.android.util.HPLog;
import com.welrozo.android.util.HPStrUtil;
import com.alrilin.R;
import com.alrilin.core.app.SCApplication;
import com.alrilin.core.common.dal.imageloader.SCImageloaderListener;
import com.alrilin.core.common.dal.imageloader.impl.ImageLoader;
import com.alrilin.core.module.news.ui.adapter.NewsReplysPhotoSelectAdapter;
import com.alrilin.core.module.pictureviewer.bll.controller.Carmera360Controller;
import com.alrilin.core.module.pictureviewer.ui.viewmodel.MatrixStateViewModel;
import com.alrilin.core.module.upload.ui.viewmodel.FileViewModel;

import java.util.List;
import java.util.Map;

import us.pinguo.androidsdk.PGImageSDK;

public class PictureHorizontalImageAdapter extends RecyclerView.Adapter<PictureHorizontalImageAdapter.ViewHolder> {
    private static final String TAG = "PictureHorizontalImageAdapter";
    private static Drawable deleteDrawable;
    /**
     * Keyed by file path. It is the same map object the caller passed to setData, and entries are
     * added to it here on the first load of each path.
     */
    public Map<String, MatrixStateViewModel> matrixStatesMap;
    private Context context;
    private List<FileViewModel> images;
    private Drawable selectedDrawable;
    /**
     * Adapter position of the highlighted thumbnail. It is updated in delete mode too, so the
     * highlight comes back when delete mode ends.
     */
    private int selectPosition;
    private LayoutInflater mInflater;
    private NewsReplysPhotoSelectAdapter.OnPhotoSelectClickListener listener;
    /**
     * size and height are the pixel dimensions of one thumbnail cell, width is the usable strip
     * width, and sliderSize copies width.
     */
    private int width, padding, height, size, sliderSize;
    private Animation shake;
    private boolean isDelete = false;
    /**
     * Parent RecyclerView captured in onCreateViewHolder; only changeSelected reads it.
     */
    private ViewGroup viewGroup;
    private PGImageSDK mPGImageSdk;

    public PictureHorizontalImageAdapter(Context context, LayoutInflater mInflater) {
        this.context = context;
        selectedDrawable = SCApplication.getInstance().getResources().getDrawable(R.drawable.bg_rectangle_red_shape);
        deleteDrawable = SCApplication.getInstance().getResources().getDrawable(R.drawable.ic_photo_select_delete);
        this.mInflater = mInflater;
        padding = HPDisplayUtil.convertDIP2PX(SCApplication.getInstance(), 5);
        width = HPDisplayUtil.screenW - HPDisplayUtil.convertDIP2PX(SCApplication.getInstance(), 5) * 2;
        // Six cells and five gaps fill the strip: size = (width - 5 * padding) / 6, rounded by
        // adding 0.5 before truncation. With a 1080 px screen and 3 px per dp, padding is 15,
        // width is 1050, and size is (1050 - 75) / 6 + 0.5 = 163.
        size = (int) (((float) width - padding * 5) / 6 + 0.5F);
        // Height scales size by the ratio of (screen width less 15 dp per side) to width. In the
        // same example, 163 * (1080 - 90) / 1050 truncates to 153, so cells are slightly wider
        // than tall.
        height = (int) (1.0F * (size * (HPDisplayUtil.screenW - HPDisplayUtil.convertDIP2PX(SCApplication.getInstance(), 15) * 2)) / width);
        sliderSize=width;
        // One animation instance is shared by every shaking cell; setFillAfter keeps its last
        // frame applied after it ends.
        shake = AnimationUtils.loadAnimation(context, R.anim.anim_pic_del);
        shake.reset();
        shake.setFillAfter(true);
    }


    public void setPGImageSDK(PGImageSDK mPGImageSdk) {
        this.mPGImageSdk = mPGImageSdk;
    }

    public void setOnPhotoSelectClickListener(NewsReplysPhotoSelectAdapter.OnPhotoSelectClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<FileViewModel> images, Map<String, MatrixStateViewModel> matrixStatesMap, int selectPosition) {
        this.matrixStatesMap = matrixStatesMap;
        this.images = images;
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives a single cell, the add cell. With six photos, or in delete
        // mode, only photos are shown; otherwise an add cell trails them, so three photos give
        // four cells with the add cell at position 3.
        return (images != null && images.size() > 0) ? (images.size() == 6 || isDelete ? images.size() : images.size() + 1) : 1;
    }

    public MatrixStateViewModel getMatrixStateViewModel(int position) {
        // Returns null when the map or list is null or the position is past the last photo, such
        // as the add cell's position. Photos with the same path share one state.
        return matrixStatesMap != null && images != null && images.size() > position ? matrixStatesMap.get(images.get(position).filePath) : null;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        // Recycled holders reuse their existing params object. The first cell gets no left margin,
        // so the padding falls only between cells.
        FrameLayout.LayoutParams mParams = (FrameLayout.LayoutParams) viewHolder.iv_image.getLayoutParams();
        if (mParams == null) {
            mParams = new FrameLayout.LayoutParams(size, height);
        } else {
            mParams.height = height;
            mParams.width = size;
        }
        if (position > 0) {
            mParams.leftMargin = padding;
        } else {
            mParams.leftMargin = 0;
        }
        viewHolder.iv_image.setLayoutParams(mParams);
        // The overlay gets the same params, so the selection frame matches the thumbnail's size
        // and margin.
        viewHolder.selectedView.setLayoutParams(mParams);

        // A position equal to the list size is the trailing add cell; with a null list, the single
        // cell is the add cell.
        if (images == null || position == images.size()) {
            loadAddImageRes(viewHolder, position);
        } else {
            loadFileImage(viewHolder, position);
        }
    }

    private void loadAddImageRes(ViewHolder viewHolder, int position) {
        // Resets what a recycled photo holder may have left behind: the scale type, the delete
        // icon and the shake animation.
        viewHolder.iv_image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        viewHolder.iv_image.setImageResource(R.drawable.btn_select_add_image);
        viewHolder.iv_delete.setVisibility(View.GONE);
        viewHolder.itemView.clearAnimation();
        viewHolder.iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onClickedAddImage();
            }
        });
    }

    @SuppressLint("NewApi")
    private void loadFileImage(final ViewHolder viewHolder, final int position) {
        final FileViewModel viewModel = images.get(position);
        // Clears the previous bitmap so a recycled holder does not show another photo while this
        // one loads.
        viewHolder.iv_image.setImageResource(0);
        viewHolder.iv_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (isDelete) {
            viewHolder.iv_delete.setVisibility(View.VISIBLE);
            viewHolder.itemView.startAnimation(shake);
        } else {
            viewHolder.iv_delete.setVisibility(View.GONE);
            viewHolder.itemView.clearAnimation();
        }
        // Falls back to the normal effect when no state exists yet or the stored effect is empty.
        MatrixStateViewModel matrixState = getMatrixStateViewModel(position);
        String effect;
        if (matrixState == null) {
            effect = Carmera360Controller.Carmera360.NORMAL.getEffect();
        } else {
            if (HPStrUtil.isEmpty(matrixState.effect)) {
                effect = Carmera360Controller.Carmera360.NORMAL.getEffect();
            } else {
                effect = matrixState.effect;
            }
        }
        // Decodes the file at the cell's pixel size, with the chosen effect applied through the
        // PGImage SDK instance.
        ImageLoader.loadImageFit(mPGImageSdk, "file://" + viewModel.filePath, viewHolder.iv_image, size, height, effect, new SCImageloaderListener() {
            @Override
            public void onLoadProgress(long loaded, long total) {
            }

            @Override
            public void onLoadSuccess(final ImageView imageView, Bitmap loadedBitmap, String url, boolean EnableImageAnimationon) {
                // Uses the intrinsic size of the drawable actually set on the view, which can
                // differ from size and height.
                final int height = viewHolder.iv_image.getDrawable().getIntrinsicHeight();
                final int width = viewHolder.iv_image.getDrawable().getIntrinsicWidth();
                // Looked up again at callback time, because the state for this path may have been
                // created after binding started.
                MatrixStateViewModel matrixState = getMatrixStateViewModel(position);
                if (matrixState == null) {
                    matrixState = new MatrixStateViewModel();
                    matrixStatesMap.put(viewModel.filePath, matrixState); //第一次加载后的默认matrix状态，记录下来
                    matrixState.width = width;
                    matrixState.height = height;

                    // Captures the matrix the view currently reports: values 0 and 4 hold the X
                    // and Y scale, and values 2 and 5 the X and Y translation.
                    Matrix matrix = viewHolder.iv_image.getImageMatrix();
                    float[] values = new float[9];
                    matrix.getValues(values);
                    matrixState.scaleX = values[0];
                    matrixState.scaleY = values[4];
                    matrixState.tranX = values[2];
                    matrixState.tranY = values[5];
                } else {
                    // A saved state switches the view to MATRIX scaling and reapplies the saved
                    // scale and translation.
                    notifyImageMatrix(viewHolder.iv_image, matrixState);
                }

            }

            @Override
            public void onLoadFailue(ImageView imageView, Bitmap loadedBitmap, String url, String failureCause) {

            }
        });
        viewHolder.iv_delete.setBackgroundResource(R.drawable.ic_photo_select_delete);
        // The red frame is drawn only on the selected cell, and only outside delete mode. Other
        // cells clear it because holders are recycled.
        if (selectPosition == position && !isDelete) {
            // setBackground needs API 16; older versions use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= 16)
                viewHolder.selectedView.setBackground(selectedDrawable);
            else
                viewHolder.selectedView.setBackgroundDrawable(selectedDrawable);
        } else {
            viewHolder.selectedView.setBackgroundResource(0);
        }
        // position is captured at bind time, so the callback reports the position from the most
        // recent bind.
        viewHolder.iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onClickedImage(position);
            }
        });
        viewHolder.iv_image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so a click does not also fire after it.
                return true;
            }
        });
        viewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting is refused while only one photo remains; a short toast is shown
                // instead.
                if (images.size() > 1) {
                    if (listener != null)
                        listener.onClickedDeleteImage(position);
                } else {
                    Toast.makeText(context, "只剩最后一张了", Toast.LENGTH_SHORT).show();
                }


            }
        });
    }


    /**
     * Rebinds everything only on a real change. Switching changes the item count, since the add
     * cell appears or disappears, and changes every photo's delete icon and animation.
     */
    public void isDelete(boolean isDelete) {
        if (this.isDelete != isDelete) {
            this.isDelete = isDelete;
            notifyDataSetChanged();
        }
    }

    public void notifyImageMatrix(ImageView imageView, MatrixStateViewModel matrixState) {
        if (imageView.getScaleType() != ImageView.ScaleType.MATRIX)
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
        // Scale is set first and translation is applied after it, so the stored translation is in
        // view pixels after scaling. The logged values repeat what was set.
        Matrix matrix = new Matrix();
        matrix.setScale(matrixState.scaleX, matrixState.scaleY);
        matrix.postTranslate(matrixState.tranX, matrixState.tranY);
        float[] values = new float[9];
        matrix.getValues(values);
        imageView.setImageMatrix(matrix);
        HPLog.i("PictureModifyActivity", "SMALL_IMAGE_TRANSX=" + values[Matrix.MTRANS_X]);
        HPLog.i("PictureModifyActivity", "SMALL_IMAGE_TRANSY=" + values[Matrix.MTRANS_Y]);
        HPLog.i("PictureModifyActivity", "SMALL_IMAGE_SCALEX=" + values[Matrix.MSCALE_X]);
        HPLog.i("PictureModifyActivity", "SMALL_IMAGE_SCALEY=" + values[Matrix.MSCALE_Y]);
    }

    /**
     * Repaints only the two affected cells instead of rebinding. The new position is stored even
     * in delete mode, where no frame is drawn, so the next full bind highlights it. Cells are
     * looked up by child index in the parent captured by onCreateViewHolder, child 1 of each cell
     * is the overlay, and a missing child is skipped.
     */
    @SuppressLint("NewApi")
    public void changeSelected(int position) {
        if (selectPosition == position)
            return;
        int lastPosition = selectPosition;
        selectPosition = position;
        if (isDelete)
            return;

        ViewGroup lastSelectedView = ((ViewGroup) viewGroup.getChildAt(lastPosition));
        if (lastSelectedView != null) {
            lastSelectedView.getChildAt(1).setBackgroundResource(0);
        }
        ViewGroup currentSelectedView = (ViewGroup) viewGroup.getChildAt(selectPosition);
        if (currentSelectedView != null) {
            if (Build.VERSION.SDK_INT >= 16)
                currentSelectedView.getChildAt(1).setBackground(selectedDrawable);
            else
                currentSelectedView.getChildAt(1).setBackgroundDrawable(selectedDrawable);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // Stored so changeSelected can reach the attached cells.
        this.viewGroup = viewGroup;
        FrameLayout frameLayout = new FrameLayout(viewGroup.getContext());
        ImageView imageView = new ImageView(viewGroup.getContext());
        ImageView imageDeleteView = new ImageView(viewGroup.getContext());
        imageView.setId(R.id.iv_img);
        imageDeleteView.setId(R.id.iv_delete);
        FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Child order matters: 0 is the thumbnail, 1 is the selection overlay drawn above it, and
        // 2 is the delete icon on top. changeSelected and the ViewHolder both rely on index 1.
        frameLayout.addView(imageView, mParams);
        View view = new View(viewGroup.getContext());
        FrameLayout.LayoutParams mParams1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        frameLayout.addView(view, mParams1);
        frameLayout.addView(imageDeleteView, params);
        ViewHolder viewHolder = new ViewHolder(frameLayout);
        return viewHolder;
    }

    /**
     * Holds the thumbnail, the delete icon and the overlay view found at child index 1 of the
     * cell.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_image, iv_delete;
        public View selectedView;

        public ViewHolder(View v) {
            super(v);
            iv_image = (ImageView) v.findViewById(R.id.iv_img);
            iv_delete = (ImageView) v.findViewById(R.id.iv_delete);
            selectedView = ((ViewGroup) v).getChildAt(1);
            // Starts as CENTER_CROP. loadFileImage resets it to CENTER_CROP on each bind after
            // notifyImageMatrix or the add cell has changed it.
            iv_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // An identity matrix is the starting image matrix before any saved state is applied.
            Matrix matrix = new Matrix();
            iv_image.setImageMatrix(matrix);
        }
    }
}
