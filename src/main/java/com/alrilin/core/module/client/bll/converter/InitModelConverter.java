/*
 * Builds the InitViewModel that InitService stores. The news title list goes through
 * NewsTitleModelConverter, while the reply, template and privacy URLs are copied over unchanged.
 */
package com.alrilin.core.module.client.bll.converter;

import com.alrilin.core.common.bll.converter.BaseViewModelConverter;
import com.alrilin.core.module.client.model.InitModel;
import com.alrilin.core.module.news.bll.converter.NewsTitleModelConverter;
import com.alrilin.core.module.news.ui.viewmodel.InitViewModel;

/**
 * 初始化Model转换器
 */
public class InitModelConverter extends BaseViewModelConverter<InitModel, InitViewModel> {
    @Override
    protected void convert(InitModel m, InitViewModel vm) {
        vm.newsTitle = new NewsTitleModelConverter().convertList(m.newsTitle);
        vm.newsReplyUrl = m.newsReplyUrl;
        vm.newsTemplateUrl = m.newsTemplateUrl;
        vm.privacyUrl = m.privacyUrl;
    }
}
