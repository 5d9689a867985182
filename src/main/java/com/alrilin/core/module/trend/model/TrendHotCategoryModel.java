/*
 * One hot category with title, orderBy, time, images, an integer height and imageNum, as filled by
 * its parser.
 */
package com.alrilin.core.module.trend.model;

import com.alrilin.core.module.pictureviewer.model.ImageModel;

import java.util.List;

public class TrendHotCategoryModel {
    public int trendHotCategoryId;
    public String title;
    public int orderBy;
    public String formatTime;
    public List<ImageModel> images;
    public int height;
    public int imageNum;
}
