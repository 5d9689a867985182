/*
 * Builds and sends the notice module's HTTP requests. Each method starts from initParameter and
 * adds its own fields. It then wraps the response parsing in an anonymous NoticeHttpFactory, whose
 * DefaultParser hands the data part to a model-specific BaseParser. sendRequest runs the call
 * against a relative path and returns the request handle, and results reach the caller through the
 * HPHttpCallback. The paged methods share one scheme: no lastId on the first page, the previous
 * page's lastId after that, and a limit of 20 items per page.
 */
package com.alrilin.core.module.notice.bll.service;

import com.welrozo.android.net.AsyncHttpClient.RequestParams;
import com.welrozo.android.net.http.HPHttpCallback;
import com.welrozo.android.net.http.HPRequestHandle;
import com.welrozo.android.parser.Parser;
import com.welrozo.android.util.HPStrUtil;
import com.alrilin.core.common.bll.service.BaseService;
import com.alrilin.core.common.dal.parser.BaseParser;
import com.alrilin.core.common.dal.parser.DefaultParser;
import com.alrilin.core.module.notice.app.NoticeHttpFactory;
import com.alrilin.core.module.notice.dal.parser.NoticeListModelParser;
import com.alrilin.core.module.notice.dal.parser.NoticeOfficialsListModelParser;
import com.alrilin.core.module.notice.dal.parser.NoticeTrendsReplyModelParser;
import com.alrilin.core.module.notice.model.NoticeListModel;
import com.alrilin.core.module.notice.model.NoticeOfficialsListModel;
import com.alrilin.core.module.notice.model.NoticeTrendsReplyModel;
import com.alrilin.core.module.user.dal.parser.FollowListModelParser;
import com.alrilin.core.module.user.model.FollowListModel;

public class NoticeService extends BaseService {
    /**
     * 获取通知列表,附带推送token
     */
    public HPRequestHandle getNoticeList(String pushToken,HPHttpCallback callback) {
        RequestParams mParams = initParameter();
        // pushToken is put without the emptiness check that the paged methods apply to lastId.
        mParams.put("pushToken", pushToken);
        // A new factory and parser are built on every call; the parser turns the data part of the
        // response into a NoticeListModel holding the four counters.
        NoticeHttpFactory httpFactory = new NoticeHttpFactory() {
            @Override
            public Parser getParser() {
                return new DefaultParser<NoticeListModel>() {
                    @Override
                    public BaseParser<NoticeListModel> getDataParser() {
                        return new NoticeListModelParser();
                    }
                };
            }
        };
        return sendRequest(callback, mParams, "notice/list", true, httpFactory);
    }

    /**
     * 获取用户粉丝列表
     */
    public HPRequestHandle getUsersFans(int userId, String lastId, HPHttpCallback callback) {
        RequestParams mParams = initParameter();
        // When HPStrUtil.isEmpty reports lastId as empty, the key is left out rather than sent
        // blank, which asks for the first page; for example, lastId "" sends only limit=20 and
        // userId.
        if (!HPStrUtil.isEmpty(lastId)) {
            mParams.put("lastId", lastId);
        }
        mParams.put("limit", 20);
        mParams.put("userId", userId);
        // Fans come back as the user module's FollowListModel, parsed by FollowListModelParser,
        // not as a notice model.
        NoticeHttpFactory httpFactory = new NoticeHttpFactory() {
            @Override
            public Parser getParser() {
                return new DefaultParser<FollowListModel>() {
                    @Override
                    public BaseParser<FollowListModel> getDataParser() {
                        return new FollowListModelParser();
                    }
                };
            }
        };
        return sendRequest(callback, mParams, "notice/fans", true, httpFactory);
    }

    /**
     * 获取帖子评论通知
     */
    public HPRequestHandle getNoticeTrendsReply(String lastId, HPHttpCallback callback) {
        RequestParams mParams = initParameter();
        // Same paging rule as the fans call: a non-empty lastId from the previous page asks for
        // the next 20 entries.
        if (!HPStrUtil.isEmpty(lastId)) {
            mParams.put("lastId", lastId);
        }
        mParams.put("limit", 20);
        NoticeHttpFactory httpFactory = new NoticeHttpFactory() {
            @Override
            public Parser getParser() {
                return new DefaultParser<NoticeTrendsReplyModel>() {
                    @Override
                    public BaseParser<NoticeTrendsReplyModel> getDataParser() {
                        return new NoticeTrendsReplyModelParser();
                    }
                };
            }
        };
        return sendRequest(callback, mParams, "notice/trendsReply", true, httpFactory);
    }

    /**
     * 获取帖子点赞通知
     */
    public HPRequestHandle getNoticeTrendsFav(String lastId, HPHttpCallback callback) {
        RequestParams mParams = initParameter();
        if (!HPStrUtil.isEmpty(lastId)) {
            mParams.put("lastId", lastId);
        }
        mParams.put("limit", 20);
        // Likes reuse NoticeTrendsReplyModelParser, so this endpoint must return the same lastId
        // and list shape of trend notice items as notice/trendsReply.
        NoticeHttpFactory httpFactory = new NoticeHttpFactory() {
            @Override
            public Parser getParser() {
                return new DefaultParser<NoticeTrendsReplyModel>() {
                    @Override
                    public BaseParser<NoticeTrendsReplyModel> getDataParser() {
                        return new NoticeTrendsReplyModelParser();
                    }
                };
            }
        };
        return sendRequest(callback, mParams, "notice/trendsFav", true, httpFactory);
    }

    /**
     * 获取官方消息
     */
    public HPRequestHandle getNoticeTrendsOfficials(String lastId, HPHttpCallback callback) {
        RequestParams mParams = initParameter();
        if (!HPStrUtil.isEmpty(lastId)) {
            mParams.put("lastId", lastId);
        }
        mParams.put("limit", 20);
        // The result is a NoticeOfficialsListModel, whose lastId is what a later
        // getNoticeTrendsOfficials call passes back for the following page.
        NoticeHttpFactory httpFactory = new NoticeHttpFactory() {
            @Override
            public Parser getParser() {
                return new DefaultParser<NoticeOfficialsListModel>() {
                    @Override
                    public BaseParser<NoticeOfficialsListModel> getDataParser() {
                        return new NoticeOfficialsListModelParser();
                    }
                };
            }
        };
        return sendRequest(callback, mParams, "notice/officials", true, httpFactory);
    }
}
