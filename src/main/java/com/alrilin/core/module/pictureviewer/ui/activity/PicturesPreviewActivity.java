/*
 * Shows a swipeable full-screen preview of picked image files and lets the user select or deselect
 * each one, up to a maximum, before returning. Callers start it through a startActivity overload,
 * which packs the file list, start page and the caller's selection state into a
 * PicturesPreviewViewCache. initView reads that cache back, and every later handler reads and
 * writes the selection, current page and bar visibility in it. On leaving, the cache is put in the
 * result Intent under "viewcache", and the caller passes that Intent to the static
 * onActivityResult to copy the selection back into its own cache.
 */
package com.alrilin.core.module.pictureviewer.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import com.transitionseverywhere.ChangeBounds;
import com.transitionseverywhere.TransitionManager;
import com.transitionseverywhere.TransitionSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrilin.R;
import com.alrilin.core.app.SCApplication;
import com.alrilin.core.common.dal.imageloader.SCImageloaderListener;
import com.alrilin.core.common.dal.imageloader.impl.ImageLoader;
import com.alrilin.core.common.ui.activity.SCActivity;
import com.alrilin.core.common.ui.view.CircleProgressBar;
import com.alrilin.core.common.ui.view.CustomViewPager;
import com.alrilin.core.common.ui.view.SCZoomImageView;
import com.alrilin.core.common.ui.view.photoview.PhotoViewAttacher;
import com.alrilin.core.module.pictureviewer.ui.adapter.PicturePreviewAdapter;
import com.alrilin.core.module.pictureviewer.ui.viewcache.PictureBaseSelectViewCache;
import com.alrilin.core.module.pictureviewer.ui.viewcache.PicturesPreviewViewCache;
import com.alrilin.core.module.upload.ui.viewmodel.FileViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选中文件后的预览
 */
public class PicturesPreviewActivity extends SCActivity {
    /**
     * These are loaded when the class is first loaded, so SCApplication.getInstance() must already
     * return a live instance by then. Every instance of the screen shares them.
     */
    private static final Drawable DRAWABLE_SELECTED = SCApplication.getInstance().getResources().getDrawable(R.drawable.pictures_selected);
    private static final Drawable DRAWABLE_TOSELECT = SCApplication.getInstance().getResources().getDrawable(R.drawable.picture_unselected);

    public static final String TRANSITION_SHARE_IMAGE = "Transition_image";
    public static final int REQUEST_CODE = 7777;

    /*
     * 自定义头部
     */
    private ImageButton btn_back;
    private TextView tv_count, tv_title_sure;
    private TextView tv_check;
    private ViewGroup rl_rootview;
    /*
   自定义标题栏，底部栏
    */
    private View layout_common_titlebar, ll_bottom_bar;
    private CustomViewPager pager;
    private PicturePreviewAdapter adapter;

    private PicturesPreviewViewCache viewCache;

    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Every path uses REQUEST_CODE, so the caller's result arrives with that code. When shared
     * elements are given, the shared-element transition is used; otherwise a plain
     * start-for-result is used.
     */
    public static void startActivity(SCActivity activity,
                                     List<File> totalFiles,
                                     int currentPosition,
                                     PictureBaseSelectViewCache pictureBaseSelectViewCache, Pair<View, String>... sharedElements) {
        PicturesPreviewViewCache viewCache = new PicturesPreviewViewCache(pictureBaseSelectViewCache);
        viewCache.totalFiles = totalFiles;
        viewCache.currentPosition = currentPosition;
        if (sharedElements != null && sharedElements.length > 0) {
            activity.goNextActivityWithShareTransition(viewCache, null, PicturesPreviewActivity.class.getName(), REQUEST_CODE, sharedElements
            );
        } else {
            activity.goNextActivityWithDataForResult(viewCache, null, PicturesPreviewActivity.class.getName(), REQUEST_CODE);
        }
        // This slide animation is applied after either launch path, so it replaces the default
        // window animation.
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * Only the caller's selected files are previewed, not everything it lists. Each file is built
     * from its stored path, and currentPosition indexes into this list.
     */
    public static void startActivity(SCActivity activity,
                                     PictureBaseSelectViewCache viewCache,
                                     int currentPosition, Pair<View, String>... sharedElements) {
        List<File> totalFiles = new ArrayList<File>();
        for (FileViewModel fileViewModel : viewCache.getSelectedFiles()) {
            File file = new File(fileViewModel.filePath);
            totalFiles.add(file);
        }
        startActivity(activity, totalFiles, currentPosition, viewCache, sharedElements);
    }

    /**
     * Same as the overload above, but the preview always opens on the first selected file.
     */
    public static void startActivity(SCActivity activity, PictureBaseSelectViewCache viewCache, Pair<View, String>... sharedElements) {
        List<File> totalFiles = new ArrayList<File>();
        for (FileViewModel fileViewModel : viewCache.getSelectedFiles()) {
            File file = new File(fileViewModel.filePath);
            totalFiles.add(file);
        }
        startActivity(activity, totalFiles, 0, viewCache, sharedElements);
    }

    /**
     * Call this from the caller's own onActivityResult. When data is present, the returned
     * selection is copied into viewCache whatever the result code, so a back press still keeps
     * deselections made here. The return value is true only for RESULT_OK, and requestCode is not
     * checked.
     */
    public static boolean onActivityResult(PictureBaseSelectViewCache viewCache, int requestCode, int resultCode,
                                           Intent data) {
        if (data != null) {
            PictureBaseSelectViewCache pictureBaseSelectViewCache = (PictureBaseSelectViewCache) data.getSerializableExtra("viewcache");
            viewCache.copy(pictureBaseSelectViewCache);
        }
        return resultCode == Activity.RESULT_OK;
    }

    private PicturePreviewAdapter.PictureLoader pictureLoader = new PicturePreviewAdapter.PictureLoader() {
        @Override
        public void onLoadPicture(File file, View imageView, final CircleProgressBar progress) {
            ImageLoader.loadImageDetailsFromSD("file://" + file.getPath(), (SCZoomImageView) imageView, new SCImageloaderListener() {
                @Override
                public void onLoadSuccess(
                        ImageView imageView,
                        Bitmap loadedBitmap,
                        String imageUri,
                        boolean isCache) {
                    // 进度条取消
                    progress.setVisibility(View.GONE);
                }

                @Override
                public void onLoadProgress(long count, long progression) {
                    // The first argument is divided by the second as a double. For example, 300
                    // and 1200 give 0.25, which is shown as 25.
                    float progressF = (float) (count / (progression * 1.0));
                    progress.setTextProgress(progressF * 100);
                }

                @Override
                public void onLoadFailue(
                        ImageView imageView,
                        Bitmap loadedBitmap,
                        String imageUri,
                        String errorMsg) {
                    // 进度条取消
                    progress.setVisibility(View.GONE);

                }
            });
        }

        @Override
        public void onDestoryed(File file, View imageView) {
        }
    };

    @Override
    public void initView(Bundle saveInstanceState) {
        super.initView(saveInstanceState);
        // setCompoundDrawables uses each drawable's own bounds, so without these calls the check
        // icons would have empty bounds and would not appear.
        DRAWABLE_SELECTED.setBounds(0, 0, DRAWABLE_SELECTED.getMinimumWidth(), DRAWABLE_SELECTED.getMinimumHeight());
        DRAWABLE_TOSELECT.setBounds(0, 0, DRAWABLE_TOSELECT.getMinimumWidth(), DRAWABLE_TOSELECT.getMinimumHeight());
        // This cast holds only when the screen was opened through startActivity above, which
        // stores a PicturesPreviewViewCache.
        viewCache = (PicturesPreviewViewCache) super.viewCache;
        setContentView(R.layout.activity_picturespreview_layout);

        rl_rootview = (ViewGroup) findViewById(R.id.rl_rootview);
        btn_back = (ImageButton) findViewById(R.id.btn_back);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_title_sure = (TextView) findViewById(R.id.tv_title_sure);

        tv_check = (TextView) findViewById(R.id.tv_check);
        pager = (CustomViewPager) findViewById(R.id.pager);
        adapter = new PicturePreviewAdapter(mInflater);
        adapter.setPictureLoader(pictureLoader);
        pager.setAdapter(adapter);
        adapter.setData(viewCache.totalFiles);
        // The data is set before setCurrentItem, so the requested page exists when the pager jumps
        // to it.
        pager.setCurrentItem(viewCache.currentPosition);

        updateSureButton();
        // 一开始显示总数
        updateCurrentPositionText();

        // The check icon must reflect the starting page. onPageSelected covers later pages, but
        // this first page needs its own call.
        File file = adapter.getItem(viewCache.currentPosition);
        updateCheckText(file);
        ViewCompat.setTransitionName(pager, TRANSITION_SHARE_IMAGE);
    }

    private void updateSureButton() {
        // With 2 files selected and maxCount 9, the text reads "完成(2/9)". The button is disabled
        // while nothing is selected.
        tv_title_sure.setText("完成(" + viewCache.getSelectedFileCount() + "/" + viewCache.maxCount + ")");
        tv_title_sure.setEnabled(viewCache.getSelectedFileCount() > 0);
    }

    @Override
    public void initListener() {
        super.initListener();

        adapter.setOnPhotoTapListener(new PhotoViewAttacher.OnViewTapListener() {

            @Override
            public void onViewTap(View view, float x, float y) {
                toggleBar();
            }
        });

        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back returns RESULT_FIRST_USER with the current cache. The static
                // onActivityResult still copies it, but returns false.
                setBackToImageSelectedResult(Activity.RESULT_FIRST_USER);
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
        });

        tv_title_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // For from values 0 and 3, the screen finishes with RESULT_OK. For 1, it opens
                // PictureModifyActivity and stays open. Any other value finishes with
                // RESULT_FIRST_USER.
                if (viewCache.from == 0 || viewCache.from == 3) {
                    setBackToImageSelectedResult(Activity.RESULT_OK);
                    finish();
                    overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                } else if (viewCache.from == 1) {
                    PictureModifyActivity.startActivity(PicturesPreviewActivity.this, viewCache);
                } else {
                    setBackToImageSelectedResult(Activity.RESULT_FIRST_USER);
                    finish();
                    overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                }
            }
        });

        pageChangeListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Storing the page here is what lets the check button and the counter act on the
                // page now showing.
                viewCache.currentPosition = position;
                File file = adapter.getItem(position);
                updateCheckText(file);
                updateCurrentPositionText();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        };

        pager.addOnPageChangeListener(pageChangeListener);

        tv_check.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                File file = adapter.getItem(viewCache.currentPosition);
                // Removing is always allowed. Adding is refused once the count reaches maxCount:
                // the toast shows and the early return leaves the icon and the button unchanged.
                if (viewCache.containsSelectedFile(file)) {
                    viewCache.removeSelectedFile(file.getPath());
                } else {
                    if (viewCache.getSelectedFileCount() >= viewCache.maxCount) {
                        showToast("最多选择" + viewCache.maxCount + "张!");
                        return;
                    }
                    viewCache.addSelectedFile(file);
                }
                updateCheckText(file);
                updateSureButton();

            }
        });

    }

    private void updateCheckText(File file) {
        if (viewCache.containsSelectedFile(file)) {
            tv_check.setCompoundDrawables(DRAWABLE_SELECTED, null, null, null);
        } else {
            tv_check.setCompoundDrawables(DRAWABLE_TOSELECT, null, null, null);
        }
    }

    private void updateCurrentPositionText() {
        // currentPosition is zero-based, so page index 2 of 5 files reads "3/5".
        tv_count.setText((viewCache.currentPosition + 1) + "/" + viewCache.totalFiles.size());
    }

    /**
     * 动画切换Toolbar
     */
    private void toggleBar() {
        // This must run before the visibility changes below, so ChangeBounds can record the old
        // layout and animate to the new one.
        TransitionManager.beginDelayedTransition(rl_rootview, getTransitionSet());

        // Both bars are looked up on first use and then kept in their fields.
        if (layout_common_titlebar == null) {
            layout_common_titlebar = (View) findViewById(R.id.layout_common_titlebar);
        }

        if (ll_bottom_bar == null) {
            ll_bottom_bar = (View) findViewById(R.id.ll_bottom_bar);
        }

        // The visibility state lives in viewCache rather than being read from the views, so the
        // two bars always switch together.
        if (viewCache.isBarShowing) {
            ll_bottom_bar.setVisibility(View.GONE);
            layout_common_titlebar.setVisibility(View.GONE);
            viewCache.isBarShowing = false;
        } else {
            ll_bottom_bar.setVisibility(View.VISIBLE);
            layout_common_titlebar.setVisibility(View.VISIBLE);
            viewCache.isBarShowing = true;
        }
    }

    /**
     * 获取Bounds动画
     *
     * @return
     */
    private TransitionSet getTransitionSet() {
        // A new set is built for each toggle, with a 350 ms bounds-change animation.
        TransitionSet set = new TransitionSet();
        ChangeBounds changeBounds = new ChangeBounds();
        set.addTransition(changeBounds);
        set.setDuration(350);
        return set;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This removes the listener added in initListener, so the pager drops its reference to
        // this screen.
        pager.removeOnPageChangeListener(pageChangeListener);

    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed, because that call finishes the screen and
        // the result must already be in place.
        setBackToImageSelectedResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    private void setBackToImageSelectedResult(int resultCode) {
        Intent data = new Intent();
        // This is the key that the static onActivityResult and the 5555 branch below read.
        data.putExtra("viewcache", viewCache);
        setResult(resultCode, data);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5555) {
            // Any result other than RESULT_OK is passed on unchanged, with its data, to this
            // screen's caller, and this screen closes.
            if (resultCode != Activity.RESULT_OK) {
                setResult(resultCode, data);
                finish();
            } else {
                if (resultCode == 2) {
                    setResult(resultCode, data);
                    finish();
                } else {
                    if (resultCode == 1) {
                        viewCache.copy((PictureBaseSelectViewCache) data.getSerializableExtra("viewcache"));
                        if (viewCache.isChanged) {
                            // The preview list is rebuilt from the returned selection, so files
                            // deselected elsewhere leave the pager. The button and counter are
                            // then refreshed to match.
                            viewCache.totalFiles.clear();
                            for (FileViewModel fileViewModel : viewCache.getSelectedFiles()) {
                                File file = new File(fileViewModel.filePath);
                                viewCache.totalFiles.add(file);
                            }
                            adapter.setData(viewCache.totalFiles);
                            updateSureButton();
                            updateCurrentPositionText();
                        }
                    }
                }
            }
        }
    }

}
