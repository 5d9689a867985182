/*
 * One coterie entry; its parser returns null instead of this model when trends is missing.
 */
package com.alrilin.core.module.trend.model;

import com.alrilin.core.module.user.model.UsersModel;

public class TrendCoterieModel {
    public int coterieId;
    public int type;
    /**
     * 时间
     */
    public String formatTime;
    public UsersModel userInfo;

    public TrendModel trends;
}
