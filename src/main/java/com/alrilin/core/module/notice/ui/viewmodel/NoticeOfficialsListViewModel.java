package com.alrilin.core.module.notice.ui.viewmodel;

import com.alrilin.core.common.ui.viewmodel.SCListViewModel;

/**
 * 官方通知列表
 */
public class NoticeOfficialsListViewModel extends SCListViewModel<NoticeOfficialsViewModel> {
}
