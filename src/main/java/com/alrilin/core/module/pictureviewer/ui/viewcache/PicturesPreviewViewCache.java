/*
 * Adds preview-screen state to the selection cache: the full file list, the page position read
 * from the bundle, and whether the bars are shown, which starts true.
 */
package com.alrilin.core.module.pictureviewer.ui.viewcache;

import android.os.Bundle;

import java.io.File;
import java.util.List;

public class PicturesPreviewViewCache extends PictureBaseSelectViewCache {

    public List<File> totalFiles;
    public int currentPosition;
    public boolean isBarShowing = true;

    public PicturesPreviewViewCache(PictureBaseSelectViewCache viewCache) {
        super(viewCache);
    }

    @Override
    public void initViewCache(Bundle bundle) {
        super.initViewCache(bundle);
        if (bundle != null) {
            // Without a bundle, currentPosition keeps its current value.
            currentPosition = bundle.getInt("currentPosition");
        }

    }
}
