/*
 * Carries client start-up data from InitModelParser: news title entries and three URL strings.
 */
package com.alrilin.core.module.client.model;

import com.alrilin.core.module.news.model.NewsTitleModel;

import java.util.List;

public class InitModel {

    public List<NewsTitleModel> newsTitle;
    public String newsTemplateUrl;
    public String newsReplyUrl;
    public String privacyUrl;
}
