/*
 * Handles password recovery: it requests a mobile verification code and submits a new password
 * through LoginRegService. It also runs a 60-second resend countdown thread. Each second that
 * thread updates the cache's remaining time and button label and posts a UI refresh.
 */
package com.alrilin.core.module.user.bll.controller;

import android.os.Handler;
import android.os.Looper;

import com.welrozo.android.net.http.HPRequestHandle;
import com.alrilin.core.common.bll.callbacks.SCHttpCallback;
import com.alrilin.core.common.bll.controller.SCBaseController;
import com.alrilin.core.common.model.DefaultModel;
import com.alrilin.core.common.ui.callbacks.SCUICallback;
import com.alrilin.core.module.user.bll.service.LoginRegService;
import com.alrilin.core.module.user.ui.viewcache.RetrivePasswordViewCache;

public class RetrivePasswordController extends SCBaseController {

	private Thread thread;

	/**
	 * 获取手机验证码
	 * 
	 * @param viewCache
	 * @param uiCallback
	 * @return
	 */
	public boolean toGetMobileCode(RetrivePasswordViewCache viewCache, SCUICallback uiCallback) {
		LoginRegService service = new LoginRegService();
		// Both the view cache and uiCallback are handed to the callback, and success is reported
		// through sendSimpleSuccess.
		HPRequestHandle requestHandle = service.getRetrieveMobileCode(viewCache.mobile, new SCHttpCallback(viewCache, uiCallback, true) {
			@Override
			public void onRealSuccess(String content, DefaultModel defaultModel, String url, boolean isCache) {
				super.onRealSuccess(content, defaultModel, url, isCache);
				this.uiCallback.sendSimpleSuccess();
			}
		});
		return requestHandle != null;
	}

	/**
	 * 设置新的密码
	 * 
	 * @param viewCache
	 * @param uiCallback
	 * @return
	 */
	public boolean toRetrievePassword(RetrivePasswordViewCache viewCache, SCUICallback uiCallback) {
		LoginRegService service = new LoginRegService();
		HPRequestHandle requestHandle = service.retrievePassword(viewCache.mobile, viewCache.code, viewCache.password, new SCHttpCallback(viewCache, uiCallback, true) {
			@Override
			public void onRealSuccess(String content, DefaultModel defaultModel, String url, boolean isCache) {
				super.onRealSuccess(content, defaultModel, url, isCache);
				this.uiCallback.sendSimpleSuccess();
			}
		});
		return requestHandle != null;
	}

	public void startCaculateTime(final RetrivePasswordViewCache viewCache, final SCUICallback uiCallback) {
		viewCache.isTimeStop = false;
		viewCache.sendAgainTime = 60;

		if (null != thread) {
			thread.interrupt();
		}

		thread = new Thread("CaculateThread") {

			private Handler handler = new Handler(Looper.getMainLooper());

			@Override
			public void run() {
				while (!viewCache.isTimeStop) {
					try {
						sleep(1000);
					} catch (InterruptedException e) {
						// An interrupt exits without changing the label, so stopCaculateTime
						// leaves the last countdown text in place.
						e.printStackTrace();
						break;
					}
					viewCache.sendAgainTime--;

					// Example: after the first tick, sendAgainTime is 59 and the label shows 59
					// with the seconds-until-resend suffix; at 0, the label switches to the resend
					// text and the loop ends.
					if (viewCache.sendAgainTime == 0) {
						viewCache.isTimeStop = true;
						viewCache.buttonShowText = "重发验证码";
					} else {
						viewCache.isTimeStop = false;
						viewCache.buttonShowText = viewCache.sendAgainTime + "秒后重发";
					}
					// Posted to the main looper so the UI reads the new label on its own thread.
					handler.post(new Runnable() {
						@Override
						public void run() {
							uiCallback.sendSimpleSuccess();
						}
					});
				}
				// Clears the field only if no newer timer has replaced this one.
				if (RetrivePasswordController.this.thread == this) {
					RetrivePasswordController.this.thread = null;
				}
			}
		};
		thread.start();
	}

	public void stopCaculateTime(RetrivePasswordViewCache viewCache) {
		if (null != thread) {
			thread.interrupt();
		}
		// isTimeStop is set after the interrupt so the loop also ends at its next check.
		viewCache.isTimeStop = true;
	}

}
