/*
 * Caches GIFs on disk under the MD5 of their URL, and saves full pictures to the shared Pictures
 * folder. loadGif returns a cached file at once. Otherwise downloadFile writes to a .tmp file,
 * renames it to the cache name on success, and sends the result to every callback waiting on that
 * URL. The two static maps, keyed by URL, are shared by all controller instances: requestMap lets
 * a second loadGif join a running download instead of starting another, and callBackMap holds the
 * callbacks that have joined. cancelLoadGif and cancelAllRequest drop callbacks and cancel
 * requests, while toSavePic runs its own download, which neither map tracks.
 */
package com.alrilin.core.module.pictureviewer.bll.controller;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.welrozo.android.cache.CacheManager;
import com.welrozo.android.net.http.HPRequestHandle;
import com.welrozo.android.util.HPLog;
import com.welrozo.android.util.HPMd5;
import com.alrilin.R;
import com.alrilin.core.app.SCApplication;
import com.alrilin.core.common.bll.callbacks.SCDownloadCallback;
import com.alrilin.core.common.bll.controller.SCBaseController;
import com.alrilin.core.module.pictureviewer.bll.service.FileLoadService;
import com.alrilin.core.module.pictureviewer.ui.callback.LoadGifCallback;
import com.alrilin.core.module.pictureviewer.ui.viewmodel.ImageViewModel;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.Header;

public class PicturesViewerController extends SCBaseController {

    private static final String TAG = "PicturesViewerController";
    // 所有request
    private static Map<String, HPRequestHandle> requestMap = new ConcurrentHashMap<String, HPRequestHandle>();
    // 所有回调
    private static Map<String, ArrayList<LoadGifCallback>> callBackMap = new ConcurrentHashMap<String, ArrayList<LoadGifCallback>>();

    private FileLoadService service;
    /**
     * Directory that holds the finished cache files and their .tmp siblings, as resolved by
     * CacheManager.
     */
    private File cacheDir;

    /**
     * The cache directory is only resolved here; loadGif creates it later, and only when a
     * download is needed.
     */
    public PicturesViewerController() {
        service = new FileLoadService();
        cacheDir = new File(CacheManager.getCahePath(SCApplication.getInstance(),
                "hupu/du/cache"));
    }

    /**
     * A cached file is reported synchronously on the caller's thread. Otherwise the callback joins
     * an unfinished download of the same URL, or a new download starts; a handle that is finished
     * or null falls through to a fresh download.
     */
    public void loadGif(ImageViewModel model, LoadGifCallback callback) {
        // The cache name is the MD5 of the display url, so the same url always maps to the same
        // file; originUrl plays no part in GIF caching.
        File saveFile = new File(cacheDir.getPath(), HPMd5.MD5(model.url));
        if (saveFile.exists()) {
            callback.onLoadSucees(saveFile.getPath());
        } else {
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            // Joining needs both an unfinished handle and a callback list for the url. A handle
            // with no list is passed to cancelSingleRequest, and then a new download replaces it.
            if (requestMap.containsKey(model.url)) {
                HPRequestHandle downLoadHandle = requestMap.get(model.url);
                if (downLoadHandle != null && !downLoadHandle.isFinished()) {
                    // 任务未完成
                    ArrayList<LoadGifCallback> callbacks = callBackMap.get(model.url);
                    // A joining caller's callback is appended and the method returns, so the
                    // running download later notifies it along with the others.
                    if (callbacks != null) {
                        callbacks.add(callback);
                        return;
                    } else {
                        // 已经没有回调了,请求已无意义
                        cancelSingleRequest(downLoadHandle);
                    }
                }
            }
            // A .tmp left by an earlier interrupted download is deleted, so the new download
            // starts on an empty path.
            File tempFile = createTempFile(saveFile);

            downloadFile(model.url, tempFile, saveFile, callback);
        }
    }

    /**
     * Starts the download and registers it under the url. The anonymous callback finds the waiting
     * list by url each time an event fires, so callbacks that join later through loadGif still get
     * progress and the outcome.
     */
    private void downloadFile(final String url, final File tempFile, final File saveFile,
            final LoadGifCallback callback) {
        HPRequestHandle downLoadHandle = service.downLoadFile(url, tempFile, true,
                new SCDownloadCallback() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, File file) {
                        super.onSuccess(statusCode, headers, file);

                        // The request entry is dropped first, so a loadGif arriving from now on no
                        // longer joins this finished download.
                        if (requestMap.containsKey(url)) {
                            requestMap.remove(url);
                        }
                        // Renaming the .tmp into place makes the cache file appear only when
                        // complete, and that is what the exists check in loadGif relies on.
                        if (file != null && file.exists()) {
                            // 下载完成,文件存在，重命名

                            if (file.renameTo(saveFile) && saveFile.exists()) {
                                // 成功了
                                ArrayList<LoadGifCallback> callbacks = callBackMap.get(url);
                                // Every waiter gets the same path. The list is then emptied and
                                // the url key removed, so the next download of this url starts
                                // with a fresh list.
                                if (callbacks != null) {
                                    for (LoadGifCallback callback : callbacks) {
                                        callback.onLoadSucees(saveFile.getPath());
                                    }
                                    callbacks.clear();
                                    if (callBackMap.containsKey(url)) {
                                        callBackMap.remove(url);
                                    }
                                }

                            } else {
                                // 重命名失败
                                file.delete();
                                // When the rename fails, the temp file is deleted so no partial
                                // data remains, and waiters get a save-failed message.
                                ArrayList<LoadGifCallback> callbacks = callBackMap.get(url);
                                if (callbacks != null) {
                                    for (LoadGifCallback callback : callbacks) {
                                        callback.onLoadFalied("保存失败");
                                    }
                                    callbacks.clear();
                                    if (callBackMap.containsKey(url)) {
                                        callBackMap.remove(url);
                                    }
                                }
                            }
                        } else {
                            // 无文件
                            ArrayList<LoadGifCallback> callbacks = callBackMap.get(url);
                            // If the service reports no file, waiters get an unknown-error message
                            // and the list is dropped the same way.
                            if (callbacks != null) {
                                for (LoadGifCallback callback : callbacks) {
                                    callback.onLoadFalied("未知错误!");
                                }
                                callbacks.clear();
                                if (callBackMap.containsKey(url)) {
                                    callBackMap.remove(url);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                            File file) {
                        super.onFailure(statusCode, headers, throwable, file);
                        // A partial temp file is deleted. The cache name was never created, so the
                        // next loadGif for this url downloads again.
                        if (file != null && file.exists()) {
                            file.delete();
                        }
                        if (requestMap.containsKey(url)) {
                            requestMap.remove(url);
                        }

                        ArrayList<LoadGifCallback> callbacks = callBackMap.get(url);
                        if (callbacks != null) {
                            for (LoadGifCallback callback : callbacks) {
                                callback.onLoadFalied(throwable.getMessage());
                            }
                            callbacks.clear();
                            if (callBackMap.containsKey(url)) {
                                callBackMap.remove(url);
                            }
                        }
                    }

                    @Override
                    public void onProgressChanged(long current, long total) {
                        super.onProgressChanged(current, total);
                        float progess = (float) (current / (total * 1.0));

                        // Only the raw byte counts are passed on to each waiter.
                        ArrayList<LoadGifCallback> callbacks = callBackMap.get(url);
                        if (callbacks != null) {
                            for (LoadGifCallback callback : callbacks) {
                                callback.onLoadProgessChanged(current, total);
                            }
                        }
                    }

                });

        // The handle and this callback are registered only when the service returns a non-null
        // handle. An existing list for the url, such as one emptied by cancelLoadGif, is reused
        // and the callback is appended to it.
        if (downLoadHandle != null) {
            requestMap.put(url, downLoadHandle);
            ArrayList<LoadGifCallback> callbacks = callBackMap.get(url);
            if (callbacks == null) {
                callbacks = new ArrayList<LoadGifCallback>();
            }
            callbacks.add(callback);
            callBackMap.put(url, callbacks);
        }

    }

    /**
     * 取消当前gif图片的加载
     */
    public void cancelLoadGif(String url, LoadGifCallback callback) {
        // Only this caller's callback is removed. The shared request is cancelled and forgotten
        // only when no other callback still waits for it.
        if (requestMap.containsKey(url)) {

            if (callBackMap.containsKey(url)) {
                ArrayList<LoadGifCallback> callbacks = callBackMap.get(url);
                if (callbacks != null) {
                    if (callbacks.contains(callback)) {
                        callbacks.remove(callback);
                    }
                }

            }
            // Example: two callers share a download. The first cancel leaves one waiter, so the
            // request keeps running; the second cancel empties the list, and the request is
            // cancelled and removed. The emptied list stays in callBackMap until a new download of
            // the url reuses it.
            ArrayList<LoadGifCallback> waiting = callBackMap.get(url);
            if (waiting == null || waiting.isEmpty()) {
                // 取消请求
                requestMap.get(url).cancel(true);
                requestMap.remove(url);
            }
        }

    }

    @Override
    public void cancelAllRequest() {
        // The requests are cancelled on a separate thread. Iterating a ConcurrentHashMap is weakly
        // consistent, so concurrent removals by download callbacks do not throw, and a key removed
        // meanwhile is skipped. The callback lists are emptied on the calling thread, where loadGif
        // and the download callbacks also use them.
        super.cancelAllRequest();

        // 清空所有请求
        new Thread("gif-clear-Thread") {
            @Override
            public void run() {
                // This loop runs over the live key view rather than a copy.
                Set<String> keys = requestMap.keySet();
                Iterator<String> keysIterator = keys.iterator();
                while (keysIterator.hasNext()) {
                    String url = keysIterator.next();
                    HPRequestHandle handle = requestMap.get(url);
                    if (handle != null) {
                        handle.cancel(true);
                    }
                }
                // The map is cleared only after every handle the loop found has been cancelled.
                requestMap.clear();
            }

        }.start();

        // 断开所有回调
        Set<String> allcall = callBackMap.keySet();
        // Each list is emptied as well as the map being cleared, so code still holding a list
        // reference sees no callbacks, and download events that fire later find no list for their
        // url.
        Iterator<String> allcallIterator = allcall.iterator();
        while (allcallIterator.hasNext()) {
            String url = allcallIterator.next();
            ArrayList<LoadGifCallback> callbacks = callBackMap.get(url);
            if (callbacks != null) {
                callbacks.clear();
            }
        }
        callBackMap.clear();
    }

    /**
     * 建立临时文件
     */
    private File createTempFile(File destFile) {
        // Example: the cache file cacheDir/<md5> gives cacheDir/<md5>.tmp. The path is only freed
        // here and not created; the download writes it.
        File temp = new File(destFile.getPath() + ".tmp");
        if (temp.exists()) {
            temp.delete();
        }

        return temp;
    }

    /**
     * 保存图片
     */
    public void toSavePic(ImageViewModel viewModel) {
        // 首先确定文件夹存不存在
        File tagetDirs = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                SCApplication.getInstance().getString(R.string.app_name));
        // The folder is named after the app's name string and sits inside the shared Pictures
        // directory.
        if (!tagetDirs.exists()) {
            tagetDirs.mkdirs();
        }

        // 确定目标文件
        Random random = new Random();
        // nextInt covers the full int range, so the suffix can be negative and carry a minus sign.
        final int randomInt = random.nextInt();

        String end;
        // 1 为gif
        if (viewModel.type == 1) {
            // Only type 1 gets .gif; every other type value is saved as .png.
            end = ".gif";
        } else {
            end = ".png";
        }
        // Example: random value -42 with a non-GIF type gives Du_ followed by the twelve-digit
        // timestamp, then -42.png. The timestamp only resolves to the second, so the random part
        // keeps two saves in the same second apart.
        final File tagetFile = new File(tagetDirs.getAbsolutePath(), "Du_" + new SimpleDateFormat(
                "yyMMddHHmmss").format(new Date()) + Integer.toString(randomInt) + end);
        try {
            // The empty file is created first, so a failure such as unwritable storage is reported
            // before any download starts.
            tagetFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            HPLog.i(TAG, "创建文件失败...");
            ((SCApplication) SCApplication.getInstance()).showToast("创建文件失败...");
            return;
        }
        HPLog.i(TAG, "启动保存图片下载...");
        ((SCApplication) SCApplication.getInstance()).showToast("开始下载图片...");
        // A separate service is used and its handle is discarded, so neither cancel method of this
        // class reaches this download. It writes straight into the target file with no temp file.
        FileLoadService service = new FileLoadService();
        service.downLoadFile(viewModel.originUrl, tagetFile, false, new SCDownloadCallback() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {
                super.onSuccess(statusCode, headers, file);
                // 保存成功
                HPLog.i(TAG, "图片下载成功...path=" + tagetFile.getAbsolutePath() + ",length="
                        + tagetFile.length());

                /**
                 * 扫描相册，刷新~~
                 */
                Uri date = Uri.parse("file://" + tagetFile.getAbsolutePath());
                // The media-scanner broadcast for the file URI lets the gallery list the new
                // picture.
                SCApplication
                        .getInstance()
                        .sendBroadcast(
                                new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, date));

                ((SCApplication) SCApplication.getInstance()).showToast("保存图片成功，图片已保存至"
                        + tagetFile.getAbsolutePath());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                    File file) {
                // The user gets only a log entry and a toast here; no callback or map is involved.
                super.onFailure(statusCode, headers, throwable, file);
                // 图片下载失败~
                HPLog.i(TAG, "图片下载失败了..." + "statusCode=" + statusCode + ",throwable="
                        + throwable.getMessage());
                ((SCApplication) SCApplication.getInstance()).showToast("保存图片失败了，下载失败...");
            }
        });
    }
}
