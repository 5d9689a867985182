/*
 * One reply with its id, content, preformatted time and an attached UsersModel.
 */
package com.alrilin.core.module.news.model;

import com.alrilin.core.module.user.model.UsersModel;

public class NewsReplyModel {
    public int newsReplyId;
    public String content;
    public String formatTime;
    public UsersModel userInfo;
}
