/*
 * One news title (category) entry, with its id and display name.
 */
package com.alrilin.core.module.news.ui.viewmodel;

import com.alrilin.core.common.ui.viewmodel.SCViewModel;

public class NewsTitleViewModel extends SCViewModel {

    public int newsTitleId;// 新闻标题id
    public String newsTitleName;// 新闻标题名称

}
