/*
 * Uploads the files of an UploadViewModel one at a time, after first fetching an upload token and
 * domain. toUploadFiles requests the token, stores it in the view model and starts one worker
 * thread. The worker walks the files by position and prepares each unfinished one. It then posts a
 * message to mHandler, whose thread starts the network upload. The worker polls isCanUploadNext
 * until the upload's completion handler calls notifyThread. Batch results and cancellation travel
 * through mHandler to the UploadCallback, and the view model's status and isCancel fields decide
 * when the worker stops.
 */
package com.alrilin.core.module.upload.bll.controller;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.welrozo.android.net.http.HPRequestHandle;
import com.welrozo.android.util.HPLog;
import com.welrozo.android.util.HPMd5;
import com.welrozo.android.util.HPStrUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.alrilin.core.app.SCApplication;
import com.alrilin.core.common.bll.callbacks.SCHttpCallback;
import com.alrilin.core.common.bll.controller.SCBaseController;
import com.alrilin.core.common.bll.converter.BaseViewModelConverter;
import com.alrilin.core.common.model.DefaultModel;
import com.alrilin.core.common.ui.callbacks.SCUICallback;
import com.alrilin.core.common.utils.BitmapCropUtil;
import com.alrilin.core.module.client.bll.service.ClientService;
import com.alrilin.core.module.client.model.GetQiNiuTokenModel;
import com.alrilin.core.module.upload.bll.service.QiNiuService;
import com.alrilin.core.module.upload.ui.callback.UploadCallback;
import com.alrilin.core.module.upload.ui.viewmodel.FileViewModel;
import com.alrilin.core.module.upload.ui.viewmodel.UploadViewModel;
import com.alrilin.core.module.user.app.LoginUserStates;
import com.alrilin.core.module.user.ui.viewmodel.UsersViewModel;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class UpLoadController extends SCBaseController {
    private static final String TAG = UpLoadController.class.getName();

    /**
     * What codes for mHandler: START carries a Bundle with fileViewModel, urlName and position,
     * and ALL_FAILUE carries the reason string in obj.
     */
    private static final int UPLOAD_WHAT_START_QINIU_UPLOAD = 1;//开始上传
    private static final int UPLOAD_WHAT_UPLOAD_ALL_FALUIE = 2;//全部上传失败
    private static final int UPLOAD_WHAT_UPLOAD_ALL_SUCEESS = 3;//全部上传成功
    private static final int UPLOAD_WHAT_UPLOAD_ONCANCLE = 4;//全部上传取消

    /**
     * Shared by the worker thread, mHandler's thread and the main-thread progress handler; its
     * status, isCancel, qiNiuToken and domain steer the whole batch.
     */
    private UploadViewModel viewModel;
    private UploadCallback callback;
    /**
     * Optional. When null, no temp path is requested and no in-thread completion is reported.
     */
    private OnUploadThreadCallback onSingleUploadCompleted;
    private SCUICallback uiCallback;

    /**
     * Set once by startUploadFile and never cleared here, so each controller runs at most one
     * worker thread.
     */
    private Thread thread;
    /**
     * Written by notifyThread from the upload completion handler and polled by the worker, hence
     * volatile.
     */
    private volatile boolean isCanUploadNext;

    private UpLoadController() {
    }

    /**
     * @param uiCallback 可空
     */
    public UpLoadController(UploadViewModel viewModel, UploadCallback callback,SCUICallback uiCallback) {
        this.viewModel = viewModel;
        this.callback = callback;
        this.uiCallback=uiCallback;

        // Stays null until setOnSingleUploadCompleted is called.
        this.onSingleUploadCompleted = null;
    }

    public UpLoadController(UploadViewModel viewModel, UploadCallback callback) {
        this(viewModel, callback,  null);
    }

    /**
     * Read by the worker once per file without locking, so set it before toUploadFiles for it to
     * apply to every file.
     */
    public void setOnSingleUploadCompleted(OnUploadThreadCallback onSingleUploadCompleted){
        this.onSingleUploadCompleted=onSingleUploadCompleted;
    }

    /**
     * Uploading starts only if the token response parses to a GetQiNiuTokenModel. Any other
     * response or a request failure is reported to callback as a batch failure.
     */
    public void toUploadFiles() {
        HPLog.i(TAG, "===========上传文件  开始获取token============");

        ClientService clientService = new ClientService();
        HPRequestHandle requestHandle = clientService.getQiNiuToken(new SCHttpCallback(null, uiCallback, true) {
            @Override
            public void onRealSuccess(String content, DefaultModel defaultModel, String url, boolean isCache) {
                super.onRealSuccess(content, defaultModel, url, isCache);
                HPLog.i(TAG, "===========上传文件  获取token  onRealSuccess============");
                // A null or differently typed model ends the flow here as a batch failure.
                if (defaultModel == null || !(defaultModel instanceof GetQiNiuTokenModel)) {
                    callback.onAllFailue("未知错误~");
                    return;
                }

                GetQiNiuTokenModel getQiNiuTokenModel = (GetQiNiuTokenModel) defaultModel;
                // Token and domain must be in the view model before startUploadFile, because the
                // upload and the final URL read them from there.
                viewModel.qiNiuToken = getQiNiuTokenModel.data.qiNiuToken;
                viewModel.domain = getQiNiuTokenModel.data.domain;

                startUploadFile();
            }

            @Override
            public void onSuccess(String content, Object object, String url, boolean isCache) {
                super.onSuccess(content, object, url, isCache);
                HPLog.i(TAG, "===========上传文件  获取token  onSuccess ============\n");
            }

            @Override
            public void onFailure(Throwable error, String content, String url) {
                super.onFailure(error, content, url);

                HPLog.i(TAG, "===========上传文件  获取token  onFailure ============\n" + error.getMessage());
                // A given uiCallback already hears this failure from super.
                if (uiCallback == null) callback.onAllFailue("未知错误~");
            }

            @Override
            public BaseViewModelConverter getConverter() {
                return null;
            }
        });

        // A null handle is only logged here; no batch failure is sent to callback from this path.
        if (requestHandle==null){
            HPLog.i(TAG, "===========上传文件  获取token  网络连接失败 ============\n");
        }
        if (uiCallback != null) {
            uiCallback.checkRequestHandle(requestHandle);
        }
    }

    private void destroyObjs() {
    }

    /**
     * 开始线程上传文件
     */
    private synchronized void startUploadFile() {
        if (thread != null) {
            return;
        }
        thread = new Thread("UploadThread") {
            @Override
            public void run() {
                super.run();

                HPLog.i(TAG, "===========上传文件  上传线程启动 ============");

                // Bridges the batch-level results to mHandler so callback hears them on that
                // handler's thread; its per-file methods do nothing because only batch-level ones
                // are called on it.
                UploadCallback obj = new UploadCallback() {
                    @Override
                    public void onSingleUploading(int position, double percent) {

                    }

                    @Override
                    public void onSingleFailue(String failueReson, int position) {

                    }

                    @Override
                    public void onSingleCompleted(int position) {

                    }

                    @Override
                    public void onAllFailue(String failueReson) {
                        Message message = mHandler.obtainMessage(UPLOAD_WHAT_UPLOAD_ALL_FALUIE);
                        message.obj = failueReson;
                        message.sendToTarget();
                    }

                    @Override
                    public void onAllCompleted() {
                        Message message = mHandler.obtainMessage(UPLOAD_WHAT_UPLOAD_ALL_SUCEESS);
                        message.sendToTarget();
                    }

                    @Override
                    public void onCancel() {
                        Message message = mHandler.obtainMessage(UPLOAD_WHAT_UPLOAD_ONCANCLE);
                        message.sendToTarget();
                    }
                };
                // Advances by one on every pass, including files skipped as already completed. For
                // example, with three files where the second is already completed: 0 uploads and
                // waits, 1 is skipped, 2 uploads, and at 3 the batch is marked completed, so the
                // next pass breaks.
                int position = 0;
                while (true) {
                    // ALL_FAILUE and ALL_COMPLETED are set by uploadNextFile at the end of the
                    // list, or by the completion handler when a file fails.
                    if (viewModel.isCancel
                            || viewModel.status == UploadViewModel.STATUS_ALL_FAILUE
                            || viewModel.status == UploadViewModel.STATUS_ALL_COMPLETED)
                        break;
                    if (uploadNextFile(position, viewModel, obj)) {
                        isCanUploadNext = false;
                        try {
                            HPLog.i(TAG, "===========上传文件  上传线程等待 ============");

                            // Waits in 100 ms steps; an interrupt from cancelAll leaves through
                            // the InterruptedException branch below.
                            while (!isCanUploadNext) {
                                sleep(100);
                            }

                            // The file's status, set by the completion handler before
                            // notifyThread, shows whether it succeeded; only completed files are
                            // reported, and this runs on the worker thread.
                            if (onSingleUploadCompleted!=null){
                                FileViewModel fileViewModel = viewModel.getUploadFiles().get(position);
                                if (fileViewModel.status== FileViewModel.SATATUS_COMPLETED)
                                    onSingleUploadCompleted.onSingleCompletedInThread(position);
                            }

                            HPLog.i(TAG, "===========上传文件  上传线程恢复 ============");
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            HPLog.i(TAG, "===========上传文件  上传线程InterruptedException ============");

                            // Interrupt while waiting: a cancelled batch posts a cancel, and
                            // otherwise the batch is marked failed. Both branches end the thread.
                            if (viewModel.isCancel) {
                                obj.onCancel();
                            } else {
                                viewModel.status = UploadViewModel.STATUS_ALL_FAILUE;
                                obj.onAllFailue("未知错误");
                            }
                            break;
                        }
                    }
                    position++;
                }
                HPLog.i(TAG, "===========上传文件  上传线程销毁 ============");
            }
        };
        thread.start();
    }

    private void notifyThread() {
        // Called after each upload finishes, once the file's status is already set.
        isCanUploadNext = true;
    }

    /**
     * 上传下一个文件
     *
     * @return 是否已开始上传该文件
     */
    private boolean uploadNextFile(int position, UploadViewModel viewModel, UploadCallback callback) {
        List<FileViewModel> uploadFiles = viewModel.getUploadFiles();
        HPLog.i(TAG, "===========上传文件  开始上传第" + (position + 1) + "个文件,uploadFiles数量为" + uploadFiles.size() + "============\n");
        if (position < uploadFiles.size()) {
            viewModel.status = UploadViewModel.STATUS_UPLOADING;

            FileViewModel fileViewModel =
                    uploadFiles.get(position);
            if (fileViewModel.status != FileViewModel.SATATUS_COMPLETED) {//没完成的才会上传
                uploadSingleFile(position, uploadFiles.get(position));
                return true;
            }
        } else {
            if (position == 0) {
                HPLog.i(TAG, "===========上传文件  所有文件上传失败 没有需要的上传文件 ============");
                viewModel.status = UploadViewModel.STATUS_ALL_FAILUE;
                callback.onAllFailue("没有需要上传的文件~");
            } else {
                HPLog.i(TAG, "===========上传文件  所有文件上传成功 ============");
                viewModel.status = UploadViewModel.STATUS_ALL_COMPLETED;
                callback.onAllCompleted();
            }
        }
        return false;
    }

    /**
     * 上传一个文件
     *
     * @param urlName 名字
     * */
    private void uploadSingleFile(final int position, final FileViewModel fileViewModel, String urlName) {
        QiNiuService qiNiuService = new QiNiuService();
        qiNiuService.uploadFile(fileViewModel.tempFilePath, urlName, viewModel.qiNiuToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                HPLog.i(TAG, "===========上传文件  单张图片任务完成 " + "tempFilePath=" + fileViewModel.tempFilePath + "============");

                if (info.isOK()) {
                    // The URL is the domain string followed directly by the returned key, with no
                    // separator added.
                    String fileUrl = viewModel.domain + key;
                    fileViewModel.uploadUrl = fileUrl;
                    // Completed URLs are keyed by the original filePath, not by the temp path that
                    // was uploaded.
                    viewModel.addCompletedUrl(fileViewModel.filePath, fileUrl);

                    HPLog.i(TAG, "===========上传文件  单张图片上传成功 " + "url=" + fileUrl + "============");
                    fileViewModel.status = FileViewModel.SATATUS_COMPLETED;
                    // Deletes only a distinct temp copy, so the source file is kept.
                    if (!fileViewModel.tempFilePath.equals(fileViewModel.filePath)){
                        File file = new File( fileViewModel.tempFilePath);
                        if (file.exists()){
                            file.delete();
                        }
                    }

                    callback.onSingleCompleted(position);
                    // Comes after the status and URL are set, so the resumed worker sees
                    // SATATUS_COMPLETED.
                    notifyThread();
                } else {
                    //如果失败，这里可以把info信息上报给自己的服务器，便于后面分析上传错误原因
                    String failueReason = null;
                    if (info.isNetworkBroken()) {
                        fileViewModel.status = FileViewModel.SATATUS_FAILUE;
                        failueReason = "网络中断~";
                    } else if (info.isNotQiniu()) {
                        fileViewModel.status = FileViewModel.SATATUS_FAILUE;
                        failueReason = "未知错误~";
                    } else if (info.isCancelled()) {
                        fileViewModel.status = FileViewModel.SATATUS_FAILUE;
                        failueReason = "用户取消~";
                    } else if (info.isServerError()) {
                        fileViewModel.status = FileViewModel.SATATUS_FAILUE;
                        failueReason = "服务器异常~";
                    } else {
                        fileViewModel.status = FileViewModel.SATATUS_FAILUE;
                        failueReason = "未知错误~";
                    }

                    // One failed file, unless cancelled, marks the whole batch failed and posts
                    // the all-failure result.
                    if (!info.isCancelled()) {
                        viewModel.status = UploadViewModel.STATUS_ALL_FAILUE;

                        callback.onSingleFailue(failueReason, position);

                        //只要有一个失败,终止
                        Message message = mHandler.obtainMessage(UPLOAD_WHAT_UPLOAD_ALL_FALUIE);
                        message.obj = failueReason;
                        message.sendToTarget();
                    }
                    // Called on both outcomes so the worker is never left waiting. After a cancel,
                    // the worker then sees isCancel at the top of its loop and exits.
                    notifyThread();

                    HPLog.i(TAG, "===========上传文件  单张上传失败 " + "reason=" + failueReason + "ResponseInfo" + info.toString() + "============");
                }
            }
        }, new UpProgressHandler() {
            // Bound to the main looper, so progress updates to the view model and callback happen
            // on the main thread.
            private Handler mHandler = new Handler(Looper.getMainLooper());

            @Override
            public void progress(String key, double percent) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        viewModel.currentPosition = position;
                        viewModel.percent = percent;

                        callback.onSingleUploading(position, percent);
                    }
                });
            }
        }, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                // Polled by the upload library; a null view model or a set isCancel aborts the
                // transfer, which then completes through the isCancelled branch.
                if (viewModel != null && !viewModel.isCancel) {
                    return false;
                }

                HPLog.i(TAG, "===========上传文件  取消单张图片上传 ============");
                return true;
            }
        });
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the controller, so
     * that thread needs a Looper; all callback batch results arrive there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPLOAD_WHAT_START_QINIU_UPLOAD:
                    Bundle bundle = msg.getData();
                    // Unpacks the values that uploadSingleFile(int, FileViewModel) packed on the
                    // worker thread.
                    FileViewModel fileViewModel = (FileViewModel) bundle.getSerializable("fileViewModel");
                    String urlName = bundle.getString("urlName");
                    int position = bundle.getInt("position");


                    uploadSingleFile(position, fileViewModel, urlName);

                    break;
                case UPLOAD_WHAT_UPLOAD_ALL_FALUIE:
                    String failueReson = (String) msg.obj;
                    callback.onAllFailue(failueReson);
                    destroyObjs();

                    break;
                case UPLOAD_WHAT_UPLOAD_ALL_SUCEESS:
                    callback.onAllCompleted();
                    destroyObjs();

                    break;
                case UPLOAD_WHAT_UPLOAD_ONCANCLE:
                    // Only the cancel path checks callback for null; the other cases call it
                    // directly.
                    if (callback!=null) {
                        callback.onCancel();
                    }
                    destroyObjs();

                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Sets isCancel on the view model passed in, while the loop and the cancel signal read
     * this.viewModel, so pass the same object. The interrupt wakes a waiting worker into its
     * cancel branch.
     */
    public void cancelAll(UploadViewModel uploadViewModel) {
        uploadViewModel.isCancel = true;

        if (thread!=null && !thread.isInterrupted())
            thread.interrupt();
    }

    /**
     * 文件名
     */
    private String makeUploadFileName(FileViewModel fileViewModel) {
        StringBuilder stringBuilder = new StringBuilder();
        UsersViewModel userInfo=LoginUserStates.getInstance().getUserInfo();
        String uid=null;
        if (userInfo != null) {
            uid=userInfo.uid + "";
        }
        if (!HPStrUtil.isEmpty(uid)) {
            stringBuilder.append(uid);
            stringBuilder.append("_");
        }

        stringBuilder.append("byte");
        stringBuilder.append(fileViewModel.bytes);
        stringBuilder.append("byte");

        stringBuilder.append("_");
        stringBuilder.append(HPMd5.MD5(fileViewModel.tempFilePath));

        stringBuilder.append("_hupu_android_w");
        stringBuilder.append(fileViewModel.w);
        stringBuilder.append("h");
        stringBuilder.append(fileViewModel.h);

        stringBuilder.append(".png");

        return stringBuilder.toString();
    }

    /**
     * Runs on the worker thread. It picks the file to upload and names it, then posts START so the
     * network upload begins on mHandler's thread.
     */
    private void uploadSingleFile(int position, FileViewModel fileViewModel) {
        HPLog.i(TAG, "===========上传文件  开始压缩图片============");
        // A non-empty path from the callback skips compression; a null callback always leads to
        // compression.
        String tempFilePath=onSingleUploadCompleted!=null?onSingleUploadCompleted.createTempFile(position,fileViewModel):null;
        // Defaults to the original file, so a failed compression still uploads the source.
        fileViewModel.tempFilePath=fileViewModel.filePath;
        if (HPStrUtil.isEmpty(tempFilePath)){
            // bytes is updated only when compression here produces an existing file; otherwise it
            // keeps its earlier value for the name.
            Uri uri = BitmapCropUtil.compressImageAndSave(SCApplication.getInstance(), fileViewModel);
            if (uri != null) {
                tempFilePath = uri.getPath();
                File file = new File(tempFilePath);
                if (file.exists()){
                    fileViewModel.bytes = file.length();
                }
            }
        }
        // An empty result never replaces the default set above.
        if (!HPStrUtil.isEmpty(tempFilePath)) fileViewModel.tempFilePath=tempFilePath;
        HPLog.i(TAG, "===========上传文件  压缩图片完成 " + "tempFilePath=" + fileViewModel.tempFilePath + "============");

        String urlName = makeUploadFileName(fileViewModel);

        Message msg = mHandler.obtainMessage(UPLOAD_WHAT_START_QINIU_UPLOAD);

        //给bundle设置数据
        Bundle bundle = new Bundle();
        bundle.putSerializable("fileViewModel", fileViewModel);
        bundle.putString("urlName", urlName);
        bundle.putInt("position", position);

        //将bundle放到Message对象中
        msg.setData(bundle);

        msg.sendToTarget();
    }
}
