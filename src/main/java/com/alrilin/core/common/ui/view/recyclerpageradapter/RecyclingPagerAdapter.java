/*
 * A PagerAdapter that reuses page views. destroyItem parks a removed page in a scrap list, and
 * instantiateItem passes the most recently parked page to getView as convertView. The returned
 * view is itself the page key, so isViewFromObject compares by identity. Scrap is not kept per
 * position, so getView must accept any earlier page view.
 */
package com.alrilin.core.common.ui.view.recyclerpageradapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 复用页面 View 的 PagerAdapter：被 ViewPager 销毁的页面放进回收池，
 * 创建新页面时取出交给 getView 作为 convertView，用法同 BaseAdapter.getView
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    private List<View> scrapViews = new ArrayList<View>();

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View convertView = null;
        if (!scrapViews.isEmpty()) {
            // Takes the last entry, which is a constant-time removal from an ArrayList; each reuse
            // empties one slot.
            convertView = scrapViews.remove(scrapViews.size() - 1);
        }
        View view = getView(position, convertView, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // The view is removed from the container first, so a parked view has no parent when
        // getView reattaches it.
        scrapViews.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * @param convertView 可复用的旧页面，没有时为 null
     */
    public abstract View getView(int position, View convertView, ViewGroup container);
}
