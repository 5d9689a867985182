/*
 * A page of hot trends and the lastId text read with it.
 */
package com.alrilin.core.module.trend.model;

import java.util.List;

public class TrendHotListModel {
    public String lastId;
    public List<TrendModel> list;
}
