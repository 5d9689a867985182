/*
 * Holds a tag's images together with its id, name, total and lastId, filled by
 * TagImageModelParser.
 */
package com.alrilin.core.module.tag.model;

import com.alrilin.core.module.pictureviewer.model.ImageModel;

import java.util.List;

public class TagImageModel {
    public int tagId;
    public String tagName;
    public int total;
    public String lastId;
    public List<ImageModel> list;
}
