/*
 * Lets the user edit a set of chosen pictures: a horizontal strip shows thumbnails, and a large
 * view shows the selected picture with its tags and a filter effect rendered through a PGImageSDK
 * instance. The selection, per-image matrix states, tag lists keyed by file path and the current
 * mode all live in a PictureModifyViewCache, which every result Intent built here carries under
 * "viewcache". Selecting, deleting or filtering an image ends in loadCurrentPositionImage, which
 * replaces the SDK, reloads the large image and makes sure a tag list exists for that file. Pan
 * and zoom on the large image are written back into the current thumbnail's matrix state. The SDK
 * is released in onPause and rebuilt in onResume.
 */
package com.alrilin.core.module.pictureviewer.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import com.transitionseverywhere.Scene;
import com.transitionseverywhere.Slide;
import com.transitionseverywhere.TransitionManager;
import com.transitionseverywhere.TransitionSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welrozo.android.task.HPTask;
import com.welrozo.android.util.HPDisplayUtil;
import com.welrozo.android.util.HPLog;
import com.alrilin.R;
import com.alrilin.core.app.SCApplication;
import com.alrilin.core.common.dal.imageloader.SCImageloaderListener;
import com.alrilin.core.common.dal.imageloader.impl.ImageLoader;
import com.alrilin.core.common.ui.activity.SCActivity;
import com.alrilin.core.module.news.ui.adapter.NewsReplysPhotoSelectAdapter;
import com.alrilin.core.module.pictureviewer.bll.controller.Carmera360Controller;
import com.alrilin.core.module.pictureviewer.ui.adapter.PictureFilterAdapter;
import com.alrilin.core.module.pictureviewer.ui.adapter.PictureHorizontalImageAdapter;
import com.alrilin.core.module.pictureviewer.ui.viewcache.PictureBaseSelectViewCache;
import com.alrilin.core.module.pictureviewer.ui.viewcache.PictureModifyViewCache;
import com.alrilin.core.module.pictureviewer.ui.viewmodel.MatrixStateViewModel;
import com.alrilin.core.module.pictureviewer.ui.viewmodel.TagViewModel;
import com.alrilin.core.module.pictureviewer.util.MatrixUtil;
import com.alrilin.core.module.tag.ui.activity.SearchTagActivity;
import com.alrilin.core.module.tag.ui.view.tagview.TagView;
import com.alrilin.core.module.tag.ui.view.tagview.TagsImageViewLayout;
import com.alrilin.core.module.trend.ui.activity.TrendAddNewActivity;
import com.alrilin.core.module.trend.ui.adapter.TrendHotListAdapter;
import com.alrilin.core.module.upload.ui.viewmodel.FileViewModel;
import com.alrilin.statistics.StatisticsUtils;

import java.util.ArrayList;
import java.util.List;

import us.pinguo.androidsdk.PGImageSDK;

public class PictureModifyActivity extends SCActivity {

    /**
     * Request code used both when launching this screen in startActivity and when the caller
     * checks the answer in the static onActivityResult.
     */
    public static final int REQUEST_CODE = 5555;
    /**
     * Shared scratch buffer for Matrix.getValues in onMatrixChanged; per the Android Matrix
     * layout, index 0 and 4 hold the X and Y scale and index 2 and 5 hold the X and Y translation.
     */
    public static final float[] values = new float[9];

    private RecyclerView recycler_view;
    //缩略图的适配器
    private PictureHorizontalImageAdapter adapter;
    private Button btn_addTag, btn_cancel, btn_sure, btn_tag, btn_filter;
    private TagsImageViewLayout tagsImageViewLayout;
    private PictureModifyViewCache viewCache;

    /**
     * Gesture flags set in dispatchTouchEvent: isMove tells a drag from a tap, and isTouch is true
     * between ACTION_DOWN and the end of the gesture.
     */
    private boolean isMove = false;
    private LinearLayoutManager layoutManager;
    private Carmera360Controller carmera360Controller;

    /**
     * Wraps the caller's selection cache in a new PictureModifyViewCache, so this screen edits
     * that copy; the caller only sees the changes through the result Intent.
     */
    public static void startActivity(SCActivity activity, PictureBaseSelectViewCache viewCache) {
        PictureModifyViewCache viewCache2 = new PictureModifyViewCache(viewCache);
        activity.goNextActivityWithDataForResult(viewCache2, null, PictureModifyActivity.class.getName(), REQUEST_CODE);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

    }

    /**
     * Called from the launching activity's own onActivityResult. Whenever the request code matches
     * and data is present, it copies the returned cache into the caller's cache, whatever the
     * result code (cancel, back and the 2 from toSelect all carry "viewcache"). Returns true so
     * the caller knows the result was consumed.
     */
    public static boolean onActivityResult(PictureBaseSelectViewCache selectViewCache, int requestCode, int resultCode, Intent data) {
        boolean needReturn = false;//是否要把接下来activity的activity Resule接着传递下去.
        if (requestCode == REQUEST_CODE && data != null) {
            PictureBaseSelectViewCache modifyViewCache = (PictureBaseSelectViewCache) data.getSerializableExtra("viewcache");
            selectViewCache.copy(modifyViewCache);
            needReturn = true;
        }
        return needReturn;
    }

    @Override
    public void initView(Bundle saveInstanceState) {
        super.initView(saveInstanceState);
        // The cache the base class restored is the one startActivity sent, so the cast holds only
        // when this screen is opened through startActivity.
        viewCache = (PictureModifyViewCache) super.viewCache;
        setContentView(R.layout.activity_picturemodify_layout);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        rl_bottom_bar = (RelativeLayout) findViewById(R.id.rl_bottom_bar);
        btn_addTag = (Button) findViewById(R.id.btn_addTag);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_sure = (Button) findViewById(R.id.btn_sure);
        btn_tag = (Button) findViewById(R.id.btn_tag);
        btn_filter = (Button) findViewById(R.id.btn_filter);
        tagsImageViewLayout = (TagsImageViewLayout) findViewById(R.id.tagsImageViewLayout);
        ic_camera_360 = (ImageView) findViewById(R.id.ic_camera_360);

        ViewGroup fl_controller = (ViewGroup) findViewById(R.id.fl_controller);
        recycler_view_filter = (RecyclerView) findViewById(R.id.recycler_view_filter);

        // The two scenes share the fl_controller root and swap between the filter list and the
        // add-tag button; checkCurrentTypeAndChange picks one of them.
        filterScene = new Scene(fl_controller, recycler_view_filter);
        tagScene = new Scene(fl_controller, btn_addTag);

        // Thumbnail height is derived from screen width: a 5dp margin on each side, five 5dp gaps
        // between six items, plus 10dp of padding. If 5dp is 15px and 10dp is 30px on a 1080px
        // screen: bm = 1080 - 30 = 1050, item_size = (1050 - 75) / 6 = 162 after truncation, then
        // 162 + 30 = 192.
        int offset = HPDisplayUtil.convertDIP2PX(SCApplication.getInstance(), 5f);
        int bm = HPDisplayUtil.screenW - HPDisplayUtil.convertDIP2PX(SCApplication.getInstance(), 5f) * 2;
        int item_size = (int) ((bm - offset * 5) / 6f);
        item_size += HPDisplayUtil.convertDIP2PX(SCApplication.getInstance(), 10f);
        adapter = new PictureHorizontalImageAdapter(this, mInflater);

        //缓存的图片和matrix信息都会填充进去
        adapter.setData(viewCache.getSelectedFiles(), viewCache.matrixStates, viewCache.currentSelectPosition);
        adapter.setOnPhotoSelectClickListener(onPhotoSelectClickListener);
        recycler_view.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setAdapter(adapter);

        RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) recycler_view.getLayoutParams();
        mParams.height = item_size;
        recycler_view.setLayoutParams(mParams);

        filterAdapter = new PictureFilterAdapter(mInflater);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        //滤镜
        recycler_view_filter.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                final int position = linearLayoutManager.getPosition(view);
                if (position > 0) {
                    outRect.left = HPDisplayUtil.convertDIP2PX(getApplicationContext(), 10f);
                }
            }
        });
        recycler_view_filter.setLayoutManager(linearLayoutManager);
        filterAdapter.setOnRecyclerViewItemClickListener(onRecyclerViewItemClickListener);
        recycler_view_filter.setAdapter(filterAdapter);

        // Loading the image first also creates the tag list for the current file;
        // checkCanAddMoreTag and the tag callbacks expect that list to exist.
        loadCurrentPositionImage();
        checkCurrentTypeAndChange();
    }

    @Override
    public void initListener() {
        super.initListener();
        btn_addTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check shows its own toast when the limit is reached, so nothing else is
                // needed on the refusal path.
                boolean result = checkCanAddMoreTag();
                if (result) {
                    StatisticsUtils.onEvent(getApplicationContext(), "publish_1", "editTag", "addTag");
                    SearchTagActivity.startActivity(PictureModifyActivity.this, Pair.create(v, "SearchTagActivity:ADDTAG"));
                }
            }
        });
        btn_tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.onEvent(getApplicationContext(), "publish_1", "editTag", "tag");
                // Only the mode field changes here; checkCurrentTypeAndChange reads it to pick the
                // scene and the button states.
                viewCache.currentModifyType = PictureModifyViewCache.TYPE_TAG;
                checkCurrentTypeAndChange();
            }
        });
        btn_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.onEvent(getApplicationContext(), "publish_1", "editTag", "filter");
                viewCache.currentModifyType = PictureModifyViewCache.TYPE_FILTER;
                checkCurrentTypeAndChange();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.onEvent(getApplicationContext(), "publish_1", "editTag", "cancel");
                // The cancel result still carries the cache, so edits made so far go back to the
                // caller through the static onActivityResult.
                setCacncelResult();
                finish();
            }
        });

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.onEvent(getApplicationContext(), "publish_1", "editTag", "finish");
                // Hands the whole edit cache to the next screen and does not finish this one, so
                // the user can come back and keep editing.
                TrendAddNewActivity.startActivity(PictureModifyActivity.this, viewCache);
            }
        });
        tagsImageViewLayout.setTagsImageListener(new TagsImageViewLayout.TagsImageListener() {

            @Override
            public void onTagsContainerClicked(View v, float originX, float originY, float scaleX, float scaleY) {
                boolean isInModifyTagMode = viewCache.currentModifyType == PictureModifyViewCache.TYPE_TAG;
                // Taps on the image open tag search only in tag mode. The scaleX and scaleY
                // received from the layout are passed on unchanged.
                if (isInModifyTagMode && checkCanAddMoreTag()) {//当前是标签编辑模式，并且没有超出本张图片最多添加标签的数目(5)
                    SearchTagActivity.startActivity(PictureModifyActivity.this, scaleX, scaleY,
                            new Pair[]{Pair.create(btn_addTag, "SearchTagActivity:ADDTAG")});
                }
            }

            @Override
            public void onTagViewClicked(TagView view, TagViewModel viewModel) {
                view.toggleDirection();
            }

            @Override
            public void onImgTagViewClicked(TagViewModel viewModel) {

            }

            @Override
            public void onTagViewLongClicked(final TagView view, final TagViewModel viewModel) {
                // The file and its tag list are looked up when the user confirms, using the
                // selection at that moment. Both the view and the cached list are updated, because
                // the cache is what gets returned.
                showDialog("提示!", "确定删除该标签么?", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        FileViewModel file = viewCache.getSelectedFiles().get(viewCache.currentSelectPosition);
                        List<TagViewModel> list = viewCache.tagsMap.get(file.filePath);

                        tagsImageViewLayout.removeTag(view);
                        list.remove(viewModel);
                    }
                });
            }

            @Override
            @SuppressLint("NewApi")
            public void onMatrixChanged(RectF rect, Matrix displayMatrix) {
                Matrix matrix = tagsImageViewLayout.getImageView().getImageMatrix();
                View view = layoutManager.findViewByPosition(viewCache.currentSelectPosition);
                if (view != null) {
                    MatrixStateViewModel matrixState = adapter.getMatrixStateViewModel(viewCache.currentSelectPosition);
                    if (matrixState != null) {
                        Drawable bigDrawable = tagsImageViewLayout.getImageView().getDrawable();
                        if (bigDrawable == null) {
                            return;
                        }
                        float scaleWidth = 1.f * bigDrawable.getIntrinsicWidth() / matrixState.width;
                        float scaleHeight = 1.f * bigDrawable.getIntrinsicHeight() / matrixState.height;
                        matrix.getValues(values);
                        ImageView iv_img = (ImageView) view.findViewById(R.id.iv_img);
                        Drawable smallDrawable = iv_img.getDrawable();
                        matrixState.scaleX = values[0];
                        matrixState.scaleY = values[4];
                        matrixState.tranX = values[2] / scaleWidth;
                        matrixState.tranY = values[5] / scaleHeight;

                        int smallW = smallDrawable.getIntrinsicWidth();
                        int smallH = smallDrawable.getIntrinsicHeight();

                        HPLog.i(TAG, "==========onMatrixChanged START============");
                        HPLog.i(TAG, matrixState.toString());
                        HPLog.i(TAG, "BIG_IMAGEVIEW_W=" + tagsImageViewLayout.getImageView().getWidth());
                        HPLog.i(TAG, "BIG_IMAGEVIEW_H=" + tagsImageViewLayout.getImageView().getHeight());
                        HPLog.i(TAG, "SMALL_IMAGEVIEW_W=" + iv_img.getWidth());
                        HPLog.i(TAG, "SMALL_IMAGEVIEW_H=" + iv_img.getHeight());

                        HPLog.i(TAG, "BIG_IMAGE_TRANSX=" + values[2]);
                        HPLog.i(TAG, "BIG_IMAGE_TRANSY=" + values[5]);
                        HPLog.i(TAG, "BIG_IMAGE_SCALEX=" + values[0]);
                        HPLog.i(TAG, "BIG_IMAGE_SCALEY=" + values[4]);

                        HPLog.i(TAG, "BIG_IMAGE_W=" + bigDrawable.getIntrinsicWidth());
                        HPLog.i(TAG, "BIG_IMAGE_H" + bigDrawable.getIntrinsicHeight());
                        HPLog.i(TAG, "SMALL_IMAGE_H" + smallW);
                        HPLog.i(TAG, "SMALL_IMAGE_H" + smallH);
                        HPLog.i(TAG, "VIEWMODEL_IMAGE_W=" + matrixState.width);
                        HPLog.i(TAG, "VIEWMODEL_IMAGE_H" + matrixState.height);
                        HPLog.i(TAG, "ScaleWidth=" + scaleWidth);
                        HPLog.i(TAG, "ScaleHeight=" + scaleHeight);
                        HPLog.i(TAG, "==========onMatrixChanged END============");
                        // Pushes the updated state to the visible thumbnail so the strip shows the
                        // same crop as the large view.
                        adapter.notifyImageMatrix(iv_img, matrixState);
                    }
                }

            }

        });
    }

    private NewsReplysPhotoSelectAdapter.OnPhotoSelectClickListener onPhotoSelectClickListener = new NewsReplysPhotoSelectAdapter.OnPhotoSelectClickListener() {
        @Override
        public void onClickedImage(int position) {
            // Tapping the image that is already selected does nothing, which avoids rebuilding the
            // SDK and reloading the same picture.
            if (position != viewCache.currentSelectPosition) {
                viewCache.currentSelectPosition = position;
                adapter.changeSelected(viewCache.currentSelectPosition);
                loadCurrentPositionImage();
            }
        }

        @Override
        public void onClickedDeleteImage(int position) {
            // The file to remove is taken from the initial selection list at the tapped position.
            // getSelectedFiles is read again after the removal, so the indexes below refer to the
            // shortened list.
            viewCache.removeSelectedFile(viewCache.getInitSelectedFiles().get(position));
            // When the deleted image is the selected one, the selection steps back one image,
            // except that position 0 stays 0. Deleting an earlier image shifts the selection back
            // by one. The strip is refilled afterwards, in every case.
            if (position < viewCache.currentSelectPosition) {
                viewCache.currentSelectPosition = viewCache.currentSelectPosition - 1;
            } else if (position == viewCache.currentSelectPosition) {
                if (position != 0) {//删除的是当前选中的图片时，选中前一张（第0张不变）
                    viewCache.currentSelectPosition = viewCache.currentSelectPosition - 1;
                }
                adapter.changeSelected(viewCache.currentSelectPosition);
                loadCurrentPositionImage();
            }

            // When an image after the selection is deleted, this refill is the only change made.
            adapter.setData(viewCache.getSelectedFiles(), viewCache.matrixStates, viewCache.currentSelectPosition);
        }

        @Override
        public void onClickedAddImage() {
            StatisticsUtils.onEvent(getApplicationContext(), "publish_1", "editTag", "addPictuire");
            toSelect();
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isMove = false;
                isTouch = true;
                break;
            case MotionEvent.ACTION_MOVE:
                isMove = true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!isMove) {
                    // A tap that ends more than 20px below the bottom of the thumbnail strip turns
                    // off the adapter's delete state. ACTION_MOVE falls through to the up branch
                    // with isMove already true, so a drag never triggers this.
                    if (ev.getRawY() - recycler_view.getBottom() > 20) {
                        adapter.isDelete(false);
                    }
                }
                isTouch = false;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Allows at most five tags per image, counted from the cached list for the current file path.
     * That list must already have been created by loadCurrentPositionImage.
     */
    private boolean checkCanAddMoreTag() {
        boolean needAdd = true;
        FileViewModel file = viewCache.getSelectedFiles().get(viewCache.currentSelectPosition);
        List<TagViewModel> list = viewCache.tagsMap.get(file.filePath);
        if (list.size() < 5) {//每张图片最多添加5个标签
            needAdd = true;
        } else {
            showToast("最多添加5个标签哦~~");
            needAdd = false;
        }
        return needAdd;
    }

    boolean isTouch = false;
    private RecyclerView recycler_view_filter;
    private PictureFilterAdapter filterAdapter;
    private PGImageSDK mPGImageSdk;
    private ImageView ic_camera_360;
    private RelativeLayout rl_bottom_bar;

    /**
     * The tapped position indexes the Carmera360 values, so the filter list order must match that
     * enum. The effect is saved on the current image's matrix state, then the image is reloaded so
     * the new effect is rendered.
     */
    private TrendHotListAdapter.OnRecyclerViewItemClickListener onRecyclerViewItemClickListener = new TrendHotListAdapter.OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(int position) {
            viewCache.currentFilter = position;
            filterAdapter.changeSelection(recycler_view_filter, position);
            MatrixStateViewModel model = adapter.getMatrixStateViewModel(viewCache.currentSelectPosition);
            if (model != null) {
                model.effect = Carmera360Controller.Carmera360.values()[position].getEffect();
            }
            loadCurrentPositionImage();
        }
    };

    /**
     * Every call destroys the previous SDK and creates a fresh one, so each load works with its
     * own instance. The effect comes from the image's matrix state, or NORMAL when there is none.
     */
    private void loadCurrentPositionImage() {
        FileViewModel file = viewCache.getSelectedFiles().get(viewCache.currentSelectPosition);
        ImageView imgTagsView = tagsImageViewLayout.getImageView();
        if (carmera360Controller == null) {
            carmera360Controller = new Carmera360Controller();
        }
        carmera360Controller.destroyPGImageSDK(mPGImageSdk);
        mPGImageSdk = carmera360Controller.getNewPGImageSDK();

        final MatrixStateViewModel matrixState = adapter.getMatrixStateViewModel(viewCache.currentSelectPosition);
        String effect;
        if (matrixState != null) {
            effect = matrixState.effect;
        } else {
            effect = Carmera360Controller.Carmera360.NORMAL.getEffect();
        }

        // The load is asynchronous. The saved matrix is only applied in onLoadSuccess, once the
        // drawable exists to size it against, and the filter adapter then receives the same SDK
        // and URL.
        ImageLoader.loadSliderImage(mPGImageSdk, "file://" + file.filePath, imgTagsView, effect, new SCImageloaderListener() {
            @Override
            public void onLoadFailue(ImageView view, Bitmap bitmapFromLoader, String url, String reason) {
            }

            @Override
            public void onLoadSuccess(ImageView view, final Bitmap bitmapFromLoader, String url, boolean isFileFromlocal) {
                Matrix matrix = MatrixUtil.getMatrixByMatrixState(tagsImageViewLayout.getImageView().getDrawable(), matrixState);
                tagsImageViewLayout.setCanZoom();
                tagsImageViewLayout.update(matrix);
                filterAdapter.setPGImageSDK(mPGImageSdk, url);
            }

            @Override
            public void onLoadProgress(long current, long total) {
            }
        });

        //当显示大图的时候,动态添加tag标签
        if (!viewCache.tagsMap.containsKey(file.filePath)) {
            viewCache.tagsMap.put(file.filePath, new ArrayList<TagViewModel>());
        }
        tagsImageViewLayout.setTagList(viewCache.tagsMap.get(file.filePath));
    }

    private Scene filterScene;
    private Scene tagScene;

    /**
     * Any mode other than TYPE_FILTER is treated as tag mode. The camera icon is hidden with
     * INVISIBLE, not GONE, so it keeps its space in the layout.
     */
    private void checkCurrentTypeAndChange() {
        if (viewCache.currentModifyType == PictureModifyViewCache.TYPE_FILTER) {
            //滤镜
            showFilter();
            ic_camera_360.setVisibility(View.VISIBLE);
            btn_filter.setSelected(true);
            btn_tag.setSelected(false);
        } else {
            //标签
            showTag();
            ic_camera_360.setVisibility(View.INVISIBLE);
            btn_filter.setSelected(false);
            btn_tag.setSelected(true);
        }
    }

    /**
     * A new set is built on each call: a single Slide transition lasting 350ms.
     */
    private TransitionSet getTransitionSet() {
        TransitionSet set = new TransitionSet();
        set.setOrdering(TransitionSet.ORDERING_TOGETHER);
        Slide slide = new Slide();
        set.addTransition(slide);
        set.setDuration(350);
        return set;
    }

    private void showFilter() {
        TransitionManager.go(filterScene, getTransitionSet());
    }

    private void showTag() {
        TransitionManager.go(tagScene, getTransitionSet());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause clears the field, so coming back rebuilds the SDK and reloads the image. When
        // the field is still set, for example because initView has just loaded, nothing is
        // reloaded.
        if (mPGImageSdk == null) {
            loadCurrentPositionImage();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPGImageSdk != null) {
            // The instance is moved to a local and the field cleared before destroySDK is handed
            // to HPTask.execute, so later code sees null and creates a new SDK.
            final PGImageSDK sdk = mPGImageSdk;
            mPGImageSdk = null;
            HPTask.execute(new Runnable() {
                @Override
                public void run() {
                    sdk.destroySDK();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        tagsImageViewLayout.cleanUp();
    }

    private void finishAndResult() {
        Intent intent = new Intent();
        intent.putExtra("viewcache", viewCache);
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    /**
     * Result code 2 returns the current cache to the caller and plays the slide-back animation.
     */
    private void toSelect() {
        Intent intent = new Intent();
        intent.putExtra("viewcache", viewCache);
        setResult(2, intent);
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    private void setCacncelResult() {
        Intent intent = new Intent();
        intent.putExtra("viewcache", viewCache);
        setResult(RESULT_CANCELED, intent);
    }

    @Override
    public void onBackPressed() {
        setCacncelResult();
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // New tag from SearchTagActivity: its position defaults to 0.5 on both axes when x or y is
        // missing, and its direction starts at 0. It is added both to the layout and to the
        // current file's cached list.
        if (requestCode == SearchTagActivity.REQUEST_CODE) {
            if (resultCode == RESULT_OK && data != null) {
                String tagName = data.getStringExtra("tagName");
                float x = data.getFloatExtra("x", 0.5f);
                float y = data.getFloatExtra("y", 0.5f);

                FileViewModel file = viewCache.getSelectedFiles().get(viewCache.currentSelectPosition);
                List<TagViewModel> list = viewCache.tagsMap.get(file.filePath);
                TagViewModel viewModel = new TagViewModel();
                viewModel.direction = 0;
                viewModel.tagName = tagName;
                viewModel.x = x;
                viewModel.y = y;
                //不用notifyDataset,直接这样addTag就可以
                tagsImageViewLayout.addTag(viewModel);
                list.add(viewModel);
            }

        } else if (requestCode == 22222) {
            if (resultCode == RESULT_OK) {
                setResult(resultCode, data);
                finish();
            } else if (resultCode == 1 && data != null) {
                PictureBaseSelectViewCache outViewCache = (PictureBaseSelectViewCache) data.getSerializableExtra("viewcache");
                viewCache.copy(outViewCache);
                adapter.setData(viewCache.getSelectedFiles(), viewCache.matrixStates, viewCache.currentSelectPosition);
                loadCurrentPositionImage();
            } else if (resultCode == 2 && data != null) {
                PictureBaseSelectViewCache outViewCache = (PictureBaseSelectViewCache) data.getSerializableExtra("viewcache");
                viewCache.copy(outViewCache);
                toSelect();
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here: it sets the cancel result, finishes with the slide-back animation
        // and returns false so the key is not passed on. Any other key goes to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setCacncelResult();
            this.finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
