/*
 * Holds one tag as filled by OneTagModelParser: its id, name, total count and images.
 */
package com.alrilin.core.module.tag.model;

import com.alrilin.core.module.pictureviewer.model.ImageModel;

import java.util.List;

public class OneTagModel {
    public int tagId;
    public String tagName;
    public int total;
    public List<ImageModel> list;
}
