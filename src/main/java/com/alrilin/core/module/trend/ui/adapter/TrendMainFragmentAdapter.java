/*
 * Supplies the two pages of a ViewPager: position 0 builds a TrendListFragment and any other
 * position a TrendHotFragment. FragmentPagerAdapter may reuse a fragment the FragmentManager
 * restored instead of calling getItem, so instantiateItem records whichever instance is actually
 * shown. getFragment reads that record and gives null for a page not yet instantiated.
 */
package com.alrilin.core.module.trend.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.alrilin.core.module.trend.ui.fragment.TrendHotFragment;
import com.alrilin.core.module.trend.ui.fragment.TrendListFragment;

/**
 * 动态首页的两页：0 关注的动态，1 热门
 */
public class TrendMainFragmentAdapter extends FragmentPagerAdapter {

    /**
     * Keyed by page position and filled only by instantiateItem, so it holds the attached
     * instances rather than fresh ones from getItem.
     */
    private SparseArray<Fragment> fragments = new SparseArray<Fragment>();

    public TrendMainFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Every position other than 0 falls through to the hot page; with getCount fixed at 2,
        // that is only position 1.
        if (position == 0) {
            return TrendListFragment.newInstance();
        }
        return TrendHotFragment.newInstance();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // 记录页面实际使用的fragment（包括FragmentManager恢复的）
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    public Fragment getFragment(int position) {
        return fragments.get(position);
    }
}
