/*
 * A page of trends and the lastId text read with it.
 */
package com.alrilin.core.module.trend.model;

import java.util.List;

public class TrendListModel {

    public String lastId;
    public List<TrendModel> list;
}
