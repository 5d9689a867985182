/*
 * Builds and sends the user-related HTTP requests. Each public method starts from initParameter(),
 * adds its own request fields, wraps a response parser in an anonymous UserHttpFactory, and
 * returns the HPRequestHandle that sendRequest gives for an endpoint path such as users/page. The
 * class keeps no state of its own, and the caller's HPHttpCallback receives the reply as read by
 * the parser from the factory's getParser. List and page calls pair DefaultParser with a typed
 * data parser, while the add, delete and set calls use a plain DefaultParser. The fourth
 * sendRequest argument is true for users/page, follow, my, favList and collectList, and false for
 * the rest.
 */
package com.alrilin.core.module.user.bll.service;

import com.welrozo.android.net.AsyncHttpClient.RequestParams;
import com.welrozo.android.net.http.HPHttpCallback;
import com.welrozo.android.net.http.HPRequestHandle;
import com.welrozo.android.parser.Parser;
import com.welrozo.android.util.HPStrUtil;
import com.alrilin.core.common.bll.service.BaseService;
import com.alrilin.core.common.dal.parser.BaseParser;
import com.alrilin.core.common.dal.parser.DefaultParser;
import com.alrilin.core.common.utils.RequestUtils;
import com.alrilin.core.module.my.bll.parser.MyModelParser;
import com.alrilin.core.module.my.model.MyModel;
import com.alrilin.core.module.user.app.LoginUserStates;
import com.alrilin.core.module.user.app.UserHttpFactory;
import com.alrilin.core.module.user.dal.parser.CollectListModelParser;
import com.alrilin.core.module.user.dal.parser.FavListModelParser;
import com.alrilin.core.module.user.dal.parser.FollowListModelParser;
import com.alrilin.core.module.user.dal.parser.PageModelParser;
import com.alrilin.core.module.user.model.CollectListModel;
import com.alrilin.core.module.user.model.FavListModel;
import com.alrilin.core.module.user.model.FollowListModel;
import com.alrilin.core.module.user.model.PageModel;
import com.alrilin.core.module.user.ui.viewmodel.UsersViewModel;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Description: 用户相关接口服务
 */
public class UserService extends BaseService {

    /**
     * 获取用户主页信息
     *
     * @param userId   int 用户id
     * @param lastId String 最后的用户时间id
     */
    public HPRequestHandle getUsersPage(int userId, String lastId, final HPHttpCallback handler) {
        RequestParams mParams = initParameter();
        mParams.put("userId", userId);
        // lastId is put even when it is null or empty, unlike the list methods below, which leave
        // it out in that case.
        mParams.put("lastId", lastId);

        // getParser builds a new parser on each call, and the nested getDataParser picks
        // PageModelParser, which reads isFollow, lastId, total, trends and userInfo into a
        // PageModel.
        UserHttpFactory httpFactory = new UserHttpFactory() {

            @Override
            public Parser getParser() {
                return new  DefaultParser<PageModel>() {
                    @Override
                    public BaseParser<PageModel> getDataParser() {
                        return new PageModelParser();
                    }
                };
            }
        };
        return sendRequest(handler, mParams, "users/page", true, httpFactory);
    }

    /**
     * Sends only userId to users/delUsersFollows and reads the reply with a raw DefaultParser that
     * has no data parser attached.
     */
    public HPRequestHandle delUsersFollows(int userId, final HPHttpCallback handler) {
        RequestParams mParams = initParameter();
        mParams.put("userId", userId);
        UserHttpFactory httpFactory = new UserHttpFactory() {
            @Override
            public Parser getParser() {
                return new DefaultParser();
            }
        };

        return sendRequest(handler, mParams, "users/delUsersFollows", false, httpFactory);
    }

    /**
     * Sends the ids in two forms: the List itself as the userIds request field, and, in the map
     * used for the signature, the same ids written out as a JSON array string. For example, ids 12
     * and 34 give the signed value ["12","34"].
     */
    public HPRequestHandle addFollows(List<String> userIds, final HPHttpCallback handler) {
        RequestParams mParams = initParameter();
        Map<String, String> signedMap = initSignMap();
        String userId;
        // With a null or empty list, neither userIds entry is added, but the sign field is still
        // computed from whatever initSignMap returned and sent.
        if (userIds != null && userIds.size() > 0) {
            mParams.put("userIds", userIds);
            JSONArray jsonArray = new JSONArray();

            for (String id : userIds) {
                jsonArray.put(id);
            }
            userId = jsonArray.toString();
            signedMap.put("userIds", "" + userId);
        }
        // The sign is computed only after userIds is in signedMap, so the signature covers it;
        // moving this line above the if would sign without the ids.
        mParams.put("sign", RequestUtils.getRequestSign(signedMap));

        UserHttpFactory httpFactory = new UserHttpFactory() {
            @Override
            public Parser getParser() {
                return new DefaultParser();
            }
        };
        return sendRequest(handler, mParams, "users/addFollows", false, httpFactory);
    }

    /**
     * 获取用户关注列表
     *
     * @param userId   用户id
     * @param lastId 最后的用户时间id
     */
    public HPRequestHandle getUsersFollow(int userId, String lastId, final HPHttpCallback handler) {
        RequestParams mParams = initParameter();
        // lastId is left out when it is null or empty, and FollowListModelParser reads a lastId
        // back from each reply that can be passed here on the next call.
        if (!HPStrUtil.isEmpty(lastId)) {
            mParams.put("lastId", lastId);
        }
        // The page size is fixed at 20 here and in the favourites and collect list calls.
        mParams.put("limit", 20);
        mParams.put("userId", userId);

        UserHttpFactory httpFactory = new UserHttpFactory() {

            @Override
            public Parser getParser() {
                return new  DefaultParser<FollowListModel>() {
                    @Override
                    public BaseParser<FollowListModel> getDataParser() {
                        return new FollowListModelParser();
                    }
                };
            }
        };
        return sendRequest(handler, mParams, "users/follow", true, httpFactory);
    }

    /**
     * 获取我的界面数据
     */
    public HPRequestHandle getUsersMy(final HPHttpCallback handler) {
        RequestParams mParams = initParameter();
        // No fields are added beyond those from initParameter, and the reply goes through
        // MyModelParser into a MyModel.
        UserHttpFactory httpFactory = new UserHttpFactory() {

            @Override
            public Parser getParser() {
                return new  DefaultParser<MyModel>() {
                    @Override
                    public BaseParser<MyModel> getDataParser() {
                        return new MyModelParser();
                    }
                };
            }
        };
        return sendRequest(handler, mParams, "users/my", true, httpFactory);
    }

    /**
     * Sends the profile fields held by LoginUserStates rather than method arguments, so changes
     * must be written into that stored user info before calling for them to be sent.
     */
    public HPRequestHandle postUsersSet(final HPHttpCallback handler) {
        RequestParams params = initParameter();
        // The result of getUserInfo is dereferenced without a check, so it must not be null when
        // this runs.
        UsersViewModel usersViewModel = LoginUserStates.getInstance().getUserInfo();

        params.put("sex", usersViewModel.sex);
        params.put("icon", usersViewModel.icon);
        params.put("idiograph", usersViewModel.idiograph);
        params.put("userName", usersViewModel.userName);

        UserHttpFactory httpFactory = new UserHttpFactory() {
            @Override
            public Parser getParser() {
                return new DefaultParser();
            }
        };

        return sendRequest(handler, params, "users/set", false, httpFactory);
    }

    /**
     * 获取用户收藏列表
     */
    public HPRequestHandle getUsersFavList(int userId, String lastId, final HPHttpCallback handler) {
        RequestParams mParams = initParameter();
        // Same paging rules as getUsersFollow: lastId only when it is not empty, and limit 20. The
        // reply becomes a FavListModel.
        if (!HPStrUtil.isEmpty(lastId)) {
            mParams.put("lastId", lastId);
        }
        mParams.put("limit", 20);
        mParams.put("userId", userId);

        UserHttpFactory httpFactory = new UserHttpFactory() {

            @Override
            public Parser getParser() {
                return new  DefaultParser<FavListModel>() {
                    @Override
                    public BaseParser<FavListModel> getDataParser() {
                        return new FavListModelParser();
                    }
                };
            }
        };
        return sendRequest(handler, mParams, "users/favList", true, httpFactory);
    }

    /**
     * 手动增加收藏记录
     *
     * @param contentId  int 文章ID
     * @param handler HPHttpCallback 接口回调
     */
    public HPRequestHandle addPostUserCollect(int contentId, final HPHttpCallback handler) {
        RequestParams mParams = initParameter();

        // The contentId argument goes out under the key articleId. Both collect calls send
        // articleId with the fixed type 1 and read the reply with a plain DefaultParser, and they
        // differ only in their path.
        mParams.put("articleId", contentId);
        mParams.put("type", 1);
        UserHttpFactory httpFactory = new UserHttpFactory() {
            @Override
            public Parser getParser() {
                return new DefaultParser();
            }
        };

        return sendRequest(handler, mParams, "users/addCollect", false, httpFactory);
    }

    /**
     * 手动删除收藏记录
     *
     * @param articleId  int 文章ID
     * @param handler HPHttpCallback 接口回调
     */
    public HPRequestHandle delPostUserCollect(int articleId, final HPHttpCallback handler) {
        RequestParams mParams = initParameter();

        mParams.put("articleId", articleId);
        mParams.put("type", 1);
        UserHttpFactory httpFactory = new UserHttpFactory() {
            @Override
            public Parser getParser() {
                return new DefaultParser();
            }
        };

        return sendRequest(handler, mParams, "users/delCollect", false, httpFactory);
    }

    /**
     * 查看帖子收藏列表
     *
     * @param userId   int 用户ID
     * @param handler HPHttpCallback 接口回调
     */
    public HPRequestHandle getUsersCollectList(int userId, String lastId, final HPHttpCallback handler) {
        RequestParams mParams = initParameter();
        // Same paging as the other list calls, and CollectListModelParser turns the reply into its
        // lastId and a list of CollectModel entries.
        if (!HPStrUtil.isEmpty(lastId)) {
            mParams.put("lastId", lastId);
        }
        mParams.put("limit", 20);
        mParams.put("userId", userId);
        UserHttpFactory httpFactory = new UserHttpFactory() {

            @Override
            public Parser getParser() {
                return new  DefaultParser<CollectListModel>() {
                    @Override
                    public BaseParser<CollectListModel> getDataParser() {
                        return new CollectListModelParser();
                    }
                };
            }
        };
        return sendRequest(handler, mParams, "users/collectList", true, httpFactory);
    }

}
