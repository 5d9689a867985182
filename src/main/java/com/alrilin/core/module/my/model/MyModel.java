/*
 * Plain holder for parsed profile data: user info, a status value, counters and unions.
 */
package com.alrilin.core.module.my.model;

import com.alrilin.core.module.user.model.UsersModel;

import java.util.List;

public class MyModel {
    public UsersModel userInfo;
    public int status;
    public MyTotalModel total;
    public List<UnionModel> unionList;
}
