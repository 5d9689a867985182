/*
 * Builds and sends the requests for posts, replies, likes, hot categories and the super-star user
 * list. Each method starts from the parameters returned by initParameter and adds its own keys. It
 * then passes an anonymous TrendHttpFactory, the endpoint path and the caller's callback to
 * sendRequest, and returns the request handle. The factory's getParser picks how the response is
 * read: a DefaultParser whose getDataParser supplies a model-specific parser, a bare
 * DefaultParser, or GetTrendListParser for the post list. No state is kept between calls.
 */
package com.alrilin.core.module.trend.bll.service;

import com.welrozo.android.net.AsyncHttpClient.RequestParams;
import com.welrozo.android.net.http.HPHttpCallback;
import com.welrozo.android.net.http.HPRequestHandle;
import com.welrozo.android.parser.Parser;
import com.welrozo.android.util.HPLog;
import com.welrozo.android.util.HPStrUtil;
import com.alrilin.core.common.bll.service.BaseService;
import com.alrilin.core.common.dal.parser.BaseParser;
import com.alrilin.core.common.dal.parser.DefaultParser;
import com.alrilin.core.module.trend.app.TrendHttpFactory;
import com.alrilin.core.module.trend.dal.parser.GetTrendListParser;
import com.alrilin.core.module.trend.dal.parser.SuperStarListModelParser;
import com.alrilin.core.module.trend.dal.parser.TrendDetailModelParser;
import com.alrilin.core.module.trend.dal.parser.TrendHotListModelParser;
import com.alrilin.core.module.trend.dal.parser.TrendHotModelParser;
import com.alrilin.core.module.trend.dal.parser.TrendReplyModelParser;
import com.alrilin.core.module.trend.model.SuperStarListModel;
import com.alrilin.core.module.trend.model.TrendDetailModel;
import com.alrilin.core.module.trend.model.TrendHotListModel;
import com.alrilin.core.module.trend.model.TrendHotModel;
import com.alrilin.core.module.trend.model.TrendReplyModel;

/**
 * describe：点点相关接口
 */
public class TrendService extends BaseService {
    /**
     * describe：获取点点首页数据列表
     *
     * @param lastId --上一页最后的trendId
     */
    public HPRequestHandle getTrendList(String lastId, HPHttpCallback callback) {
        RequestParams mParams = initParameter();
        // When HPStrUtil.isEmpty reports lastId empty, the key is left out, so the first page is
        // requested without a cursor.
        if (!HPStrUtil.isEmpty(lastId)) {
            mParams.put("lastId", lastId);
        }
        // Page size is fixed at 20; the detail, hot-list and super-star requests use the same
        // limit.
        mParams.put("limit", 20);

        // GetTrendListParser is returned directly rather than through a DefaultParser with
        // getDataParser, unlike the other typed requests in this class.
        TrendHttpFactory httpFactory = new TrendHttpFactory() {
            @Override
            public Parser getParser() {
                return new GetTrendListParser();
            }
        };

        return sendRequest(callback, mParams, "trend/list", true, httpFactory);
    }

    /**
     * describe：获取点点详情信息
     *
     * @param trendId --帖子ID
     */
    public HPRequestHandle getTrendDetail(int trendId, String lastId, HPHttpCallback callback) {
        RequestParams mParams = initParameter();
        mParams.put("trendId", trendId);
        // lastId is put as given, without the emptiness check that getTrendList and
        // getTrendHotList apply.
        mParams.put("lastId", lastId);
        mParams.put("limit", 20);

        TrendHttpFactory httpFactory = new TrendHttpFactory() {
            @Override
            public Parser getParser() {
                // DefaultParser is specialised to TrendDetailModel, and getDataParser hands it a
                // new TrendDetailModelParser on each call.
                return new DefaultParser<TrendDetailModel>() {
                    @Override
                    public BaseParser<TrendDetailModel> getDataParser() {
                        TrendDetailModelParser parser = new TrendDetailModelParser();
                        return parser;
                    }
                };
            }
        };

        return sendRequest(callback, mParams, "trend/detail", true, httpFactory);
    }

    /**
     * describe：点点添加评论
     *  @param trendId --帖子ID
     * @param content--评论内容
     * @param trendReplyId--父评论ID
     */
    public HPRequestHandle addReply(int trendId, String content, int trendReplyId, HPHttpCallback callback) {
        RequestParams mParams = initParameter();
        mParams.put("trendId", trendId);
        // A trendReplyId of 0 is treated as no parent reply and the key is omitted; any other
        // value is sent as the parent comment id.
        if (trendReplyId != 0) {
            mParams.put("trendReplyId", trendReplyId);
        }
        mParams.put("content", content);
        TrendHttpFactory httpFactory = new TrendHttpFactory() {
            @Override
            public Parser getParser() {
                return new DefaultParser<TrendReplyModel>() {
                    @Override
                    public BaseParser<TrendReplyModel> getDataParser() {
                        return new TrendReplyModelParser();
                    }
                };
            }
        };

        // This request and addTrend pass false as the fourth sendRequest argument, where every
        // other request here passes true.
        return sendRequest(callback, mParams, "trend/addReply", false, httpFactory);
    }

    /**
     * describe：删除点点评论
     */
    public HPRequestHandle delReply(int trendId, int trendReplyId, HPHttpCallback callback) {
        RequestParams mParams = initParameter();
        mParams.put("trendId", trendId);
        // Both ids are sent unconditionally, unlike addReply, where a zero trendReplyId is left
        // out.
        mParams.put("trendReplyId", trendReplyId);

        TrendHttpFactory httpFactory = new TrendHttpFactory() {
            @Override
            public Parser getParser() {
                return new DefaultParser<>();
            }
        };

        return sendRequest(callback, mParams, "trend/delReply", true, httpFactory);
    }

    /**
     * describe：点点点赞
     *
     * @param trendId--帖子ID
     */
    public HPRequestHandle addFav(int trendId, HPHttpCallback callback) {
        RequestParams mParams = initParameter();
        mParams.put("trendId", trendId);
        // addFav and delFav differ only in their endpoint path: both send just trendId and read
        // the response with a plain DefaultParser.
        TrendHttpFactory httpFactory = new TrendHttpFactory() {
            @Override
            public Parser getParser() {
                return new DefaultParser<>();
            }
        };

        return sendRequest(callback, mParams, "trend/addFav", true, httpFactory);
    }

    /**
     * describe：取消点点的赞
     *
     * @param trendId--帖子ID
     */
    public HPRequestHandle delFav(int trendId, HPHttpCallback callback) {
        RequestParams mParams = initParameter();

        mParams.put("trendId", trendId);

        TrendHttpFactory httpFactory = new TrendHttpFactory() {
            @Override
            public Parser getParser() {
                return new DefaultParser<>();
            }
        };

        return sendRequest(callback, mParams, "trend/delFav", true, httpFactory);
    }

    /**
     * describe：添加点点贴
     * param ：
     * content：内容    images ：图片Json
     */
    public HPRequestHandle addTrend(String content, String images, HPHttpCallback callback) {
        RequestParams mParams = initParameter();
        // The images string is written to the log with HPLog.i before it is added to the
        // parameters.
        HPLog.i(TAG, "images=" + images);
        mParams.put("images", images);
        mParams.put("content", content);
        TrendHttpFactory httpFactory = new TrendHttpFactory() {
            @Override
            public Parser getParser() {
                return new DefaultParser<>();
            }
        };
        return sendRequest(callback, mParams, "trend/add", false, httpFactory);
    }


    /**
     * describe：点点热门分类列表(包含热门点点)
     */
    public HPRequestHandle getHotCategoryList(HPHttpCallback callback) {
        // Only the parameters from initParameter are sent. The single response is parsed into a
        // TrendHotModel, which carries both the super-star users and the hot categories.
        RequestParams mParams = initParameter();

        TrendHttpFactory httpFactory = new TrendHttpFactory() {
            @Override
            public Parser getParser() {
                return new DefaultParser<TrendHotModel>() {
                    @Override
                    public BaseParser<TrendHotModel> getDataParser() {
                        return new TrendHotModelParser();
                    }
                };
            }
        };
        return sendRequest(callback, mParams, "trend/hotCategoryList", true, httpFactory);
    }

    /**
     * describe：热门分类下帖子
     *
     * @param trendHotCategoryId --热门分类ID
     * @param lastId             --上一页结束位置
     */
    public HPRequestHandle getTrendHotList(int trendHotCategoryId, String lastId, HPHttpCallback callback) {
        RequestParams mParams = initParameter();
        // As in getTrendList, an empty lastId is dropped so the first page of the category is
        // requested without a cursor.
        if (!HPStrUtil.isEmpty(lastId)) {
            mParams.put("lastId", lastId);
        }
        // The category id is always sent, so every page stays scoped to one hot category.
        mParams.put("trendHotCategoryId", trendHotCategoryId);
        mParams.put("limit", 20);

        TrendHttpFactory httpFactory = new TrendHttpFactory() {
            @Override
            public Parser getParser() {
                return new DefaultParser<TrendHotListModel>() {
                    @Override
                    public BaseParser<TrendHotListModel> getDataParser() {
                        return new TrendHotListModelParser();
                    }
                };
            }
        };

        return sendRequest(callback, mParams, "trend/hotList", true, httpFactory);
    }


    /**
     * describe:达人列表
     *
     * @param lastId --上一页最后的userid
     */
    public HPRequestHandle getUsersSuperStarList(String lastId, HPHttpCallback callback) {
        RequestParams mParams = initParameter();
        if (!HPStrUtil.isEmpty(lastId)) {
            // Same paging scheme as getTrendList: no lastId key on the first page, then the
            // previous page's last id, with 20 items per page.
            mParams.put("lastId", lastId);
        }
        mParams.put("limit", 20);

        TrendHttpFactory httpFactory = new TrendHttpFactory() {
            @Override
            public Parser getParser() {
                return new DefaultParser<SuperStarListModel>() {
                    @Override
                    public BaseParser<SuperStarListModel> getDataParser() {
                        return new SuperStarListModelParser();
                    }
                };
            }
        };
        // The path lies under users/ rather than trend/, yet the request still goes through
        // TrendHttpFactory like the rest of this class.
        return sendRequest(callback, mParams, "users/superStarList", true, httpFactory);
    }

    /**
     * describe：删除点点
     *
     * @param trendId --点点id
     */
    public HPRequestHandle delTrend(int trendId, HPHttpCallback callback) {
        RequestParams mParams = initParameter();

        // Deletion is keyed on trendId alone, and the response is read with a plain DefaultParser,
        // as for the like and reply-deletion requests.
        mParams.put("trendId", trendId);

        TrendHttpFactory httpFactory = new TrendHttpFactory() {
            @Override
            public Parser getParser() {
                return new DefaultParser<>();
            }
        };

        return sendRequest(callback, mParams, "trend/del", true, httpFactory);
    }
}
