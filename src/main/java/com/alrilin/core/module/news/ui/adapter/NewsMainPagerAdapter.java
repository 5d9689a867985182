/*
 * Supplies one NewsListFragment per title in the list given to setData, with each title's name as
 * the tab label. FragmentStatePagerAdapter calls getItem whenever a page has to be created. So
 * each time one of the first seven pages is created, a navbar statistics event is also logged,
 * named from the fixed newName array. Later positions log nothing.
 */
package com.alrilin.core.module.news.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.alrilin.core.module.news.ui.fragments.NewsListFragment;
import com.alrilin.core.module.news.ui.viewmodel.NewsTitleViewModel;
import com.alrilin.statistics.StatisticsUtils;

import java.util.List;

public class NewsMainPagerAdapter extends FragmentStatePagerAdapter {

    public List<NewsTitleViewModel> titles;

    private String[] newName = new String[]{"recommend",
            "basketball",  "fashion", "run", "jersey",
            "football",  "others"
    };

    private Context context;

    public NewsMainPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    public void setData(List<NewsTitleViewModel> titles) {
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        if (position < newName.length) {
            // The label comes from position alone, not from the title at that position, so the
            // order of titles supplied decides which name each page is logged under.
            StatisticsUtils.onEvent(context, "information_1", "Navbar", newName[position]);
        }
        return NewsListFragment.newInstance(titles.get(position).newsTitleId);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles != null && titles.size() > position ? titles.get(position).newsTitleName : null;
    }

    @Override
    public int getCount() {
        // Null and empty title lists both give zero pages, so getItem and getPageTitle are not
        // reached before setData supplies titles.
        return titles != null && titles.size() > 0 ? titles.size() : 0;
    }

}
