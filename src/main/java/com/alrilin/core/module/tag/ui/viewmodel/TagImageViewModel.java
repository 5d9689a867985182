/*
 * Data for one tag's images: id, name, total, a string lastId and a list of image view models.
 */
package com.alrilin.core.module.tag.ui.viewmodel;

import com.alrilin.core.common.ui.viewmodel.SCViewModel;
import com.alrilin.core.module.pictureviewer.ui.viewmodel.ImageViewModel;

import java.util.List;

public class TagImageViewModel extends SCViewModel {
    public int tagId;
    public String tagName;
    public String lastId;
    public int total;

    public List<ImageViewModel> list;
}
