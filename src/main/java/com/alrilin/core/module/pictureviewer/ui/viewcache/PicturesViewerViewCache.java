/*
 * Holds the image list and starting position for the picture viewer, both unpacked from the bundle
 * in initViewCache.
 */
package com.alrilin.core.module.pictureviewer.ui.viewcache;

import android.os.Bundle;

import com.alrilin.core.common.ui.viewcache.SCViewCache;
import com.alrilin.core.module.pictureviewer.ui.viewmodel.ImageViewModel;

import java.util.List;

public class PicturesViewerViewCache extends SCViewCache {
    public List<ImageViewModel> pics;
    public int currentPosition;

    @Override
    public void initViewCache(Bundle bundle) {
        // The image list arrives as element 0 of a parcelable array list; the bundle is
        // dereferenced directly, so it cannot be null here.
        pics = (List<ImageViewModel>) bundle.getParcelableArrayList("pics").get(0);
        currentPosition = bundle.getInt("currentPosition");
    }

    @Override
    public void clear() {

    }
}
