/*
 * Pairs a list of FavModel entries with a string lastId.
 */
package com.alrilin.core.module.user.model;

import java.util.List;

public class FavListModel {
    public String lastId;
    public List<FavModel> list;
}
