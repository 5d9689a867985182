/*
 * Abstract serializable base for cached view state: each subclass fills itself from a Bundle, and
 * saveViewData does nothing unless overridden.
 */
package com.welrozo.android.ui.cache;

import android.os.Bundle;

import java.io.Serializable;

public abstract class ViewCache implements Serializable {
	public abstract void initViewCache(Bundle bundle);

	public void saveViewData(String tag, ViewCache nextCache) {
	}
}
