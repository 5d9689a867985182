/*
 * Holds picture-selection state shared across the picker screens: the ordered selection list, a
 * path-keyed map to the same FileViewModel objects, the initially selected paths, per-path tags
 * and crop states, a selection limit and an isChanged flag. initViewCache reads the bundle and
 * then makes sure the three selection collections exist, so it must run before any add, remove or
 * count call. The copy constructor and copy() assign the same collection references, so caches
 * built from one another edit a single shared selection. The add and remove methods keep the list
 * and map in step and set isChanged.
 */
package com.alrilin.core.module.pictureviewer.ui.viewcache;

import android.os.Bundle;

import com.alrilin.core.common.ui.viewcache.SCViewCache;
import com.alrilin.core.module.pictureviewer.ui.viewmodel.MatrixStateViewModel;
import com.alrilin.core.module.pictureviewer.ui.viewmodel.TagViewModel;
import com.alrilin.core.module.upload.ui.viewmodel.FileViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PictureBaseSelectViewCache extends SCViewCache {
    /**
     * 已选择的文件
     */
    private List<FileViewModel> selectedFileViewModels;
    /**
     * Index from filePath to model, kept alongside the list so that containsSelectedFile is a
     * single map lookup.
     */
    private Map<String, FileViewModel> selectedFileMap;
    /**
     * 界面初始化的时候已经被选择的文件
     */
    public List<String> initSelectedFiles;
    /**
     * 最大数量
     */
    public int maxCount = 6;
    /**
     * 来自哪里
     */
    public int from = 1;
    /**
     * 标签
     */
    public Map<String, List<TagViewModel>> tagsMap;
    /**
     * 是否马上返回一张图片
     */
    public boolean needFinish;
    /**
     * 剪切状态
     */
    public Map<String, MatrixStateViewModel> matrixStates;
    /**
     * 文件是否发生变化
     */
    public boolean isChanged;

    public PictureBaseSelectViewCache() {
    }

    /**
     * Shares references rather than contents; unlike copy(), it does not take isChanged, so a new
     * cache starts with false.
     */
    public PictureBaseSelectViewCache(PictureBaseSelectViewCache viewCache) {
        selectedFileViewModels = viewCache.selectedFileViewModels;
        selectedFileMap = viewCache.selectedFileMap;
        initSelectedFiles = viewCache.initSelectedFiles;
        from = viewCache.from;
        maxCount = viewCache.maxCount;
        tagsMap = viewCache.tagsMap;
        needFinish = viewCache.needFinish;
        matrixStates = viewCache.matrixStates;
    }

    public void copy(PictureBaseSelectViewCache viewCache) {
        selectedFileViewModels = viewCache.selectedFileViewModels;
        selectedFileMap = viewCache.selectedFileMap;
        initSelectedFiles = viewCache.initSelectedFiles;
        from = viewCache.from;
        maxCount = viewCache.maxCount;
        tagsMap = viewCache.tagsMap;
        needFinish = viewCache.needFinish;
        isChanged = viewCache.isChanged;
        matrixStates = viewCache.matrixStates;
    }

    @Override
    public void initViewCache(Bundle bundle) {
        // Cleared on each init, so only edits made after setup count as changes.
        isChanged = false;
        if (bundle != null) {
            // 0: 已选文件列表, 1: 路径到文件的映射, 2: 初始已选路径
            ArrayList selectedFiles = bundle.getParcelableArrayList("selectedFileList");
            selectedFileViewModels = (List<FileViewModel>) selectedFiles.get(0);
            if (selectedFiles.size() > 1) {
                selectedFileMap = (Map<String, FileViewModel>) selectedFiles.get(1);
                initSelectedFiles = (List<String>) selectedFiles.get(2);
            }
            from = bundle.getInt("from");
            // The value of from sets the limit: 0 gives 9, 3 gives 1, anything else gives 6. A
            // missing key reads as 0 and so gives 9.
            if (from == 0) {
                maxCount = 9;
            } else if (from == 3) {
                maxCount = 1;
            } else {
                maxCount = 6;
            }
        }
        // These fallbacks let the later methods assume non-null collections whether or not a
        // bundle was given.
        if (selectedFileViewModels == null) {
            selectedFileViewModels = new ArrayList<>();
        }
        if (selectedFileMap == null) {
            selectedFileMap = new HashMap<>();
        }
        if (initSelectedFiles == null) {
            initSelectedFiles = new ArrayList<>();
        }

    }

    public List<FileViewModel> getSelectedFiles() {
        return selectedFileViewModels;
    }

    public int getSelectedFileCount() {
        return selectedFileViewModels.size();
    }

    public boolean containsSelectedFile(File file) {
        return selectedFileMap.containsKey(file.getPath());
    }

    /**
     * Builds a new model from the path, so the list's contains check relies on
     * FileViewModel.equals to avoid a second entry. The path is also recorded once in
     * initSelectedFiles.
     */
    public void addSelectedFile(File file) {
        FileViewModel fileViewModel = new FileViewModel();
        fileViewModel.filePath = file.getPath();
        addSelectedFile(fileViewModel);
        if (!initSelectedFiles.contains(file.getPath())) {
            initSelectedFiles.add(file.getPath());
        }
        isChanged = true;
    }

    public void addSelectedFile(FileViewModel fileViewModel) {
        // A repeated path overwrites its map entry, while the list gains the model only if
        // contains finds no equal entry.
        selectedFileMap.put(fileViewModel.filePath, fileViewModel);
        if (!selectedFileViewModels.contains(fileViewModel)) {
            selectedFileViewModels.add(fileViewModel);
        }
        isChanged = true;
    }

    /**
     * Removes the path from the list, map, initial paths, tags and crop states; tagsMap and
     * matrixStates may be null and are then skipped. isChanged is set even when the path was not
     * selected.
     */
    public void removeSelectedFile(String path) {
        FileViewModel model = selectedFileMap.get(path);
        if (model != null && selectedFileViewModels.contains(model)) {
            selectedFileViewModels.remove(model);
        }
        if (selectedFileMap.containsKey(path)) {
            selectedFileMap.remove(path);
        }
        if (initSelectedFiles.contains(path)) {
            initSelectedFiles.remove(path);
        }
        if (tagsMap != null && tagsMap.containsKey(path)) {
            tagsMap.remove(path);
        }
        if (matrixStates != null && matrixStates.containsKey(path)) {
            matrixStates.remove(path);
        }
        isChanged = true;
    }

    public void setSelectedFileViewModels(List<FileViewModel> selectedFileViewModels) {
        this.selectedFileViewModels = selectedFileViewModels;
    }

    public Map<String, FileViewModel> getSelectedFileMap() {
        return selectedFileMap;
    }

    public void setSelectedFileMap(Map<String, FileViewModel> selectedFileMap) {
        this.selectedFileMap = selectedFileMap;
    }

    public List<String> getInitSelectedFiles() {
        return initSelectedFiles;
    }

    public void setInitSelectedFiles(List<String> initSelectedFiles) {
        this.initSelectedFiles = initSelectedFiles;
    }
}
