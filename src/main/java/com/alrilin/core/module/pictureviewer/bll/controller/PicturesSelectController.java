/*
 * Scans the device MediaStore for JPEG and PNG images on a background thread and builds one
 * DirViewModel per folder that holds them. Each model records the folder's newest image as its
 * cover and the folder's file count, and the scan keeps a running total. getImages starts the
 * thread and returns at once. scanImages fills the view cache directly, and a Handler bound to the
 * main looper then delivers sendSimpleSuccess on the UI thread.
 */
package com.alrilin.core.module.pictureviewer.bll.controller;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.alrilin.core.app.SCApplication;
import com.alrilin.core.common.bll.controller.SCBaseController;
import com.alrilin.core.common.ui.callbacks.SCUICallback;
import com.alrilin.core.module.pictureviewer.ui.viewcache.PicturesSelectViewCache;
import com.alrilin.core.module.pictureviewer.ui.viewmodel.DirViewModel;

import java.io.File;
import java.io.FilenameFilter;
import java.util.HashSet;
import java.util.Set;

/**
 * 扫描本地图片，按文件夹分组
 */
public class PicturesSelectController extends SCBaseController {

    /**
     * Bound to the main looper when created, so the success callback runs on the UI thread
     * whatever thread built the controller.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 在子线程中扫描MediaStore中的jpeg/png图片，结果放入viewCache.dirViewModels，完成后在UI线程回调sendSimpleSuccess
     *
     * @return 是否已开始扫描
     */
    public boolean getImages(final PicturesSelectViewCache viewCache, final SCUICallback uiCallback) {
        // Nothing synchronizes access to viewCache, so the UI should not read dirViewModels until
        // sendSimpleSuccess arrives.
        new Thread("PicturesSelectThread") {
            @Override
            public void run() {
                scanImages(viewCache);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Sent even when the query returned no cursor, so success means the scan
                        // ended, not that images were found.
                        uiCallback.sendSimpleSuccess();
                    }
                });
            }
        }.start();
        // Always true; the outcome of the scan is reported only through the callback.
        return true;
    }

    private void scanImages(PicturesSelectViewCache viewCache) {
        ContentResolver resolver = SCApplication.getInstance().getContentResolver();
        // 最新修改的图片在前，每个文件夹的第一张即为其封面
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA},
                MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[]{"image/jpeg", "image/png"},
                MediaStore.Images.Media.DATE_MODIFIED + " desc");
        // A null cursor leaves dirViewModels and totalCount untouched.
        if (cursor == null) {
            return;
        }
        Set<String> dirPaths = new HashSet<String>();
        int totalCount = 0;
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null) {
                    continue;
                }
                File parentFile = new File(path).getParentFile();
                // HashSet.add returns false for a folder already seen, so only the first image of
                // each folder, which is the newest, reaches the code below and becomes the cover.
                if (parentFile == null || !dirPaths.add(parentFile.getAbsolutePath())) {
                    continue;
                }
                // 与选择页面相同的文件过滤规则
                String[] names = parentFile.list(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String filename) {
                        // Counts every matching name in the folder, including gif files the query
                        // excludes, so count can differ from the number of query rows. Matching is
                        // case-sensitive, so a name ending in .JPG is not counted.
                        return filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".jpeg") || filename.endsWith(".gif");
                    }
                });
                // list returns null for an unreadable folder. Such folders, and folders with no
                // matching names, are skipped but stay in dirPaths, so they are not examined
                // again.
                if (names == null || names.length == 0) {
                    continue;
                }
                DirViewModel dirViewModel = new DirViewModel();
                dirViewModel.dirPath = parentFile.getAbsolutePath();
                dirViewModel.dirName = parentFile.getName();
                dirViewModel.firstImagePath = path;
                dirViewModel.count = names.length;
                // The total sums the folder counts; for example, folders of 12 and 30 files give
                // 42.
                totalCount += names.length;
                viewCache.dirViewModels.add(dirViewModel);
            }
        } finally {
            cursor.close();
        }
        // Set once, after all folders have been added.
        viewCache.totalCount = totalCount;
    }
}
