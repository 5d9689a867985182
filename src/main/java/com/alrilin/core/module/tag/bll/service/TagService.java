/*
 * Wraps three tag requests. Each method starts from the shared parameters returned by
 * initParameter, adds its own fields, and passes sendRequest an anonymous TagHttpFactory whose
 * parser decides how the reply's data is read. Tag suggestions are parsed inline into a string
 * list. User tag lists and tag image pages are handed to UserTagListModelParser and
 * TagImageModelParser. Each method returns the HPRequestHandle that sendRequest gives back.
 */
package com.alrilin.core.module.tag.bll.service;

import com.welrozo.android.net.AsyncHttpClient.RequestParams;
import com.welrozo.android.net.http.HPHttpCallback;
import com.welrozo.android.net.http.HPRequestHandle;
import com.welrozo.android.parser.Parser;
import com.alrilin.core.common.bll.service.BaseService;
import com.alrilin.core.common.dal.parser.BaseParser;
import com.alrilin.core.common.dal.parser.DefaultParser;
import com.alrilin.core.common.model.DefaultModel;
import com.alrilin.core.module.tag.app.TagHttpFactory;
import com.alrilin.core.module.tag.bll.parser.TagImageModelParser;
import com.alrilin.core.module.tag.bll.parser.UserTagListModelParser;
import com.alrilin.core.module.tag.model.TagImageModel;
import com.alrilin.core.module.tag.model.UserTagListModel;

import java.util.List;

import org.json.JSONObject;

public class TagService extends BaseService {

    /**
     * 输入框输入时获取相关Tag列表
     * 
     * @param tagName
     * @param callback
     * @return : HPRequestHandle
     */
    public HPRequestHandle fillTag(String tagName, HPHttpCallback callback) {

        // Suggestions are capped at 30 per request, and tagName is sent as typed.
        RequestParams mParams = initParameter();
        mParams.put("tagName", tagName);
        mParams.put("limit", 30);

        // A factory is created on every call, and each call to getParser returns a new parser
        // instance.
        TagHttpFactory httpFactory = new TagHttpFactory() {
            @Override
            public Parser getParser() {
                return new DefaultParser<List<String>>() {

                    @Override
                    public void paserData(DefaultModel<List<String>> model, JSONObject json) throws Exception {
                        // Only the "data" array is read, as a list of strings, instead of going
                        // through a separate data parser.
                        model.data = parserStringList(json.optJSONArray("data"));
                    }
                };
            }
        };
        return sendRequest(callback, mParams, "tag/fillTag", false, httpFactory);
    }

    /**
     * 获取用户tag相关信息
     * 
     * @param lastId
     * @param userId
     * @param callback
     * @return : HPRequestHandle
     */
    public HPRequestHandle getTagList(int userId, String lastId, HPHttpCallback callback) {
        // lastId and userId are sent unchanged, and the page is capped at 30 tags.
        RequestParams mParams = initParameter();
        mParams.put("lastId", lastId);
        mParams.put("userId", userId);
        mParams.put("limit", 30);
        TagHttpFactory httpFactory = new TagHttpFactory() {
            @Override
            public Parser getParser() {
                return new DefaultParser<UserTagListModel>() {

                    @Override
                    public BaseParser<UserTagListModel> getDataParser() {
                        // The reply's data object becomes lastId plus a list of OneTagModel, each
                        // with its own images.
                        return new UserTagListModelParser();
                    }
                };
            }
        };
        return sendRequest(callback, mParams, "tag/list", true, httpFactory);
    }

    /**
     * 获取标签下图片
     * 
     * @param lastId
     * @param tagId
     * @param userId
     * @param callback
     * @return : HPRequestHandle
     */
    public HPRequestHandle getTagImagesList(final String lastId, final int tagId, final int userId,
            HPHttpCallback callback) {
        // Unlike the other two requests, no limit parameter is added here.
        RequestParams mParams = initParameter();
        mParams.put("lastId", lastId);
        mParams.put("userId", userId);
        mParams.put("tagId", tagId);

        TagHttpFactory httpFactory = new TagHttpFactory() {
            @Override
            public Parser getParser() {
                return new DefaultParser<TagImageModel>() {
                    @Override
                    public BaseParser<TagImageModel> getDataParser() {
                        // The reply's data becomes a TagImageModel holding the tag's details, its
                        // images and lastId.
                        return new TagImageModelParser();
                    }
                };
            }
        };
        return sendRequest(callback, mParams, "tag/imagesList", true, httpFactory);
    }
}
