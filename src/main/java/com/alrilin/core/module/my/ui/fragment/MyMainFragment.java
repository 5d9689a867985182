/*
 * Builds the user's main personal screen: a titled RecyclerView of item rows whose view models
 * live in a MyMainListViewCache and are filled through a MyMainController. The view, controller
 * and adapter are created once and kept in fields, so later initView calls reuse them while
 * re-reading userInfo from LoginUserStates. Every onResume asks the controller to load data into
 * the cache and redraws the whole list on success. initData redraws only the first row, and only
 * when the cache is already initialised. Row clicks are routed by view model id to user, tag,
 * follow, fans, collect, favourite and settings screens, each after logging a statistics event.
 */
package com.alrilin.core.module.my.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrilin.R;
import com.alrilin.core.common.ui.activity.SCActivity;
import com.alrilin.core.common.ui.activity.SCFragmentActivity;
import com.alrilin.core.common.ui.callbacks.SCUICallback;
import com.alrilin.core.common.ui.fragment.SCFragment;
import com.alrilin.core.common.ui.view.checkBox.SwitchButton;
import com.alrilin.core.module.my.bll.controller.MyMainController;
import com.alrilin.core.module.my.bll.controller.SettingController;
import com.alrilin.core.module.my.bll.controller.UserDetailController;
import com.alrilin.core.module.my.ui.adapter.MyCommonAdapter;
import com.alrilin.core.module.my.ui.view.ItemLayout.ItemLayout;
import com.alrilin.core.module.my.ui.view.ItemLayout.ItemViewModel;
import com.alrilin.core.module.my.ui.viewCache.MyMainListViewCache;
import com.alrilin.core.module.tag.ui.fragment.UserTagListFragment;
import com.alrilin.core.module.user.app.LoginUserStates;
import com.alrilin.core.module.user.ui.activitys.CollectListActivity;
import com.alrilin.core.module.user.ui.activitys.FansListActivity;
import com.alrilin.core.module.user.ui.activitys.FavListActivity;
import com.alrilin.core.module.user.ui.activitys.FollowListActivity;
import com.alrilin.core.module.user.ui.activitys.UserPageActivity;
import com.alrilin.core.module.user.ui.viewmodel.UsersViewModel;
import com.alrilin.statistics.StatisticsUtils;

public class MyMainFragment extends SCFragment {

    private MyMainListViewCache viewCache;
    private RecyclerView recyclerView;
    private MyCommonAdapter adapter;
    private View view;
    private MyMainController controller;
    private TextView tv_title;
    private UsersViewModel userInfo;

    /**
     * Creates the fragment and hands it, with the cache and bundle, to the inherited setArgument
     * before returning it.
     */
    public static MyMainFragment newInstance(MyMainListViewCache viewCache, Bundle initBundle) {
        MyMainFragment fragment = new MyMainFragment();
        setArgument(fragment, viewCache, initBundle);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cache from the base class always wins. Otherwise a cache is built once with
        // initViewCache(null) and kept, because the else-if skips rebuilding when a local cache
        // already exists.
        if (super.viewCache != null) {
            viewCache = (MyMainListViewCache) super.viewCache;
        } else if (viewCache == null) {
            viewCache = new MyMainListViewCache();
            viewCache.initViewCache(null);
        }

        // The controller is made only once and given the cache's list, so later runs of initView
        // do not add the view models again.
        if (controller == null) {
            controller = new MyMainController();
            controller.addItemViewModels(viewCache.viewModels);
        }

        // The inflated tree and the adapter are kept in fields, so a second initView returns the
        // same view instead of inflating a new one.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_my_main_list_layout, null);
            tv_title = (TextView)view.findViewById(R.id.tv_title);
            tv_title.setText("我");
            tv_title.setTextColor(Color.WHITE);
            recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setBackgroundResource(R.color.color_blue_white);
            adapter = new MyCommonAdapter(inflater, getActivity());
            adapter.setData(viewCache.viewModels);
            recyclerView.setAdapter(adapter);
        }

        // This is re-read on every initView. The click handlers below use this snapshot, not a
        // fresh lookup.
        userInfo = LoginUserStates.getInstance().getUserInfo();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data reloads on every resume, not only the first, so coming back from the screens opened
        // below refreshes the list.
        getMyData();
    }

    @Override
    public void initData() {
        super.initData();
        //有缓存,则初始化,则更新个人信息
        if (viewCache.isInit) {
            controller.updateUserInofo();
            // adapter is still null if initView has not run. The positional notify redraws row 0
            // and leaves the other rows alone.
            if (adapter != null) {
                adapter.notifyItemChanged(0);//刷新用户基本信息item
            }
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        adapter.setItemLayoutListener(new ItemLayout.ItemLayoutListener() {
            @Override
            public void onItemClicked(com.alrilin.core.module.my.ui.view.ItemLayout.ItemLayout itemLayout, ItemViewModel itemViewModel) {
                // Ids 1 to 7 select the destination, and any other id matches no case, so the
                // click is ignored. Cases 2 to 6 pass userInfo.uid from the snapshot taken in the
                // last initView.
                switch (itemViewModel.id) {
                    case 1:
                        StatisticsUtils.onEvent(getActivity(),"my_1","myHome","photo");
                        UserPageActivity.startActivity((SCActivity) activity, userInfo);
                        break;
                    case 2:
                        StatisticsUtils.onEvent(getActivity(),"my_1","myHome","tag");
                        // The tag list gets a cache built from both the uid and the sex of that
                        // snapshot.
                        SCFragmentActivity.startActivity((SCActivity) activity, UserTagListFragment.class, UserTagListFragment.createViewCache(userInfo.uid, userInfo.sex), null);
                        break;
                    case 3:
                        StatisticsUtils.onEvent(getActivity(),"my_1","myHome","follow");
                        FollowListActivity.startActivity((SCActivity) activity,userInfo.uid);
                        break;
                    case 4:
                        StatisticsUtils.onEvent(getActivity(),"my_1","myHome","fans");
                        FansListActivity.startActivity((SCActivity) activity,userInfo.uid);
                        break;
                    case 5:
                        StatisticsUtils.onEvent(getActivity(),"my_1","myHome","collect");
                        CollectListActivity.startActivity((SCActivity) activity,userInfo.uid);
                        break;
                    case 6:
                        StatisticsUtils.onEvent(getActivity(),"my_1","myHome","favour");
                        FavListActivity.startActivity((SCActivity) activity,userInfo.uid);
                        break;
                    case 7:
                        StatisticsUtils.onEvent(getActivity(),"my_1","myHome","set");
                        // A new SettingController is created only to produce the settings screen's
                        // view cache.
                        SCFragmentActivity.startActivity((SCActivity) activity, MySettingFragment.class, new SettingController().getViewCache(), null);
                        break;
                }
            }

            @Override
            public void onCheckBoxChanged(com.alrilin.core.module.my.ui.view.ItemLayout.ItemLayout itemLayout, SwitchButton checkBox, ItemViewModel viewModel) {

            }

            @Override
            public void onItemClicked(View view, ItemViewModel itemViewModel) {
                // This overload takes a plain View rather than an ItemLayout. It opens the user
                // detail screen, whose cache comes from a new UserDetailController.
                StatisticsUtils.onEvent(getActivity(),"my_1","myHome","detail");
                SCFragmentActivity.startActivity((SCActivity) activity, MyUserDetailFragment.class, new UserDetailController().getViewCache(), null);
            }

            @Override
            public void onButtonClicked(com.alrilin.core.module.my.ui.view.ItemLayout.ItemLayout itemLayout, View view, ItemViewModel viewModel) {

            }
        });
    }

    private void getMyData() {
        // The current cache is passed in for the controller to fill. On success the whole list is
        // redrawn, unlike the single-row refresh in initData. Failure is left to the base
        // SCUICallback, and this code does not redraw the list then.
        controller.getMy(viewCache,new SCUICallback() {
            @Override
            public void onSuccess(int flag) {
                    // The base handling runs before the adapter is told the data changed.
                    super.onSuccess(flag);
                    adapter.notifyDataSetChanged();
            }
        });
    }

}
