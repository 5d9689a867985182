/*
 * One collected entry: three integer ids, a type, a formatted time and its NewsModel.
 */
package com.alrilin.core.module.user.model;

import com.alrilin.core.module.news.model.NewsModel;

public class CollectModel {
    public int articleId;
    public int collectId;
    public int userCollectId;
    public int type;
    public String formatTime;
    public NewsModel articleInfo;
}
