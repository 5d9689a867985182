/*
 * A page of recommended users plus the lastId text read with it.
 */
package com.alrilin.core.module.trend.model;

import java.util.List;

public class SuperStarListModel {
    public String lastId;
    public List<RecommendUserModel> list;
}
