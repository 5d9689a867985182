/*
 * Holds a user's tags as OneTagModel entries plus the lastId value.
 */
package com.alrilin.core.module.tag.model;

import java.util.List;

public class UserTagListModel {
    public String lastId;
    public List<OneTagModel> list;
}
