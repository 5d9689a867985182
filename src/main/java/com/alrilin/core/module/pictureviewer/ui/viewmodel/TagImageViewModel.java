/*
 * Pairs one image URL with the list of tags placed on it.
 */
package com.alrilin.core.module.pictureviewer.ui.viewmodel;

import java.util.List;

/**
 * 每张图片的标签信息
 */
public class TagImageViewModel {
    public String url;
    public List<TagViewModel> tagList;
}
