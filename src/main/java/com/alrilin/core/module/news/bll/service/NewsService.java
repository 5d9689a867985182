/*
 * Builds and sends the news module's HTTP requests. Each method fills a parameter set from
 * initParameter, picks a response parser through an anonymous NewsHttpFactory, and passes both to
 * sendRequest with an endpoint path. Results reach the caller through its HPHttpCallback, and the
 * returned HPRequestHandle stands for the request. The list, body and reply-list calls pass true
 * to sendRequest, and the two add calls pass false. Only addNewsReply also signs its fields
 * through RequestUtils.
 */
package com.alrilin.core.module.news.bll.service;

import com.welrozo.android.net.AsyncHttpClient.RequestParams;
import com.welrozo.android.net.http.HPHttpCallback;
import com.welrozo.android.net.http.HPRequestHandle;
import com.welrozo.android.parser.Parser;
import com.welrozo.android.util.HPStrUtil;
import com.alrilin.core.common.bll.service.BaseService;
import com.alrilin.core.common.dal.parser.BaseParser;
import com.alrilin.core.common.dal.parser.DefaultParser;
import com.alrilin.core.common.utils.RequestUtils;
import com.alrilin.core.module.news.app.NewsHttpFactory;
import com.alrilin.core.module.news.dal.parser.GetNewsBodyModelParser;
import com.alrilin.core.module.news.dal.parser.GetNewsReplyListModelParser;
import com.alrilin.core.module.news.dal.parser.NewsListModelParser;
import com.alrilin.core.module.news.model.NewsListModel;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class NewsService extends BaseService {
     /**
     * 获取新闻列表
     * @param newsTitleId 新闻的分类Id
     * @param lastId 列表中的最后一条newsid
     **/
    public HPRequestHandle getNewsList(int newsTitleId, String lastId, HPHttpCallback callback) {
        RequestParams mParams = initParameter();
        mParams.put("newsTitleId", newsTitleId);
        mParams.put("lastId", lastId);

        NewsHttpFactory httpFactory = new NewsHttpFactory() {
            @Override
            public Parser getParser() {
                // Unlike getNewsBody and getNewsReplyList, which return a dedicated
                // Get...ModelParser, this call returns a DefaultParser. Its getDataParser supplies
                // NewsListModelParser for the data part.
                return new DefaultParser<NewsListModel>() {
                    @Override
                    public BaseParser<NewsListModel> getDataParser() {
                        return new NewsListModelParser();
                    }
                };
            }
        };

        return sendRequest(callback, mParams, "news/list", true, httpFactory);
    }

     /**
     * 获得新闻内容及点亮评论
     * @param newsId 新闻Id
     **/
    public HPRequestHandle getNewsBody(int newsId, HPHttpCallback callback) {
        RequestParams mParams = initParameter();
        mParams.put("newsId", newsId);

        NewsHttpFactory httpFactory = new NewsHttpFactory() {
            @Override
            public Parser getParser() {
                return new GetNewsBodyModelParser();
            }
        };

        return sendRequest(callback, mParams, "news/body", true, httpFactory);
    }

     /**
     * 获取新闻评论列表
     * @param newsId 新闻Id
     * @param lastId 新闻评论列表中的最后一条评论的id
     **/
    public HPRequestHandle getNewsReplyList(int newsId, String lastId, HPHttpCallback callback) {
        RequestParams mParams = initParameter();
        mParams.put("newsId", newsId);
        mParams.put("lastId", lastId);

        NewsHttpFactory httpFactory = new NewsHttpFactory() {
            @Override
            public Parser getParser() {
                return new GetNewsReplyListModelParser();
            }
        };

        return sendRequest(callback, mParams, "news/replyList", true, httpFactory);
    }    

     /**
     * 用户点亮新闻评论
     * @param newsId 新闻Id
     * @param newsReplyId 新闻评论Id
     **/
    public HPRequestHandle addNewsReplyLight(int newsId, int newsReplyId, HPHttpCallback callback) {
        RequestParams mParams = initParameter();
        mParams.put("newsId", newsId);
        mParams.put("newsReplyId", newsReplyId);

        NewsHttpFactory httpFactory = new NewsHttpFactory() {
            @Override
            public Parser getParser() {
                // No data parser is supplied here, unlike getNewsList.
                return new DefaultParser<>();
            }
        };

        return sendRequest(callback, mParams, "news/addReplyLight", false, httpFactory);
    }

    public HPRequestHandle addNewsReply(int newsId, String content, List<String> imgs, HPHttpCallback callback) {
        RequestParams mParams = initParameter();
        // signedMap collects the same fields as mParams so that RequestUtils.getRequestSign can
        // compute sign over them. A field put in one map and not the other is sent without being
        // signed, or is signed without being sent.
        Map<String, String> signedMap = initSignMap();

        // newsId goes in as text in both maps, so the value sent and the value signed are the same
        // string; for example, 42 becomes "42".
        mParams.put("newsId", "" + newsId);
        signedMap.put("newsId", "" + newsId);

        // Empty content is left out of both maps, so a reply with only images sends no content
        // field.
        if (!HPStrUtil.isEmpty(content)) {
            mParams.put("content", content);
            signedMap.put("content", content);
        }

        JSONArray jsonArray;
        String img;
        // A null or empty image list adds no images field to either map.
        if (imgs != null && imgs.size() > 0) {
            mParams.put("images", imgs);
            // the signature covers the image list as a JSON array string
            jsonArray = new JSONArray();
            for (String src : imgs) {
                jsonArray.put(src);
            }
            // For imgs a.jpg and b.jpg this gives the text ["a.jpg","b.jpg"], keeping the list's
            // order, and that text is what gets signed.
            img = jsonArray.toString();
            signedMap.put("images", img);
        }

        // sign must be computed after every signed field is in signedMap; a field added after this
        // line would not be covered.
        mParams.put("sign", RequestUtils.getRequestSign(signedMap));

        NewsHttpFactory httpFactory = new NewsHttpFactory() {
            @Override
            public Parser getParser() {
                return new DefaultParser<>();
            }
        };

        return sendRequest(callback, mParams, "news/addReply", false, httpFactory);
    }    
}
