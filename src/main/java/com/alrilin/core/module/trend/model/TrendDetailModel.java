/*
 * One trend with its replies and the lastId text read beside them.
 */
package com.alrilin.core.module.trend.model;

import java.util.List;

public class TrendDetailModel {
    public TrendModel detail;
    public String lastId;

    public List<TrendReplyModel> replyList;
}
