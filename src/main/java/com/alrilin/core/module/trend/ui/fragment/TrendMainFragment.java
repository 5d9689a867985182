/*
 * Shows a two-page pager, with the attention list at page 0 and the hot list at page 1, under a
 * header that has two tab areas, a publish button and an animated underline indicator. initView
 * inflates and wires the layout only once and keeps it for later calls, restoring the page last
 * selected. initListener dereferences the views, so it needs initView to have run first. Both
 * swipes and tab taps go through setCurrentItem and the page-change listener, which swaps the
 * indicator scene and records currentPosition. updateNewTrendTaks jumps to page 0 and asks that
 * page's fragment to refresh.
 */
package com.alrilin.core.module.trend.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import com.transitionseverywhere.ChangeBounds;
import com.transitionseverywhere.ChangeImageTransform;
import com.transitionseverywhere.Scene;
import com.transitionseverywhere.TransitionManager;
import com.transitionseverywhere.TransitionSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrilin.R;
import com.alrilin.core.common.ui.fragment.SCFragment;
import com.alrilin.core.common.ui.view.CustomViewPager;
import com.alrilin.core.module.pictureviewer.ui.activity.PicturesSelectActivity;
import com.alrilin.core.module.trend.ui.adapter.TrendMainFragmentAdapter;
import com.alrilin.statistics.StatisticsUtils;

/**
 * 动态首页fragment
 */

public class TrendMainFragment extends SCFragment{

    private LinearLayout ll_attention_trends;
    private LinearLayout ll_hot_trends;
    private ImageButton btn_add_trend;
    private TextView tv_indicator_attention;
    private TextView tv_indicator_hot;
    private CustomViewPager viewPager;
    private TrendMainFragmentAdapter adapter;
    private Fragment fragment;
    private FragmentManager fm;
    private View view;
    private Scene leftIndicatorScene;
    private Scene rightIndicatorScene;
    private TransitionSet set;
    private int currentPosition;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fm=  getFragmentManager();
        // The hierarchy and its child fragments are built only on the first call; later calls
        // reuse the cached view and only refresh fm and the current page.
        if(view == null) {
            view = inflater.inflate(R.layout.fragment_trend_main_layout, null);
            ll_attention_trends = (LinearLayout) view.findViewById(R.id.ll_attention_trends);
            ll_hot_trends = (LinearLayout) view.findViewById(R.id.ll_hot_trends);
            btn_add_trend = (ImageButton) view.findViewById(R.id.btn_add_trend);
            tv_indicator_attention = (TextView) view.findViewById(R.id.tv_indicator_attention);
            tv_indicator_hot = (TextView) view.findViewById(R.id.tv_indicator_hot);
            viewPager = (CustomViewPager) view.findViewById(R.id.viewPager);
            // The child fragment manager nests the pager's page fragments inside this fragment
            // rather than in the activity.
            adapter = new TrendMainFragmentAdapter(getChildFragmentManager());
            viewPager.setAdapter(adapter);

            ViewGroup fl_lines = (ViewGroup) view.findViewById(R.id.fl_lines);
            // The left scene wraps the ll_lines already inside fl_lines, and the right scene comes
            // from a separate layout; switching between the two inside the same fl_lines root is
            // what animates the indicator.
            leftIndicatorScene = new Scene(fl_lines, (View) view.findViewById(R.id.ll_lines));
            rightIndicatorScene = Scene.getSceneForLayout(fl_lines, R.layout.layout_indicator_right, activity);

        }
        // Restores the page stored by onPageSelected; for example, if the hot page (1) was showing
        // when the view was last used, the pager opens on page 1 again.
        viewPager.setCurrentItem(currentPosition);
        return view;
    }

    /**
     * Does nothing before initView has built the view; otherwise it switches to page 0 and
     * refreshes that page only if it is a TrendListFragment.
     */
    public void updateNewTrendTaks(){
        if(view != null) {
            setTrendAttentionList();
            Fragment fragment = adapter.getFragment(0);
            if(fragment != null && fragment instanceof  TrendListFragment){
                TrendListFragment trendListFragment = (TrendListFragment) fragment;
                trendListFragment.updateNewTrendTasks();
            }
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                // Page 0 shows the left indicator, and any other page shows the right one.
                if(position == 0){
                    showLeftIndicator();
                }else{
                    showRightIndicator();
                }
                // Saved so that a later initView can reopen the same page.
                currentPosition = position;
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        btn_add_trend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsUtils.onEvent(getActivity(), "trend_1", "trendHome", "publish");
                // Opens picture selection, passing null and 1 as they stand.
                PicturesSelectActivity.startActivity(activity,null,1);
            }
        });
        ll_attention_trends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsUtils.onEvent(getActivity(), "trend_1", "trendHome", "attention");
                // setCurrentItem fires onPageSelected only when the page actually changes, so
                // tapping the tab that is already shown leaves the indicator as it is.
                setTrendAttentionList();
            }
        });
        ll_hot_trends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatisticsUtils.onEvent(getActivity(), "trend_1", "trendHome", "hot");
                setTrendHotList();
            }
        });

    }

    /**
     * 设置关注的动态列表
     */
    public void setTrendAttentionList(){
        // The null check lets callers invoke this before initView without effect.
        if(viewPager != null){
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * 设置热门的动态列表
     */
    public void setTrendHotList(){
        if(viewPager != null){
            viewPager.setCurrentItem(1);
        }
    }
    private void showLeftIndicator() {
        // TransitionManager.go replaces the contents of fl_lines with the scene's layout and
        // animates the change using the shared set.
        TransitionManager.go(leftIndicatorScene, getTransitionSet());
        // The selected flags switch which tab label is marked, kept in step with the indicator
        // scene.
        tv_indicator_attention.setSelected(true);
        tv_indicator_hot.setSelected(false);
    }
    private void showRightIndicator() {
        com.transitionseverywhere.TransitionManager.go(rightIndicatorScene, getTransitionSet());
        tv_indicator_attention.setSelected(false);
        tv_indicator_hot.setSelected(true);
    }
    /**
     * Built lazily once and reused by both indicator methods: bounds and image-transform changes
     * run together over 350 ms.
     */
    private TransitionSet getTransitionSet() {
        if (set == null) {
            set = new TransitionSet();
            ChangeBounds changeBounds = new ChangeBounds();
            set.addTransition(changeBounds);
            ChangeImageTransform changeImageTransform = new ChangeImageTransform();
            set.addTransition(changeImageTransform);
            set.setOrdering(TransitionSet.ORDERING_TOGETHER);
            set.setDuration(350);
        }
        return set;
    }
}
