/*
 * Drives mobile signup: it requests and checks a verification code, uploads an avatar, and sends
 * the registration through LoginRegService or UpLoadController. It also runs a 60-second resend
 * countdown on a background thread. Each second that thread writes into the InputPhoneViewCache
 * and posts a UI update to the main thread. The thread field holds the running timer, and starting
 * a new timer interrupts the old one.
 */
package com.alrilin.core.module.user.bll.controller;

import android.os.Handler;
import android.os.Looper;

import com.welrozo.android.net.http.HPRequestHandle;
import com.alrilin.core.common.bll.callbacks.SCHttpCallback;
import com.alrilin.core.common.bll.controller.SCBaseController;
import com.alrilin.core.common.model.DefaultModel;
import com.alrilin.core.common.ui.callbacks.SCUICallback;
import com.alrilin.core.module.upload.bll.controller.UpLoadController;
import com.alrilin.core.module.upload.ui.callback.UploadCallback;
import com.alrilin.core.module.upload.ui.viewmodel.FileViewModel;
import com.alrilin.core.module.user.bll.callbacks.LoginHttpCallback;
import com.alrilin.core.module.user.bll.service.LoginRegService;
import com.alrilin.core.module.user.ui.viewcache.InputPhoneViewCache;
import com.alrilin.core.module.user.ui.viewcache.PerfectInfoViewCache;

public class RegController extends SCBaseController {

	private Thread thread;

	/**
	 * 获取注册验证码,无回调
	 * 
	 * @param mobile
	 * @return
	 */
	public boolean toGetMobileCode(String mobile) {

		LoginRegService service = new LoginRegService();
		// No UI callback is passed, so callers learn only whether the request started, not its
		// result.
		HPRequestHandle requestHandle = service.getRegisterMobileCode(mobile, new SCHttpCallback() {
			@Override
			public void onRealSuccess(String content, DefaultModel defaultModel, String url, boolean isCache) {
				super.onRealSuccess(content, defaultModel, url, isCache);
			}
		});
		return requestHandle != null;
	}

	/**
	 * 验证码验证
	 * 
	 * @param mobile
	 * @param code
	 * @param uiCallback
	 */
	public boolean toVerifyMobileCode(String mobile, String code, SCUICallback uiCallback) {
		LoginRegService service = new LoginRegService();
		// Passing uiCallback to the super constructor makes it available as this.uiCallback in the
		// override.
		HPRequestHandle requestHandle = service.verifyMobileCode(mobile, code, new SCHttpCallback(null, uiCallback, true) {
			@Override
			public void onRealSuccess(String content, DefaultModel defaultModel, String url, boolean isCache) {
				super.onRealSuccess(content, defaultModel, url, isCache);
				this.uiCallback.sendSimpleSuccess();
			}
		});
		return requestHandle != null;
	}

	/**
	 * 获取手机验证码
	 * 
	 * @param mobile
	 * @param uiCallback
	 * @return
	 */
	public boolean toGetMobileCode(String mobile, SCUICallback uiCallback) {
		LoginRegService service = new LoginRegService();
		// 得到获取的手机验证码
		HPRequestHandle requestHandle = service.getRegisterMobileCode(mobile, new SCHttpCallback(null, uiCallback, true) {
			@Override
			public void onRealSuccess(String content, DefaultModel defaultModel, String url, boolean isCache) {
				super.onRealSuccess(content, defaultModel, url, isCache);
				this.uiCallback.sendSimpleSuccess();
			}
		});
		return requestHandle != null;
	}

	/**
	 * 注册
	 * 
	 * @param viewCache
	 * @param uiCallback
	 * @return
	 */
	public boolean toRegist(PerfectInfoViewCache viewCache, SCUICallback uiCallback) {

		LoginRegService service = new LoginRegService();
		String socialId = null;
		// socialId is sent only when both socialViewModel and its loginInfo exist; a plain mobile
		// signup sends null.
		if (!(viewCache.socialViewModel == null || viewCache.socialViewModel.loginInfo == null)) {
			socialId = viewCache.socialViewModel.loginInfo.socialId;
		}
		// viewCache.icon holds the address stored by uploadUserIconAndSetUserInfo once its upload
		// completes; before that, it holds whatever the cache already had.
		HPRequestHandle requestHandle = service.mobileRegister(viewCache.mobile, viewCache.code, viewCache.userName, viewCache.password, viewCache.icon, viewCache.sex, socialId, new LoginHttpCallback(viewCache, uiCallback));
		return requestHandle != null;
	}

	public void uploadUserIconAndSetUserInfo(PerfectInfoViewCache viewCache, UploadCallback uploadCallback, SCUICallback uiCallback) {
		// 上传头像图片
		UpLoadController upLoadController = new UpLoadController(viewCache.uploadViewModel, new UploadCallback() {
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
				uiCallback.onFailue(-1, failueReson, new Throwable("上传头像图片失败..."));
			}

			@Override
			public void onAllCompleted() {
				// 头像上传完成，记录头像地址
				viewCache.icon = ((FileViewModel) viewCache.uploadViewModel.getUploadFiles().get(0)).uploadUrl;
				uiCallback.onSuccess(1);
			}

			@Override
			public void onCancel() {

			}
		}, uiCallback);
		upLoadController.toUploadFiles();
	}

	public void startCaculateTime(final InputPhoneViewCache viewCache, final SCUICallback uiCallback) {
		// Interrupting the earlier timer makes its sleep throw, so it stops at its next sleep
		// instead of counting on alongside the new one.
		if (null != thread) {
			thread.interrupt();
		}
		viewCache.isTimeStop = false;
		// Each tick sleeps 1000 ms, so 60 ticks give about a minute before resending is allowed;
		// an interrupt leaves the loop without a decrement or a UI post.
		viewCache.sendAgainTime = 60;
		thread = new Thread() {

			private Handler handler = new Handler(Looper.getMainLooper());

			@Override
			public void run() {
				while (!viewCache.isTimeStop) {
					try {
						sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
					viewCache.sendAgainTime = viewCache.sendAgainTime - 1;

					// Example: starting at 60, the 60th tick brings the value to 0, sets
					// isTimeStop, posts one last update and ends the loop.
					if (viewCache.sendAgainTime == 0) {
						viewCache.isTimeStop = true;
					} else {
						viewCache.isTimeStop = false;
					}
					// The update is posted through a main-looper Handler because this code runs
					// off the UI thread.
					handler.post(new Runnable() {

						@Override
						public void run() {
							uiCallback.sendSimpleSuccess();
						}
					});

				}
				// Clears the field only if no newer timer has replaced this one, so a stale thread
				// cannot null out the current timer.
				if (RegController.this.thread == this) {
					RegController.this.thread = null;
				}
			}
		};
		thread.start();
	}

	public void stopCaculateTime(InputPhoneViewCache viewCache) {
		if (!(null == thread || thread.isInterrupted())) {
			thread.interrupt();
		}
		// Setting isTimeStop also ends the loop at its next check, even when the interrupt above
		// was skipped.
		viewCache.isTimeStop = true;
	}
}
