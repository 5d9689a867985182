/*
 * Plain holder for one image's dimensions, URLs, size and ids, plus its tags, filled by
 * ImagesModelParser.
 */
package com.alrilin.core.module.pictureviewer.model;

import java.util.List;

public class ImageModel {
    public List<TagModel> tagList;

    public int height;

    public int width;

    public String url;

    public String originUrl;

    public int imageByte;

    public int trendImageId;

    public int trendId;
}
