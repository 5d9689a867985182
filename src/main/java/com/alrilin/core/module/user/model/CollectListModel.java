/*
 * Pairs a list of CollectModel entries with a string lastId.
 */
package com.alrilin.core.module.user.model;

import java.util.List;

public class CollectListModel {
    public String lastId;
    public List<CollectModel> list;
}
