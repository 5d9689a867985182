/*
 * Shows a web page in an embedded JockeyJSWebView. The static starters put the URL into a bundle
 * under "loadUrl" and pass it, with a fresh BrowserViewCache, to goNextActivityWithData;
 * BrowserViewCache reads that key back. initView builds the screen, initListener makes the back
 * button finish the activity, and initData loads the URL only while the cache's isInit flag is
 * false. It shows a progress dialog that h5Callback removes when the page finishes or fails.
 */
package com.alrilin.core.module.browser.ui.activitys;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.welrozo.android.ui.activity.HPBaseActivity;
import com.alrilin.R;
import com.alrilin.core.app.SCApplication;
import com.alrilin.core.common.ui.activity.SCActivity;
import com.alrilin.core.module.browser.ui.viewcache.BrowserViewCache;
import com.alrilin.core.module.h5.interfaces.H5Callback;
import com.alrilin.core.module.h5.interfaces.impl.SimpleH5Callback;
import com.alrilin.core.module.h5.view.JockeyJSWebView;

public class BrowserActivity extends SCActivity {

	private BrowserViewCache viewCache;
	private ImageButton btn_back;
	private JockeyJSWebView webView;

	/**
	 * Page finish marks the cache as loaded, so a later initData on the same cache skips
	 * reloading. Both finish and error dismiss the dialog opened in initData.
	 */
	private H5Callback h5Callback=new SimpleH5Callback() {
		@Override
		public void onPageFinished(WebView view, String url) {
			viewCache.isInit=true;
			removeProgressDialog();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			removeProgressDialog();
			showShortToast(description);
		}
	};

	public static void startBrowserActivity(HPBaseActivity currentActivity, String loadUrl) {
		Bundle bundle = new Bundle();
		bundle.putString("loadUrl", loadUrl);
		currentActivity.goNextActivityWithData(createViewCache(loadUrl), bundle, BrowserActivity.class.getName());
	}

	public static void startBrowserActivity(String loadUrl) {
		Bundle bundle = new Bundle();
		bundle.putString("loadUrl", loadUrl);
		SCApplication.getInstance().goNextActivityWithData(createViewCache(loadUrl), bundle, BrowserActivity.class.getName());
	}

	/**
	 * Returns an empty cache; the URL reaches it only through the "loadUrl" bundle key.
	 */
	private static BrowserViewCache createViewCache(String loadUrl) {
		BrowserViewCache viewCache = new BrowserViewCache();
		return viewCache;
	}

	@Override
	public void initView(Bundle saveInstanceState) {
		super.initView(saveInstanceState);

		// Narrows the base cache to this type; initData and h5Callback read and set isInit and
		// loadUrl on it.
		viewCache = (BrowserViewCache) super.viewCache;

		setContentView(R.layout.activity_browser_normal_layout);

		ViewGroup ll_content = (ViewGroup) findViewById(R.id.ll_content);
		btn_back = (ImageButton) findViewById(R.id.btn_back);

		// The web view is built in code and added to ll_content, and initData loads the URL into
		// this instance.
		webView = new JockeyJSWebView(this);
		webView.setH5Callback(h5Callback);
		ll_content.addView(webView);
	}

	@Override
	public void initListener() {
		super.initListener();

		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	protected void initData() {
		super.initData();

		//缓存检测
		if (!viewCache.isInit) {//未加载
			showProgressDialog();
			webView.loadUrl(viewCache.loadUrl);
		}

	}
}
