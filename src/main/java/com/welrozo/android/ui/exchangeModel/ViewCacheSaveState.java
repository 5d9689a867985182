/*
 * Keeps ViewCache objects in one static map keyed by string. The map is shared by every caller in
 * the process and is lost when the process ends.
 */
package com.welrozo.android.ui.exchangeModel;

import com.welrozo.android.ui.cache.ViewCache;

import java.util.HashMap;
import java.util.Map;

public class ViewCacheSaveState {
	private static Map<String, ViewCache> statesMap = new HashMap<String, ViewCache>();

	public static void saveState(String key, ViewCache state) {
		// Saving under an existing key replaces the earlier cache.
		statesMap.put(key, state);
	}

	public static ViewCache getState(String key) {
		return statesMap.get(key);
	}

	public static void clearState() {
		statesMap.clear();
	}

	public static void removeState(String key) {
		statesMap.remove(key);
	}
}
