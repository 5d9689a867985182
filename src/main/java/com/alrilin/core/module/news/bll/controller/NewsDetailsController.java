/*
 * Fetches one post's body for the details screen and inherits reply liking from
 * NewsReplyController. NewsService.getNewsBody sends the request, and the anonymous SCHttpCallback
 * converts the response to a NewsBodyViewModel through NewsBodyModelConverter. It also keeps the
 * raw "data" JSON text on the view cache, stores the view model there, and then signals the UI.
 * The return value only reports whether a request handle was obtained.
 */
package com.alrilin.core.module.news.bll.controller;

import com.welrozo.android.net.http.HPRequestHandle;
import com.alrilin.core.common.bll.callbacks.SCHttpCallback;
import com.alrilin.core.common.bll.converter.BaseViewModelConverter;
import com.alrilin.core.common.model.DefaultModel;
import com.alrilin.core.common.ui.callbacks.SCUICallback;
import com.alrilin.core.module.news.bll.converter.NewsBodyModelConverter;
import com.alrilin.core.module.news.bll.service.NewsService;
import com.alrilin.core.module.news.model.NewsBodyModel;
import com.alrilin.core.module.news.ui.viewcache.NewsDetailsViewCache;
import com.alrilin.core.module.news.ui.viewmodel.NewsBodyViewModel;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetailsController extends NewsReplyController{

    /**
     * viewCache is final so the anonymous callback can write jsonData and viewModel into it.
     */
    public boolean toGetNewsDetails(final NewsDetailsViewCache viewCache, SCUICallback uiCallback) {
        HPRequestHandle handle;
        NewsService service = new NewsService();

        handle = service.getNewsBody(viewCache.newsId, new SCHttpCallback<NewsBodyModel, NewsBodyViewModel>(viewCache, uiCallback) {

            @Override
            public Object toConvertData(String content, DefaultModel model, String url, boolean isByNetwork) {
                Object object = super.toConvertData(content, model, url, isByNetwork);
                // The raw "data" text is kept only when the parent returned a converted object
                // rather than the unchanged model. A JSON parse failure is printed, jsonData keeps
                // its old value, and the converted object is still returned.
                if (object != model){
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        viewCache.jsonData = jsonObject.optString("data");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return object;
            }

            @Override
            public BaseViewModelConverter<NewsBodyModel, NewsBodyViewModel> getConverter() {
                return new NewsBodyModelConverter();
            }

            @Override
            public void onRealSuccess(String content, NewsBodyViewModel model, String url, boolean isByNetwork){
                super.onRealSuccess(content, model, url, isByNetwork);
                // The model is stored before sendSimpleSuccess, so the UI finds the new view model
                // when it is notified.
                viewCache.viewModel = model;
                uiCallback.sendSimpleSuccess();
            }
        });

        // False means getNewsBody returned no handle.
        if (handle == null) {
            return false;
        }
        return true;
    }
}
