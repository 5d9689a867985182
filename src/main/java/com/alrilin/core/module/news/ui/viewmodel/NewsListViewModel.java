/*
 * List view model whose items are NewsViewModel; it adds nothing of its own.
 */
package com.alrilin.core.module.news.ui.viewmodel;

import com.alrilin.core.common.ui.viewmodel.SCListViewModel;

public class NewsListViewModel extends SCListViewModel<NewsViewModel> {
}
