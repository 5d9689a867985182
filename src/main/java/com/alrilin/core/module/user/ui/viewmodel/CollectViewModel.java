/*
 * One collection entry: ids, a type, a formatted time and the collected article. The constructor
 * creates articleInfo, so it starts non-null.
 */
package com.alrilin.core.module.user.ui.viewmodel;

import com.alrilin.core.common.ui.viewmodel.SCViewModel;
import com.alrilin.core.module.news.ui.viewmodel.NewsViewModel;

/**
 * 我的收藏
 */
public class CollectViewModel extends SCViewModel {

    public int collectId;
    public int articleId;
    public int userCollectId;
    public int type;
    public String formatTime;


    public NewsViewModel articleInfo;

    public CollectViewModel() {
        articleInfo = new NewsViewModel();
    }


}
