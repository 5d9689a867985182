/*
 * Publishes a new trend in two stages: it uploads the selected images through an UpLoadController,
 * and once all uploads finish it sends the text and the JSON of the uploaded image entries through
 * TrendService. Each instance registers with the TrendUpLoadController singleton when created and
 * unregisters after a successful publish or on cancel. The isOnService flag blocks a second start
 * while a run is active; it is cleared on failures, on cancel and when the publish request ends.
 * Per-image hooks build filtered, compressed temp files before upload and add crop parameters to
 * each uploaded URL.
 */
package com.alrilin.core.module.trend.bll.controller;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.welrozo.android.net.http.HPRequestHandle;
import com.welrozo.android.util.HPLog;
import com.alrilin.core.app.SCApplication;
import com.alrilin.core.common.bll.callbacks.SCHttpCallback;
import com.alrilin.core.common.bll.controller.SCBaseController;
import com.alrilin.core.common.dal.imageloader.impl.ImageLoader;
import com.alrilin.core.common.model.DefaultModel;
import com.alrilin.core.common.ui.callbacks.SCUICallback;
import com.alrilin.core.common.utils.BitmapCropUtil;
import com.alrilin.core.common.utils.GsonHelper;
import com.alrilin.core.module.pictureviewer.ui.viewmodel.MatrixStateViewModel;
import com.alrilin.core.module.pictureviewer.ui.viewmodel.TagImageViewModel;
import com.alrilin.core.module.trend.bll.service.TrendService;
import com.alrilin.core.module.trend.ui.viewmodel.TrendUploadViewModel;
import com.alrilin.core.module.upload.bll.controller.OnUploadThreadCallback;
import com.alrilin.core.module.upload.bll.controller.UpLoadController;
import com.alrilin.core.module.upload.ui.callback.UploadCallback;
import com.alrilin.core.module.upload.ui.viewmodel.FileViewModel;

import java.io.File;

import us.pinguo.androidsdk.PGImageSDK;

public class TrendAddNewController extends SCBaseController {
	private final static String TAG = TrendAddNewController.class
			.getSimpleName();

	/**
	 * Handle of the publish request; cancelTask cancels it when set.
	 */
	public HPRequestHandle requestHandle;
	/**
	 * Model shared by all stages: content, upload files, tag and matrix maps, completed URLs and
	 * the images JSON that addNewTrend sends.
	 */
	public TrendUploadViewModel uploadViewModel;
	public SCUICallback callback;// 评论网络请求及上传评论的callback
	public UploadCallback uploadCallback;// 上传图片的callback
	/**
	 * Created fresh on each upload run, so it stays null until uploadImagesAndAddNewTrend runs;
	 * cancelTask checks for that.
	 */
	public UpLoadController controller;
	//判断是否在服务中
	public boolean isOnService = false;
	/**
	 * createTempFile uses it to render filter effects, so it must be set through setPGImageSDK
	 * before uploading any image that has a matrix state.
	 */
	public PGImageSDK mPgImageSDK;

	/**
	 * Each instance joins the TrendUpLoadController registry here and leaves it only through
	 * cancelTask or a successful publish.
	 */
	private TrendAddNewController() {
		TrendUpLoadController.getInstance().add(this);
	}

	private TrendAddNewController(TrendUploadViewModel trendUploadDataModel) {
		// Chained first so registration happens before the model is stored; isCancel is cleared so
		// the model starts out not cancelled for this controller.
		this();
		trendUploadDataModel.isCancel = false;
		this.uploadViewModel = trendUploadDataModel;
	}

	public static TrendAddNewController newInstance(
			TrendUploadViewModel uploadViewModel) {
		// Builds a controller with no callbacks; the upload and result hooks below check both for
		// null before use.
		return newInstance(uploadViewModel, null, null);
	}

	public static TrendAddNewController newInstance(
			TrendUploadViewModel uploadViewModel, SCUICallback callback,
			UploadCallback uploadCallback) {
		TrendAddNewController controller = new TrendAddNewController(
				uploadViewModel);
		controller.setCallback(callback);
		controller.setUploadCallback(uploadCallback);
		return controller;
	}

	public SCUICallback getCallback() {
		return callback;
	}

	public void setPGImageSDK(PGImageSDK pgImageSDK){
		this.mPgImageSDK = pgImageSDK;
	}
	public void setCallback(SCUICallback callback) {
		this.callback = callback;
	}

	public UploadCallback getUploadCallback() {
		return uploadCallback;
	}

	public void setUploadCallback(UploadCallback uploadCallback) {
		this.uploadCallback = uploadCallback;
	}

	public HPRequestHandle getRequestHandle() {
		return requestHandle;
	}

	public void setRequestHandle(HPRequestHandle requestHandle) {
		this.requestHandle = requestHandle;
	}

	public TrendUploadViewModel getUploadViewModel() {
		return uploadViewModel;
	}

	public void setUploadViewModel(TrendUploadViewModel uploadViewModel) {
		this.uploadViewModel = uploadViewModel;
	}

	/**
	 * 发表动态，提交内容和已上传的图片信息.
	 * 
	 * @return 请求是否已发出
	 */
	public boolean addNewTrend() {
		// Sends the text and the images JSON; images is filled in onAllCompleted, so a call before
		// the uploads finish sends whatever value images held.
		TrendService trendService = new TrendService();
		HPLog.i(TAG,"===========发送动态  开始真实发布动态 ============");
		requestHandle = trendService.addTrend(uploadViewModel.content,
				uploadViewModel.images, new SCHttpCallback(null, callback,
						true) {
					@Override
					public void onRealSuccess(String content,
											  DefaultModel defaultModel, String url, boolean isFromCache) {
						super.onRealSuccess(content, defaultModel, url,
								isFromCache);
						HPLog.i(TrendAddNewController.TAG,"===========发送动态  真实发布onRealSuccess ============");
						if (TrendAddNewController.this.callback != null) {
							TrendAddNewController.this.callback.sendSimpleSuccess();
						}
						// Unregistering happens only on a real success, so a failed publish leaves
						// the controller registered.
						TrendUpLoadController.getInstance().remove(TrendAddNewController.this);
					}

					@Override
					public void onSuccess(String url, Object model,
										  String content, boolean isFromCache) {
						super.onSuccess(url, model, content, isFromCache);
						HPLog.i(TrendAddNewController.TAG,"===========发送动态  真实发布onSuccess ============");
						// onSuccess and onFailure both clear the busy flag, so a new run may start
						// once the publish request ends either way.
						isOnService = false;
					}

					@Override
					public void onFailure(Throwable error, String url,
										  String content) {
						super.onFailure(error, url, content);
						HPLog.i(TrendAddNewController.TAG,"===========发送动态  真实发布onFailure ============");
						isOnService = false;
					}
				});
		return requestHandle != null;
	}

	/**
	 * 取消当前上传的网络请求
	 */
	public void cancelTask() {
		HPLog.i(TAG,"===========发送动态  取消发布动态 ============");
		if (controller != null) {
			// Stops pending uploads for this model when an upload run has already created the
			// controller.
			controller.cancelAll(uploadViewModel);
		}
		if (requestHandle != null) {
			requestHandle.cancel(true);
		}
		TrendUpLoadController.getInstance().remove(this);
		isOnService = false;
	}

	/**
	 * 上传图片，全部完成后再发布动态
	 */
	public synchronized void uploadImagesAndAddNewTrend() {
		// A repeat call while a run is active only logs, so a second call cannot start a parallel
		// upload.
		if(isOnService){
			HPLog.i(TAG,"===========发送动态  该controller正在服务中 ============");
		}else{
			isOnService = true;
			HPLog.i(TAG,"===========发送动态  开始上传图片 ============");
			// The Runnable is invoked directly with run(), so no thread is started here and this
			// setup runs on the caller's thread while the method's lock is held.
			Runnable uploadThread = new Runnable() {
				@Override
				public void run() {
					controller = new UpLoadController(uploadViewModel,
							new UploadCallback() {

								@Override
								public void onSingleUploading(int singleIndex,
															  double uplodedProgress) {
									// Per-image progress, failure and completion are only
									// forwarded to the optional outside callback and do not touch
									// the busy flag.
									if(uploadCallback != null)
										uploadCallback.onSingleUploading(
												singleIndex, uplodedProgress);
								}

								@Override
								public void onSingleFailue(String reason,
														   int singleIndex) {
									if(uploadCallback != null)
										uploadCallback.onSingleFailue(reason,
												singleIndex);
								}

								@Override
								public void onSingleCompleted(int singleIndex) {
									if(uploadCallback != null)
										uploadCallback
												.onSingleCompleted(singleIndex);
								}

								@Override
								public void onAllFailue(String reason) {
									HPLog.i(TAG,"===========发送动态  动态图片上传失败 ============");
									if(uploadCallback != null)
										uploadCallback.onAllFailue(reason);
									// Clearing the flag lets the caller retry the whole upload.
									isOnService = false;
								}

								@Override
								public void onAllCompleted() {
									HPLog.i(TAG,"===========发送动态  动态图片上传完成 ============");
									if(uploadCallback != null)
										uploadCallback.onAllCompleted();
									// The entries collected by onSingleCompletedInThread are
									// serialized to JSON here, before addNewTrend reads images.
									uploadViewModel.images = GsonHelper.getGsonInstance().toJson(uploadViewModel.tagImageViewModels);
									if (addNewTrend()) {
										if (callback != null) {
											// onSuccess(0) reports that the publish request was
											// issued, not that the server accepted it; the
											// confirmed result arrives later through
											// sendSimpleSuccess.
											callback.onSuccess(0);
										}

									} else {
										HPLog.i(TAG,"===========发送动态  发布动态网络连接错误 ============");
										if (callback != null) {
											callback.onFailue(0,
													null, new Throwable(
															"图片上传完成,发送评论异常.."));
										}
										// The flag is cleared here only when no request went out;
										// otherwise addNewTrend's callback clears it when the
										// request ends.
										isOnService = false;
									}
								}

								@Override
								public void onCancel() {
									if(uploadCallback != null)
										uploadCallback.onCancel();
								}
							}, new SCUICallback() {
								// Results of the upload requests are passed on to the outer
								// callback; request failure, final success and final failure also
								// clear the busy flag.
								@Override
								public void onReqSuccess() {
									super.onReqSuccess();
									if (callback != null)
										callback.onReqSuccess();
								}

								@Override
								public void onReqFailue() {
									super.onReqFailue();
									isOnService = false;
									if (callback != null)
										callback.onReqFailue();
								}

								@Override
								public void onSuccess(int flag) {
									super.onSuccess(flag);
									isOnService = false;
									if (callback != null)
										callback.onSuccess(flag);
								}

								@Override
								public void onFailue(int flag, Object object,
													 Throwable throwable) {
									super.onFailue(flag, object, throwable);
									isOnService = false;
									if (callback != null)
										callback.onFailue(flag, object, throwable);
								}
							});

					controller.setOnSingleUploadCompleted(new OnUploadThreadCallback(){
						@Override
						public void onSingleCompletedInThread(int position) {
							Log.e("xxxx", "uploadViewModel=" + uploadViewModel.getUploadFiles().size());
							// The same position indexes both getUploadFiles and getCompletedUrls.
							FileViewModel fileViewModel = (FileViewModel) uploadViewModel.getUploadFiles().get(position);
							String filePath = fileViewModel.filePath;
							// Cropping applies only to files with a saved matrix state, and it
							// must run before the URL is read below, because getCropUrl rewrites
							// the completed URL at this position.
							if (uploadViewModel.matrixStates!=null){
								MatrixStateViewModel matrixStateViewModel = uploadViewModel.matrixStates.get(filePath);
								if (matrixStateViewModel != null)
									getCropUrl(position, matrixStateViewModel, fileViewModel);
							}
							HPLog.i(TAG,"===========发送动态  动态url信息修改完成url="+fileViewModel.uploadUrl+" ============");
							TagImageViewModel tagImageViewModel = new TagImageViewModel();
							tagImageViewModel.url = (String) uploadViewModel.getCompletedUrls().get(position);
							tagImageViewModel.tagList = uploadViewModel.tagsMap.get(filePath);
							// Entries are appended in the order this hook is called rather than
							// stored by position, so their order in the JSON follows upload
							// completion.
							uploadViewModel.tagImageViewModels.add(tagImageViewModel);
						}

						@Override
						public String createTempFile(int position, FileViewModel fileViewModel) {

							String suffix = null;

							Uri uri = null;
							// With a matrix state, the filtered bitmap is saved and that copy is
							// compressed; the original file is compressed instead when no state
							// exists or either step returns null.
							if (uploadViewModel.matrixStates!=null) {
								MatrixStateViewModel matrixStateViewModel = uploadViewModel.matrixStates.get(fileViewModel.filePath);
								if (matrixStateViewModel != null) {
									Bitmap bitmap = ImageLoader.loadFilterImageBitmap(mPgImageSDK,fileViewModel.filePath,matrixStateViewModel.effect);
									uri = BitmapCropUtil.saveBitmap(SCApplication.getInstance(), null, bitmap);
									if (uri != null)
										uri = BitmapCropUtil.compressImageAndSave(SCApplication.getInstance(), fileViewModel, uri.getPath());
								}
							}
							if(uri == null){
								uri = BitmapCropUtil.compressImageAndSave(SCApplication.getInstance(), fileViewModel);
							}

							if (uri != null) {
								// The temp path and its byte length are stored on the file model
								// and the path is returned; null is returned when no uri was
								// produced or the file does not exist.
								fileViewModel.tempFilePath = uri.getPath();
								File tempFile = new File(fileViewModel.tempFilePath);
								if (tempFile.exists()) {
									fileViewModel.bytes = (int) tempFile.length();
									suffix = fileViewModel.tempFilePath;
								}
							}
							return suffix;
						}
					});

					controller.toUploadFiles();
				}
			};
			uploadThread.run();
		}
	}

	/**
	 * Converts the matrix state into a square crop in file pixels, appends it to the file's upload
	 * URL and writes that URL back into the completed list.
	 */
	private void getCropUrl(int position,MatrixStateViewModel matrixStateViewModel,FileViewModel fileViewModel){
		HPLog.i("MatrixStateViewModel","getCropUrl"+matrixStateViewModel.toString());
		int pW = fileViewModel.w;
		int pH = fileViewModel.h;
		HPLog.i("MatrixStateViewModel","fileViewModel w="+pW+" ,fileViewModel h"+pH);
		// Scale factors from matrix-state units to the file's pixel size, applied to the
		// translations below.
		float wRatio =(float) pW / matrixStateViewModel.width;
		float hRatio =(float) pH / matrixStateViewModel.height;
		int x = (int) (matrixStateViewModel.tranX*wRatio/matrixStateViewModel.scaleX);
		int y = (int) (matrixStateViewModel.tranY*hRatio/matrixStateViewModel.scaleY);
		HPLog.i("MatrixStateViewModel", "偏移 x=" + x + " ,偏移 y=" + y);
		// The square side is the shorter file edge divided by scaleX; scaleY is not used for the
		// side.
		int sizt = (pW<pH?pW:pH);
		sizt = (int) (sizt / matrixStateViewModel.scaleX);
		// Example: file 1200x900, state 600x450, tranX -100, tranY -50, both scales 2, so both
		// ratios are 2, x = -100, y = -50 and side = 900 / 2 = 450, giving
		// "?imageMogr2/crop/!450x450a100a50"; negating turns a leftward or upward shift into a
		// positive offset.
		fileViewModel.crop = "?imageMogr2/crop/!" + sizt + "x" + sizt + "a" + (-x) + "a" + (-y);
		HPLog.i("MatrixStateViewModel", "crop ull=" + fileViewModel.crop);
		fileViewModel.uploadUrl = fileViewModel.uploadUrl + fileViewModel.crop;
		HPLog.i("MatrixStateViewModel", "fileViewModel.uploadUrl" + fileViewModel.uploadUrl);
		// Overwriting the completed URL at the same position means later readers get the cropped
		// address.
		uploadViewModel.getCompletedUrls().set(position, fileViewModel.uploadUrl);
	}
}
