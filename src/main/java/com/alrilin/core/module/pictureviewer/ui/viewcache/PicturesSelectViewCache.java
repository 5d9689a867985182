/*
 * Adds album-browsing state to the selection cache: the files of the chosen folder, that folder's
 * index, which is -1 before any choice, and the folder list.
 */
package com.alrilin.core.module.pictureviewer.ui.viewcache;

import android.os.Bundle;

import com.alrilin.core.module.pictureviewer.ui.viewmodel.DirViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地图片的数据模型
 */
public class PicturesSelectViewCache extends PictureBaseSelectViewCache {
    public int totalCount;
    /**
     * 当前文件夹的文件
     */
    public List<File> currentDirFiles;
    /**
     * 当前所选的文件夹
     */
    public int currentDirPosition = -1;
    public List<DirViewModel> dirViewModels;

    @Override
    public void initViewCache(Bundle bundle) {
        super.initViewCache(bundle);
        // Replaced with an empty list on every init, so earlier folder entries are discarded and
        // have to be loaded again.
        dirViewModels = new ArrayList<DirViewModel>();
    }

}
