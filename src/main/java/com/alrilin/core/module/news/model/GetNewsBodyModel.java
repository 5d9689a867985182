/*
 * Concrete DefaultModel subclass with NewsBodyModel as its type argument and no members of its
 * own.
 */
package com.alrilin.core.module.news.model;

import com.alrilin.core.common.model.DefaultModel;

public class GetNewsBodyModel extends DefaultModel<NewsBodyModel> {

}
