/*
 * Plain field holder for one news item: its id, several text fields, a preformatted time string,
 * image models, reply and read counts and an int type.
 */
package com.alrilin.core.module.news.model;

import com.alrilin.core.module.pictureviewer.model.ImageModel;

import java.util.List;

public class NewsModel {
    public int newsId;
    public String source;
    public String desc;
    public String cate;
    public String title;
    public String content;
    public String formatTime;
    public List<ImageModel> images;
    public int replyCount;
    public int readCount;
    public int type;
}
