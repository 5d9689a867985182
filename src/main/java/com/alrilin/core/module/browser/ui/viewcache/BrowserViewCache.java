/*
 * Carries the page URL, read from the bundle key "loadUrl" that BrowserActivity's starters write.
 */
package com.alrilin.core.module.browser.ui.viewcache;

import android.os.Bundle;

import com.alrilin.core.common.ui.viewcache.SCViewCache;

public class BrowserViewCache extends SCViewCache {
	public String loadUrl;

	@Override
	public void initViewCache(Bundle bundle) {
		loadUrl=bundle.getString("loadUrl");
	}
}
