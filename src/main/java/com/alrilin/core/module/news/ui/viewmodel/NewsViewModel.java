/*
 * Data for one news item, with fields for its id, type, texts, images, source, counts and
 * formatted time.
 */
package com.alrilin.core.module.news.ui.viewmodel;

import com.alrilin.core.common.ui.viewmodel.SCViewModel;
import com.alrilin.core.module.pictureviewer.ui.viewmodel.ImageViewModel;

import java.util.List;

public class NewsViewModel extends SCViewModel {

    public int newsId;// 新闻id
    public int type;// 新闻类型
    public String title;// 新闻标题
    public String desc;// 新闻描述
    /**
     * Has no initialiser, so it is null until assigned.
     */
    public List<ImageViewModel> images;
    public String content;// 新闻内容
    public String source;// 新闻来源
    public int readCount;// 新闻浏览次数
    public int replyCount;// 新闻回复数量
    public String formatTime;// 新闻发布时间
    public String cate;
}
