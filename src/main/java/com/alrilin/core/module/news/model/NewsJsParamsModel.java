/*
 * Plain holder for a list of image strings, an index, and news and reply ids.
 */
package com.alrilin.core.module.news.model;

import java.util.List;

public class NewsJsParamsModel {
    public List<String> images;
    public int index;
    public int newsId;
    public int newsReplyId;
}
