/*
 * Opens a full-screen pager of pictures and lets the user save the one on screen. The static
 * starters package the picture list and start position into a view cache and bundle for the base
 * activity. initView reads them back through super.viewCache, and initListener hands the adapter a
 * loader whose callbacks record each picture's loadingStates and savePath. The page-change
 * listener keeps viewCache.currentPosition on the visible page, and saveImage reads that picture's
 * state to decide whether the controller may save it.
 */
package com.alrilin.core.module.pictureviewer.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrozo.android.ui.activity.HPBaseActivity;
import com.welrozo.android.util.HPLog;
import com.alrilin.R;
import com.alrilin.core.common.dal.imageloader.SCImageloaderListener;
import com.alrilin.core.common.dal.imageloader.impl.ImageLoader;
import com.alrilin.core.common.ui.activity.SCActivity;
import com.alrilin.core.common.ui.view.CircleProgressBar;
import com.alrilin.core.common.ui.view.CustomViewPager;
import com.alrilin.core.common.ui.view.SCZoomImageView;
import com.alrilin.core.common.ui.view.dialog.BottomListDialog;
import com.alrilin.core.common.ui.view.photoview.PhotoViewAttacher;
import com.alrilin.core.common.utils.FileSizeUtil;
import com.alrilin.core.module.pictureviewer.bll.controller.PicturesViewerController;
import com.alrilin.core.module.pictureviewer.ui.adapter.PicturesViewerAdapter;
import com.alrilin.core.module.pictureviewer.ui.viewcache.PicturesViewerViewCache;
import com.alrilin.core.module.pictureviewer.ui.viewmodel.ImageViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PicturesViewerActivity extends SCActivity {
    //=============共享元素转场动画使用=======================================
    public static final String EXTRA_IMAGE = "SCActivity:image";

    //===========对外公开使用接口==============================
    public static void startActivityWithUrl(HPBaseActivity activity,List<String> pics,int currentPosition){
        // Plain URLs are first wrapped into view models so that this path and the model-based
        // starters share one launch route.
        startActivity(activity,createPictures(pics),currentPosition);
    }

    public static void startActivity(HPBaseActivity activity,List<ImageViewModel> pics,int currentPosition){
        PicturesViewerViewCache viewCache = new PicturesViewerViewCache();
        Bundle bundle = new Bundle();
        ArrayList list = new ArrayList();
        list.add(pics);
        bundle.putParcelableArrayList("pics", list);
        bundle.putInt("currentPosition", currentPosition);
        activity.goNextActivityWithData(viewCache, bundle, PicturesViewerActivity.class.getName());
        // Entry animation; doFinishActivityAnimation plays the matching zoom_exit on the way out.
        activity.overridePendingTransition(R.anim.zoom_enter, R.anim.none);
    }

    /**
     * Variant that launches with a shared-element transition for the given view/name pairs instead
     * of the zoom animation.
     */
    public static void startActivity(SCActivity activity, List<ImageViewModel> pics, int currentPosition, Pair<View, String>... pairs){
        PicturesViewerViewCache viewCache = new PicturesViewerViewCache();
        Bundle bundle = new Bundle();
        ArrayList list = new ArrayList();
        list.add(pics);
        bundle.putParcelableArrayList("pics", list);
        bundle.putInt("currentPosition", currentPosition);
        activity.goNextActivityWithShareTransition(viewCache, bundle, PicturesViewerActivity.class.getName(),-1, pairs);
    }

    /**
     * Builds one model per URL, with position set to its list index and type 1 when the URL
     * contains ".gif" anywhere, else 0; for example, ["a.jpg", "b.gif"] gives types 0 and 1 at
     * positions 0 and 1. The failure callback compares position with the pager's current item, so
     * it must match the index.
     */
    public static List<ImageViewModel> createPictures(List<String> pics){
        List<ImageViewModel> tmp = new ArrayList<>();
        int i = 0;
        for(String url:pics){
            ImageViewModel picViewModel = new ImageViewModel();
            picViewModel.originUrl = url;
            if(picViewModel.originUrl.contains(".gif")){
                picViewModel.type = 1;
            }else {
                picViewModel.type = 0;
            }
            picViewModel.position = i;
            tmp.add(picViewModel);
            i++;
        }
        return tmp;
    }
    //_______________对外公开使用接口___________________________________________



    @Override
    public int setStatusBarColor() {
        // Opaque black in ARGB form.
        return 0xFF000000;
    }

    private PicturesViewerController controller;
    private PicturesViewerViewCache viewCache;

    @Override
    @SuppressLint("NewApi")
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        viewCache = (PicturesViewerViewCache) super.viewCache;
        controller = new PicturesViewerController();

        // Runs before the layout is set and needs currentPosition to be a valid index into pics,
        // or get throws.
        ImageLoader.clearMemoryNotKey(viewCache.pics.get(viewCache.currentPosition).url);

        setContentView(R.layout.activity_picturesviewer_layout);
        viewPager = (CustomViewPager) findViewById(R.id.pager);
        tv_position = (TextView) findViewById(R.id.tv_position);

        adapter = new PicturesViewerAdapter(mInflater);
        viewPager.setAdapter(adapter);

        // Gives the pager the transition name that shared-element launches animate into.
        ViewCompat.setTransitionName(viewPager, EXTRA_IMAGE);
        adapter.setOnPhotoTapListener(onPhotoTapListener);
        adapter.setOnLongClickListener(onLongClickListener);
        // The adapter receives the start position before its data.
        adapter.setCurrentPosition(viewCache.currentPosition);
        adapter.setData(viewCache.pics);

        // The counter is one-based: currentPosition 2 of 5 pictures shows "3/5".
        tv_position.setText((viewCache.currentPosition + 1) + "/" + viewCache.pics.size());
        viewPager.setCurrentItem(viewCache.currentPosition);

        //只有一张图片时候,隐藏位置指示器
        if(viewCache.pics == null || viewCache.pics.size() <= 1){
            tv_position.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    protected void initData() {
        super.initData();
        // Repeats initView's counter and page setup once data initialisation runs.
        tv_position.setText((viewCache.currentPosition + 1) + "/" + viewCache.pics.size());
        viewPager.setCurrentItem(viewCache.currentPosition);
    }


    PhotoViewAttacher.OnViewTapListener onPhotoTapListener = new PhotoViewAttacher.OnViewTapListener() {
        @Override
        public void onViewTap(View view, float x, float y) {
            // A tap closes the viewer; ActivityCompat runs the reverse shared-element transition
            // where the platform supports it and otherwise simply finishes.
            ActivityCompat.finishAfterTransition(PicturesViewerActivity.this);
        }
    };

    View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            showSaveImageDialog();
            // Returning true consumes the long press so no click follows it.
            return true;
        }
    };

    @Override
    public void initListener() {
        super.initListener();

        pictureLoader = new PicturesViewerAdapter.PictureLoader() {
            @Override
            public void onLoadPicture(final ImageViewModel imageViewModel, View view, final CircleProgressBar circleProgressBar) {
                // The spinner shows for every load and is hidden only on success.
                circleProgressBar.setVisibility(View.VISIBLE);
                String url = imageViewModel.originUrl;
                // A non-null url takes precedence over originUrl.
                if(imageViewModel.url != null){
                    url = imageViewModel.url;
                }
                ImageLoader.loadImageDetails(url, (SCZoomImageView) view, new SCImageloaderListener() {
                    @Override
                    public void onLoadSuccess(ImageView imageView, Bitmap loadedImage, String imageUrl,boolean isImmediately) {
                        circleProgressBar.setVisibility(View.GONE);
                        File file = ImageLoader.getCacheFile(imageUrl);
                        if(file != null && file.exists()){
                            HPLog.i(TAG, "url=" + imageViewModel.originUrl +",filePath=" + file.getPath() + ",fileLenth=" + FileSizeUtil.FormetFileSizeOnlyKBMB(file.length()));
                            // Records the cached file path that the save step can use; if the
                            // cache holds no file, savePath keeps its previous value.
                            imageViewModel.savePath = file.getPath();
                        }
                        // State 2 marks the picture as loaded, which is the only state saveImage
                        // accepts for saving.
                        imageViewModel.loadingStates = 2;
                    }

                    @Override
                    public void onLoadProgress(long current, long total) {
                        imageViewModel.loadingStates = 1;
                        // The ratio is scaled to a percentage: 512 of 2048 bytes gives 0.25 and
                        // shows 25. A total of 0 yields NaN or Infinity under double division.
                        float progress = (float) ((double) current / (total * 1.0));
                        circleProgressBar.setTextProgress(progress * 100);
                        HPLog.i(TAG, "current=" + current + ",total=" + total + "progress=" + progress);
                    }

                    @Override
                    public void onLoadFailue(ImageView imageView, Bitmap loadedImage, String imageUrl, String reason) {
                        imageViewModel.loadingStates = 3;
                        // The toast is shown only when the failed picture is the one currently on
                        // screen, so failures on preloaded neighbour pages stay silent.
                        if(viewPager != null && viewPager.getCurrentItem() == imageViewModel.position){
                            showToast("加载图片失败!", 0);
                        }
                    }
                });
            }

            @Override
            public void onDestoryed(ImageViewModel imageViewModel, View views) {
                int type = imageViewModel.type;
                // A page destroyed mid-load goes back to state 0 so it no longer counts as
                // loading; states 2 and 3 are kept.
                if(imageViewModel.loadingStates == 1){
                    imageViewModel.loadingStates = 0;
                }
            }
        };

        adapter.setPictureLoader(pictureLoader);

        ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override public void onPageSelected(int position) {
                // Keeps the cached position on the visible page, because saveImage looks the
                // picture up by this index.
                viewCache.currentPosition = position;
                tv_position.setText((viewCache.currentPosition + 1) + "/" + viewCache.pics.size());
            }

            @Override public void onPageScrollStateChanged(int state) {

            }
        };

        viewPager.setOnPageChangeListener(onPageChangeListener);
    }


    private PicturesViewerAdapter.PictureLoader pictureLoader;
    private CustomViewPager viewPager;
    private TextView tv_position;
    private PicturesViewerAdapter adapter;


    private void showSaveImageDialog(){
        // The dialog is built once and reused on later long presses. Its single item is index 0,
        // so any item click saves.
        if(saveImageDialog == null){
            saveImageDialog = new BottomListDialog(this);
            saveImageDialog.addItemView("保存图片",0);
            saveImageDialog.addCancel();
            saveImageDialog.setOnBottomListDialogListener(new BottomListDialog.SimpleOnBottomListDialogListener(){
                @Override
                public void onItemClick(int position) {
                    super.onItemClick(position);
                    saveImage();
                    saveImageDialog.dismiss();
                }
            });
        }
        saveImageDialog.show();
    }

    private BottomListDialog saveImageDialog;


    /**
     * 保存图片
     */
    protected void saveImage(){
        ImageViewModel imageViewModel = viewCache.pics.get(viewCache.currentPosition);
        if(imageViewModel == null){
            return;
        }
        // State 3 (failed) and states 0 and 1 only show a toast; saving starts only in state 2.
        switch (imageViewModel.loadingStates){
            case 3:
                showToast("图片加载失败 , 正在重新下载...");
                break;
            case 2:
                toSaveImage(imageViewModel);
                break;
            default:
                showToast("图片还未加载完成 , 请稍后...");
                break;
        }
    }

    /**
     * 保存图片请求
     */
    private void toSaveImage(ImageViewModel imageViewModel){
        controller.toSavePic(imageViewModel);
    }

    @Override
    protected void onDestroy() {
        // Pending controller requests are cancelled before the base class tears down the activity.
        controller.cancelAllRequest();
        super.onDestroy();
    }


    @Override
    public void finish() {
        super.finish();
    }


    @Override
    protected void doFinishActivityAnimation() {
        // Exit animation that mirrors the zoom_enter used at launch.
        overridePendingTransition(R.anim.none, R.anim.zoom_exit);
    }

}
