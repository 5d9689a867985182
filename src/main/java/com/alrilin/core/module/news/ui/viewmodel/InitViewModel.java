/*
 * Plain data holder for three URL strings and a list of news titles. Nothing is initialised, so
 * all of them start null.
 */
package com.alrilin.core.module.news.ui.viewmodel;

import java.util.List;

public class InitViewModel {


    public String newsReplyUrl;
    public String newsTemplateUrl;
    public String privacyUrl;

    public List<NewsTitleViewModel> newsTitle;
}
