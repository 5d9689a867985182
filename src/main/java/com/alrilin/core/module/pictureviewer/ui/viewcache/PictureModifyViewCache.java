/*
 * Extends the selection cache for the editing screen. It starts from another cache's shared state
 * and makes sure the tag and crop-state maps exist once initViewCache has run.
 */
package com.alrilin.core.module.pictureviewer.ui.viewcache;

import android.os.Bundle;

import java.util.HashMap;

public class PictureModifyViewCache extends PictureBaseSelectViewCache {
    public static int TYPE_FILTER = 0;
    public static int TYPE_TAG = 1;
    public int currentSelectPosition;
    public int currentFilter;

    public int currentModifyType;

    public PictureModifyViewCache(PictureBaseSelectViewCache viewCache) {
        super(viewCache);
    }

    @Override
    public void initViewCache(Bundle bundle) {
        super.initViewCache(bundle);
        // New maps are created only when the source cache had none, so maps shared from it are
        // kept.
        if (tagsMap == null) {
            tagsMap = new HashMap<>();
        }
        if (matrixStates == null) {
            matrixStates = new HashMap<>();
        }
    }

}
