/*
 * Page that lists recommended users in an XListView with pull-refresh and load-more both turned
 * off. The adapter is given viewCache.selectedList as its check list, and that same list object is
 * later sent to UserFollowController when the title controller is tapped. After a successful
 * follow, and also on back, the page opens HomeActivity and finishes. It slides in from the bottom
 * and slides out to the bottom.
 */
package com.alrilin.core.module.user.ui.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welrozo.android.ui.activity.HPBaseActivity;
import com.alrilin.R;
import com.alrilin.core.common.ui.activity.SCActivity;
import com.alrilin.core.common.ui.callbacks.SCUICallback;
import com.alrilin.core.common.ui.view.xlistview.XListView;
import com.alrilin.core.module.client.ui.activity.HomeActivity;
import com.alrilin.core.module.user.bll.controller.UserFollowController;
import com.alrilin.core.module.user.ui.adapter.RecommendUserAdapter;
import com.alrilin.core.module.user.ui.viewcache.RecommendUserViewCache;
import com.alrilin.core.module.user.ui.viewmodel.RecommendViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐用户列表页面
 */
public class RecommendUserActivity extends SCActivity {

    private TextView tv_title_controller;
    private XListView xListView;

    private RecommendUserAdapter adapter;
    private RecommendUserViewCache viewCache;
    private UserFollowController controller;

    public static void startActivity(HPBaseActivity activity, List<RecommendViewModel> recommendViewModels) {
        RecommendUserViewCache viewCache = new RecommendUserViewCache();
        Bundle initBundle = new Bundle();
        // The whole list is added as a single element, so the bundle's "recommends" list holds
        // exactly one entry.
        ArrayList arrayList = new ArrayList();
        arrayList.add(recommendViewModels);
        initBundle.putParcelableArrayList("recommends",arrayList);
        activity.goNextActivityWithData(viewCache, initBundle, RecommendUserActivity.class.getName());
        activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.none);
    }

    @Override
    public void initView(Bundle saveInstanceState) {
        super.initView(saveInstanceState);
        controller = new UserFollowController();
        viewCache = (RecommendUserViewCache) super.viewCache;
        setContentView(R.layout.activity_users_recommenduser_layout);
        tv_title_controller = (TextView) findViewById(R.id.tv_title_controller);
        xListView = (XListView) findViewById(R.id.xListView);
        xListView.setPullLoadEnable(false);
        xListView.setPullRefreshEnable(false);
        adapter = new RecommendUserAdapter(mInflater);
        // The adapter shares this list instance with toAddFollows, which sends it as the set of
        // users to follow.
        adapter.setCheckList(viewCache.selectedList);
        adapter.setData(viewCache.recommendViewModels);
        xListView.setAdapter(adapter);
    }

    private void toAddFollows() {
        // Only success is overridden: on success it moves on to HomeActivity, and on any other
        // outcome the page stays open.
        controller.toAddFollows(viewCache.selectedList, new SCUICallback() {
            @Override
            public void onSuccess(int flag) {
                super.onSuccess(flag);
                HomeActivity.startActivity(RecommendUserActivity.this);
                finish();
            }
        });
    }


    @Override
    public void initListener() {
        super.initListener();
        tv_title_controller.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toAddFollows();
            }
        });
    }

    /**
     * Same exit path as onBackPressed.
     */
    private void onClickCompeleted() {
        HomeActivity.startActivity(this);
        finish();
    }

    /**
     * Back never returns to the previous screen; it always starts HomeActivity and then closes
     * this page.
     */
    @Override
    public void onBackPressed() {
        HomeActivity.startActivity(this);
        finish();
    }

    @Override
    protected void doFinishActivityAnimation() {
        super.doFinishActivityAnimation();
        overridePendingTransition(R.anim.none, R.anim.slide_out_to_bottom);
    }
}
