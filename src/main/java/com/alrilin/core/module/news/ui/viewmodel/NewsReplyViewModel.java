/*
 * One reply entry: its id, text, author and formatted time.
 */
package com.alrilin.core.module.news.ui.viewmodel;

import com.alrilin.core.common.ui.viewmodel.SCViewModel;
import com.alrilin.core.module.user.ui.viewmodel.UsersViewModel;

public class NewsReplyViewModel extends SCViewModel {

    public int newsReplyId;
    public String content;
    /**
     * Starts non-null, so a reply can be shown before the author is filled in.
     */
    public UsersViewModel userInfo = new UsersViewModel();
    public String formatTime;
}
