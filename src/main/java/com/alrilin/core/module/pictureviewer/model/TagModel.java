/*
 * Holder for one tag's id, name, position and direction.
 */
package com.alrilin.core.module.pictureviewer.model;

public class TagModel {

    public int tagId;
    public String tagName;
    public float x;
    public float y;
    public int direction;
}
