/*
 * Groups one news item, its list of reply entries and a collected flag.
 */
package com.alrilin.core.module.news.ui.viewmodel;

import com.alrilin.core.common.ui.viewmodel.SCViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * app新闻页面的内容
 */
public class NewsBodyViewModel extends SCViewModel {

    public NewsViewModel newsBody = new NewsViewModel();// 新闻的具体内容
    /**
     * Starts as an empty list, not null, so callers can iterate it before loading.
     */
    public List<NewsReplyViewModel> newsLightReplyList = new ArrayList<>();
    public int isCollect;// 该条新闻是否被收藏

}
