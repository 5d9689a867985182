/*
 * Relative request paths for the trend endpoints, each formed by prefixing an action name with
 * "trend/", except the super-star list, which sits under "users/". The class is abstract and holds
 * only constants.
 */
package com.alrilin.core.module.trend.app;

import com.alrilin.core.app.SCHttpFactory;

/**
 * 动态模块请求连接
 */
public  abstract class TrendHttpFactory extends SCHttpFactory{
	
		public static final String BASE_NEWS_URL = "trend/";
		public static final String REQ_URL_POST_TREND_ADD_FAV = BASE_NEWS_URL + "addFav";//点赞
		public static final String REQ_URL_POST_TREND_DEL_FAV = BASE_NEWS_URL + "delFav";//取消赞
		public static final String REQ_URL_GET_TREND_LIST = BASE_NEWS_URL + "list";//动态列表
		public static final String REQ_URL_GET_TREND_HOT_LIST = BASE_NEWS_URL + "hotList";//热门动态列表
		public static final String REQ_URL_GET_TREND_HOT_CATEGORYLIST = BASE_NEWS_URL + "hotCategoryList";//热门动态分类列表
		public static final String REQ_URL_POST_TREND_ADD_REPLY = BASE_NEWS_URL + "addReply";//评论动态
		public static final String REQ_URL_GET_TREND_DEL_REPLY = BASE_NEWS_URL + "delReply";//删除评论
		public static final String REQ_URL_POST_TREND_ADD = BASE_NEWS_URL + "add";//发表动态
		public static final String REQ_URL_GET_TREND_DEL = BASE_NEWS_URL + "del";//删除动态
		public static final String REQ_URL_GET_TREND_DETAIL = BASE_NEWS_URL + "detail";//获取动态详情页
		/**
		 * Ends with a query key, so callers must append the trend id to get a complete path.
		 */
		public static final String REQ_URL_TREND_BODY = BASE_NEWS_URL + "share?trendId=";//获取动态h5
		public static final String REQ_URL_GET_USERS_SUPERSTARLIST = "users/superStarList";//获取达人列表
}
