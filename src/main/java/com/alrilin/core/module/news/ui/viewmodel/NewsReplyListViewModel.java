/*
 * List view model of replies, adding a page number that starts at 1.
 */
package com.alrilin.core.module.news.ui.viewmodel;

import com.alrilin.core.common.ui.viewmodel.SCListViewModel;

public class NewsReplyListViewModel extends SCListViewModel<NewsReplyViewModel> {
    public int page = 1;
}
