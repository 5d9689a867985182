/*
 * A list view model whose items are OneTagViewModel entries; it adds nothing.
 */
package com.alrilin.core.module.tag.ui.viewmodel;

import com.alrilin.core.common.ui.viewmodel.SCListViewModel;

public class UserTagListViewModel extends SCListViewModel<OneTagViewModel> {

}
