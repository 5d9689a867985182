package com.alrilin.core.module.notice.ui.viewmodel;

import com.alrilin.core.common.ui.viewmodel.SCListViewModel;

/**
 * 动态通知列表（喜欢、评论）
 */
public class NoticeTrendsReplyViewModel extends SCListViewModel<NoticeTrendsViewModel> {
}
