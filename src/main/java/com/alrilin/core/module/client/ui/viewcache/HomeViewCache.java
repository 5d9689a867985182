/*
 * Holds the home screen's tab setup and some screen state. The four static arrays are parallel:
 * index i gives tab i its fragment class, arguments (all null), icon and label, so they must keep
 * the same length and order. initViewCache sets nothing, so pushExtraModel and newsTitle stay null
 * until assigned.
 */
package com.alrilin.core.module.client.ui.viewcache;

import android.os.Bundle;

import com.alrilin.R;
import com.alrilin.core.common.ui.viewcache.SCViewCache;
import com.alrilin.core.module.my.ui.fragment.MyMainFragment;
import com.alrilin.core.module.news.ui.fragments.NewsMainFragment;
import com.alrilin.core.module.news.ui.viewmodel.NewsTitleViewModel;
import com.alrilin.core.module.notice.ui.fragment.NoticeFragment;
import com.alrilin.core.module.notice.ui.viewmodel.PushExtraViewModel;
import com.alrilin.core.module.trend.ui.fragment.TrendMainFragment;

import java.util.List;

public class HomeViewCache extends SCViewCache{

    /* tag数组 */
    public static final Class[] mFragmentArray = {TrendMainFragment.class, NewsMainFragment.class, NoticeFragment.class, MyMainFragment.class};
    public static final Bundle[] argumentArray = {null, null, null, null};
    /* 图标数组 */
    public static final int[] mImageArray = {R.drawable.btn_trends_selector, R.drawable.btn_news_selector, R.drawable.btn_message_selector, R.drawable.btn_me_selector};

    public PushExtraViewModel pushExtraModel;

    public List<NewsTitleViewModel> newsTitle;

    /* 文字数组 */
    public static final String[] mTextArray = {"动态", "资讯", "消息", "我"};

    @Override
    public void initViewCache(Bundle bundle) {
    }
}
