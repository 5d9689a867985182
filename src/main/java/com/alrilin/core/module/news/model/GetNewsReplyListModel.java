/*
 * Concrete DefaultModel subclass with NewsReplyListModel as its type argument and no members.
 */
package com.alrilin.core.module.news.model;

import com.alrilin.core.common.model.DefaultModel;

public class GetNewsReplyListModel extends DefaultModel<NewsReplyListModel> {

}
