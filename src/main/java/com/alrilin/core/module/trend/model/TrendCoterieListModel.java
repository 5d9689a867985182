/*
 * A coterie list page: the lastId text and the parsed coterie entries.
 */
package com.alrilin.core.module.trend.model;

import java.util.List;

public class TrendCoterieListModel {

    public String lastId;
    public List<TrendCoterieModel> list;
}
