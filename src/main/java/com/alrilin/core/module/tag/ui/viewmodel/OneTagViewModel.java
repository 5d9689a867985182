/*
 * Data for one tag: its id, name, a total count and a list of image view models.
 */
package com.alrilin.core.module.tag.ui.viewmodel;

import com.alrilin.core.common.ui.viewmodel.SCViewModel;
import com.alrilin.core.module.pictureviewer.ui.viewmodel.ImageViewModel;

import java.util.List;

public class OneTagViewModel extends SCViewModel {

    public int tagId;
    public String tagName;
    public int total;

    public List<ImageViewModel> list;
}
