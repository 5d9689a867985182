/*
 * List model of CollectViewModel items, plus an unReadList that starts as an empty ArrayList.
 */
package com.alrilin.core.module.user.ui.viewmodel;

import com.alrilin.core.common.ui.viewmodel.SCListViewModel;

import java.util.ArrayList;
import java.util.List;

public class CollectListViewModel extends SCListViewModel<CollectViewModel> {

    public List<CollectViewModel> unReadList = new ArrayList<>();
}
