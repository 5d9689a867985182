/*
 * Lets the user pick images from local albums into a selection kept in a PicturesSelectViewCache,
 * which this activity shares with the preview, modify and camera screens it starts. The controller
 * loads the album list first; its success callback then fills the grid with the current folder's
 * images and builds the album popup. Grid callbacks add or remove files in the cache and refresh
 * the title and preview buttons. Results from the child screens copy their view cache back, then
 * either refresh the grid or finish with the selected files wrapped in a one-element list that the
 * static onResult unwraps.
 */
package com.alrilin.core.module.pictureviewer.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.desmond.squarecamera.CameraActivity;
import com.welrozo.android.ui.activity.HPBaseActivity;
import com.welrozo.android.ui.fragment.HPBaseFragment;
import com.welrozo.android.util.HPDisplayUtil;
import com.alrilin.R;
import com.alrilin.core.common.dal.imageloader.impl.ImageLoader;
import com.alrilin.core.common.ui.activity.SCActivity;
import com.alrilin.core.common.ui.callbacks.SCUICallback;
import com.alrilin.core.module.pictureviewer.bll.controller.PicturesSelectController;
import com.alrilin.core.module.pictureviewer.ui.adapter.PictureSelectAdapter;
import com.alrilin.core.module.pictureviewer.ui.view.ListImageDirPopupWindow;
import com.alrilin.core.module.pictureviewer.ui.viewcache.PictureBaseSelectViewCache;
import com.alrilin.core.module.pictureviewer.ui.viewcache.PicturesSelectViewCache;
import com.alrilin.core.module.pictureviewer.ui.viewmodel.DirViewModel;
import com.alrilin.core.module.upload.ui.viewmodel.FileViewModel;
import com.alrilin.statistics.StatisticsUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 图片列表选择.
 *
 */
public class PicturesSelectActivity extends SCActivity {
    /**
     * Request code callers pass to their onActivityResult; onResult only answers when it sees this
     * value.
     */
    public static final int REQUEST_CODE = 9999;
    /*data*/
    private PicturesSelectViewCache viewCache;
    private PicturesSelectController controller;
    private PictureSelectAdapter adapter;
    /*view*/
    private GridView gv_imgs;
    // 顶部 Title
    private TextView tv_title;
    private ImageButton btn_back;
    private TextView tv_title_sure;
    // 底部布局
    private TextView tv_preview,tv_select_album;
    private View rl_bottom_controller;
    // 相册列表
    private ListImageDirPopupWindow mListImageDirPopupWindow;

    private boolean isAddImg=false;

   /**
    * Starts the picker for a result from an activity with an empty view cache, sliding it in from
    * the bottom; the fragment overload below starts it the same way but without the transition.
    */
   public static  void startActivity(HPBaseActivity activity,List<FileViewModel> selectedFileViewModels,int from) {
       PicturesSelectViewCache viewCache = new PicturesSelectViewCache();
       activity.goNextActivityWithDataForResult(viewCache,createInitBundle(selectedFileViewModels,from), PicturesSelectActivity.class.getName(), REQUEST_CODE);
       activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.none);
    }
    public static void startActivity(HPBaseFragment fragment, List<FileViewModel> selectedFileViewModels,int from) {
        PicturesSelectViewCache viewCache = new PicturesSelectViewCache();
        fragment.goNextActivityWithDataForResult(viewCache,createInitBundle(selectedFileViewModels,from), PicturesSelectActivity.class.getName(), REQUEST_CODE);
    }

    /**
     * The whole selection list goes in as the single element of an outer ArrayList, so the bundle
     * holds one item that is itself the list; "from" chooses later how the finish button and
     * camera results are handled.
     */
    private static Bundle createInitBundle(List<FileViewModel> selectedFileViewModels,int from){
        Bundle initBundle = new Bundle();
        ArrayList list = new ArrayList<>();
        list.add(selectedFileViewModels);
        initBundle.putInt("from",from);
        initBundle.putParcelableArrayList("selectedFileList",list);
        return initBundle;
    }
    /**
     * Mirrors finishAndResultOK, which wraps the selection in a one-element list under
     * "selectImages", so element 0 is the list of chosen files; returns null for other request
     * codes, a non-OK result or no data.
     */
    public static List<FileViewModel> onResult(int requestCode, int resultCode, Intent data) {
        if (requestCode==REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            return (List<FileViewModel>) data.getParcelableArrayListExtra("selectImages").get(0);
        }
        return null;
    }

    /**
     * viewCache is taken from the base class before the button updates read its counts, and the
     * progress dialog is shown only when the controller reports that loading started, so the
     * success callback can later remove it.
     */
    @Override
    public void initView(Bundle saveInstanceState) {
        super.initView(saveInstanceState);
        viewCache = (PicturesSelectViewCache) super.viewCache;
        controller = new PicturesSelectController();
        setContentView(R.layout.activity_pictureviewer_picturesselect_grid);
        /*view*/
        gv_imgs = (GridView) findViewById(R.id.gv_imgs);
        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_back= (ImageButton) findViewById(R.id.btn_back);
        tv_title_sure = (TextView) findViewById(R.id.tv_title_sure);
        tv_preview = (TextView) findViewById(R.id.tv_preview);
        tv_select_album=(TextView) findViewById(R.id.tv_select_album);
        rl_bottom_controller=findViewById(R.id.rl_bottom_controller);
        updateSureButton();
        updatePreviewButton();
        ImageLoader.setOnScrollLoadListener(gv_imgs);
        if (getImage()) {
            showProgressDialog("正在获取本地图集...");
        }
    }

    /**
     * Changes state and color only when the enabled state actually flips: disabled and gray with
     * nothing selected, enabled and blue otherwise.
     */
    @SuppressLint("ResourceAsColor")
    private void updatePreviewButton(){
        if (viewCache.getSelectedFileCount()<=0){
            if (tv_preview.isEnabled()) {
                tv_preview.setEnabled(false);
                tv_preview.setTextColor(getResources().getColor(R.color.color_text_gray));
            }
        }else{
            if (!tv_preview.isEnabled()) {
                tv_preview.setEnabled(true);
                tv_preview.setTextColor(getResources().getColor(R.color.color_blue));
            }
        }
    }


    /**
     * Shows selected and maximum counts, e.g. 2 selected with maxCount 9 gives "完成(2/9)"; the
     * button stays disabled while nothing is selected.
     */
    private void updateSureButton(){
        tv_title_sure.setText("完成("+viewCache.getSelectedFileCount()+"/"+viewCache.maxCount+")");
        tv_title_sure.setEnabled(viewCache.getSelectedFileCount()>0);
    }
    @Override
    public void initListener() {
        super.initListener();
        tv_select_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is built only after images finish loading, so taps before that are
                // ignored.
                if (mListImageDirPopupWindow == null) {
                    return;
                }
                mListImageDirPopupWindow.setAnimationStyle(R.style.anim_popup_dir);
                mListImageDirPopupWindow.show(viewCache,rl_bottom_controller);

            }
        });
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.onEvent(PicturesSelectActivity.this, "trend_1", "selectPhoto", "back");
                finish();
            }
        });
        tv_title_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For from values 1 and 2 the selection goes on to PictureModifyActivity, whose
                // result comes back through onActivityResult; any other value returns the
                // selection to the caller at once.
                if (viewCache.from==2||viewCache.from==1) {
                    StatisticsUtils.onEvent(PicturesSelectActivity.this, "trend_1", "selectPhoto", "finish");
                    PictureModifyActivity.startActivity(PicturesSelectActivity.this, viewCache);
                    isAddImg = false;
                }else{
                    finishAndResultOK();
                }
            }
        });
        tv_preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PicturesPreviewActivity.startActivity(PicturesSelectActivity.this, viewCache);
            }
        });
    }

    /**
     * Shows the folder at currentDirPosition, falling back to the first folder and resetting the
     * position to 0 when that index is not above zero or not inside the list; with no folders it
     * only shows a toast and leaves the grid without an adapter.
     */
    private void data2View() {
        File currentDir = null;
        if (viewCache.currentDirPosition>0&&viewCache.dirViewModels.size()>viewCache.currentDirPosition){
            DirViewModel currentDirViewModel = viewCache.dirViewModels.get(viewCache.currentDirPosition);
            currentDir= new File(currentDirViewModel.dirPath);
        }else if (viewCache.dirViewModels.size()>0){
            DirViewModel currentDirViewModel = viewCache.dirViewModels.get(0);
            viewCache.currentDirPosition=0;
            currentDir= new File(currentDirViewModel.dirPath);
        }
        if (currentDir == null) {
            Toast.makeText(getApplicationContext(), "没有找到图片！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Set before the sort below; on runtimes that honor this property, array sorting uses the
        // legacy merge sort instead of TimSort.
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        // Only names ending in .jpg, .png, .jpeg or .gif pass, and the check is case-sensitive, so
        // "A.JPG" is skipped.
        viewCache.currentDirFiles = listOrEmpty(currentDir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                if (filename.endsWith(".jpg") || filename.endsWith(".png")|| filename.endsWith(".jpeg")|| filename.endsWith(".gif"))
                    return true;
                return false;
            }
        }));
        // Newest first: with lhs modified at 100 and rhs at 200, rhs.compareTo(lhs) is positive
        // and lhs sorts after rhs.
        Collections.sort(viewCache.currentDirFiles, new Comparator<File>() {
            @Override
            public int compare(File lhs, File rhs) {
                Long lMoLong = lhs.lastModified();
                Long rMoLong = rhs.lastModified();
                return rMoLong.compareTo(lMoLong);
            }
        });
        // A new adapter is built each time, seeded with initSelectedFiles so earlier picks show as
        // checked and capped at maxCount.
        adapter = new PictureSelectAdapter(mInflater, viewCache.initSelectedFiles);
        adapter.setMaxSelectSize(viewCache.maxCount);
        adapter.setData(viewCache.currentDirFiles);
        adapter.setOnImgClickedLisener(lisener);
        gv_imgs.setAdapter(adapter);
    }

    /**
     * The popup spans the full width and 70% of the screen height, e.g. 1344 pixels on a
     * 1920-pixel-tall screen, and lists the same dirViewModels the grid reads.
     */
    private void initListDirPopupWindw() {
        mListImageDirPopupWindow = new ListImageDirPopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (HPDisplayUtil.screenH * 0.7), viewCache.dirViewModels,
                LayoutInflater.from(getApplicationContext()).inflate(R.layout.pop_common_photo_select_dirlist_layout, null),viewCache);
        mListImageDirPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // 设置选择文件夹的回调
        mListImageDirPopupWindow.setOnImageDirSelected(onImageDirSelected);
    }
    /**
     * On a folder pick, the position is stored in the cache, the folder is relisted with the same
     * filter and newest-first order as data2View, and the data is swapped into the existing
     * adapter rather than building a new one.
     */
    private ListImageDirPopupWindow.OnImageDirSelected onImageDirSelected = new ListImageDirPopupWindow.OnImageDirSelected() {
        @Override
        public void selected(DirViewModel floder) {
            int position= viewCache.dirViewModels.indexOf(floder);
            viewCache.currentDirPosition=position;
            File mImgDir = new File(floder.dirPath);
            viewCache.currentDirFiles = listOrEmpty(mImgDir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    if (filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".jpeg")||filename.endsWith(".gif")) {
                        return true;
                    }
                    return false;
                }
            }));
            Collections.sort(viewCache.currentDirFiles, new Comparator<File>() {
                @Override
                public int compare(File lhs, File rhs) {
                    Long lMoLong = lhs.lastModified();
                    Long rMoLong = rhs.lastModified();
                    return rMoLong.compareTo(lMoLong);
                }
            });
            adapter.setData(viewCache.currentDirFiles);
            // Scrolls back to the top so the new folder is not shown from the old scroll offset.
            if (gv_imgs.getChildCount()>0){
                gv_imgs.setSelection(0);
            }
            mListImageDirPopupWindow.dismiss();
        }
    };

    /**
     * The boolean returned by the controller decides whether initView shows a progress dialog; the
     * callback fills the grid before building the popup, and only then removes the dialog.
     */
    private boolean getImage() {
        return controller.getImages(viewCache, new SCUICallback() {
            @Override
            public void onSuccess(int flag) {
                super.onSuccess(flag);
                data2View();
                initListDirPopupWindw();
                removeProgressDialog();
            }
        });
    }

    /**
     * Grid callbacks from the adapter; add and remove keep the cache in step with the adapter's
     * checks and refresh both buttons.
     */
    private PictureSelectAdapter.OnImgClickedLisener lisener = new PictureSelectAdapter.OnImgClickedLisener() {

        @Override
        public void onSelectFull() {
            showToast("最多选择"+viewCache.maxCount+"张图片~");
        }
        @Override
        public void onAdd(File imgFile) {
            viewCache.addSelectedFile(imgFile);
            updateSureButton();
            updatePreviewButton();
        }

        @Override
        public void onRemove(int position, File imgFile) {
            // The selected-file map is keyed by file path, and its FileViewModel's filePath is
            // then used to remove the entry.
            FileViewModel fileViewModel = (FileViewModel) viewCache.getSelectedFileMap().get(imgFile.getPath());
            viewCache.removeSelectedFile(fileViewModel.filePath);
            updateSureButton();
            updatePreviewButton();
        }

        @Override
        public void onUpdateItem(int position, boolean check) {
            // Only the visible row is redrawn: child index is adapter position minus first visible
            // position, e.g. position 12 with 9 first visible gives child 3.
            if (gv_imgs != null) {
                int visiblePosition = gv_imgs.getFirstVisiblePosition();
                View view = gv_imgs.getChildAt(position - visiblePosition);
                ImageView iv_image = (ImageView) view.findViewById(R.id.iv_image);
                ImageButton btn_check = (ImageButton) view.findViewById(R.id.btn_check);
                if (check) {
                    btn_check.setImageResource(R.drawable.pictures_selected);
                    // #77000000 is semi-transparent black, so a checked image appears darkened
                    // under its check mark.
                    iv_image.setColorFilter(Color.parseColor("#77000000"));
                } else {
                    btn_check.setImageResource(R.drawable.picture_unselected);
                    iv_image.setColorFilter(null);
                }
            }
        }

        @Override
        public void onImageClicked(int position) {
            StatisticsUtils.onEvent(PicturesSelectActivity.this, "trend_1", "selectPhoto", "preview");
            PicturesPreviewActivity.startActivity(PicturesSelectActivity.this, adapter.getData(), position, viewCache);
        }

        @Override
        public void onOpenCamera() {
            if (1==viewCache.from){
                StatisticsUtils.onEvent(PicturesSelectActivity.this, "trend_1", "selectPhoto", "photo");
            }
            // The camera is refused once the selection is full, because the photo taken would be
            // added to the selection.
            if (viewCache.getSelectedFileCount()==viewCache.maxCount){
                showToast("最多选择"+viewCache.maxCount+"张图片~");
                return;
            }
            // Nothing happens when the camera cannot be opened.
            if (hasPermission()){

                Intent intent = new Intent(PicturesSelectActivity.this, CameraActivity.class);
                startActivityForResult(intent, REQUEST_CAMERA);
            }
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with code 7777 and 5555 carry a serialized view cache under "viewcache" that
        // replaces this one's selection; -1 is RESULT_OK.
        if (requestCode==7777){
            if (data!=null){
                viewCache.copy((PictureBaseSelectViewCache)data.getSerializableExtra("viewcache"));
            }
            // For 7777 a non-OK result resyncs the grid and buttons with the returned selection,
            // while OK returns the selection to the caller.
            if (resultCode!=-1){
                adapter.setSelectedFiles(viewCache.initSelectedFiles);
                updateSureButton();
                updatePreviewButton();
            }else {
                finishAndResultOK();
            }
        }else    if (requestCode == 5555 ) {
            // For 5555 a non-OK result resyncs the grid, buttons and isAddImg, while OK closes
            // this screen without setting a result.
            if (resultCode != -1) {
                viewCache.copy((PictureBaseSelectViewCache)data.getSerializableExtra("viewcache"));
                adapter.setSelectedFiles(viewCache.initSelectedFiles);
                updateSureButton();
                updatePreviewButton();
                isAddImg=true;
            }else {
                finish();
            }
        }else if (requestCode == REQUEST_CAMERA && data != null) {
             // The camera screen's result URI path is used directly as the file path of the new
             // photo, which goes straight into the selection.
             Uri photoUri = (Uri) data.getData();
             String path = photoUri.getPath();
             File file = new File(path);
            viewCache.addSelectedFile(file);
            // For from values 0 and 3 the photo is returned to the caller at once; every other
            // value opens PictureModifyActivity with the cache.
            switch (viewCache.from) {
                case 3:
                case 0:
                    finishAndResultOK();
                    break;
                default:
                    PictureModifyActivity.startActivity(this, viewCache);
            }
        }
    }
    /**
     * Same one-element wrapping as createInitBundle, so onResult can read element 0 as the list of
     * selected files.
     */
    private void finishAndResultOK() {
        Intent intent = new Intent();
        ArrayList list = new ArrayList<>();
        list.add(viewCache.getSelectedFiles());
        intent.putParcelableArrayListExtra("selectImages", list);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void finishAndResultViewCache() {
        Intent intent = new Intent();
        intent.putExtra("viewcache",viewCache);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Probes the camera by opening and releasing it at once; Camera.open throws RuntimeException
     * when the camera is in use or unavailable, and that is reported as false.
     */
    public boolean hasPermission()   {
        try {
            Camera.open().release();
            return true;
        } catch (RuntimeException e)  {
            return false;
        }
    }
    private static final int REQUEST_CAMERA = 9111;

    /**
     * File.listFiles returns null when the path is not a readable directory, and this maps that to
     * an empty list; Arrays.asList is fixed-size but still allows the in-place sort above.
     */
    private static List<File> listOrEmpty(File[] files) {
        return files == null ? new ArrayList<File>() : Arrays.asList(files);
    }
}
