/*
 * Shows a pull-to-refresh list of recommended users and lets the viewer follow or unfollow each
 * one. The view cache comes from the base activity in initView and holds the list data and paging
 * flag. Every load and every follow change ends by handing the cache's list back to the adapter. A
 * follow-button click stores that row's model in the viewModel field, and the follow request or
 * the unfollow dialog reads it from there. Tapping a row opens that user's page with
 * shared-element animation, and tapping an image opens the trend it belongs to.
 */
package com.alrilin.core.module.trend.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alrilin.R;
import com.alrilin.core.common.ui.activity.SCActivity;
import com.alrilin.core.common.ui.callbacks.SCUICallback;
import com.alrilin.core.common.ui.callbacks.SCXListUICallback;
import com.alrilin.core.common.ui.view.dialog.BottomListDialog;
import com.alrilin.core.common.ui.view.xlistview.IXListViewListener;
import com.alrilin.core.common.ui.view.xlistview.XListView;
import com.alrilin.core.module.pictureviewer.ui.viewmodel.ImageViewModel;
import com.alrilin.core.module.trend.bll.controller.SuperStarListController;
import com.alrilin.core.module.trend.ui.adapter.SuperStarListAdapter;
import com.alrilin.core.module.trend.ui.viewcache.SuperStarListViewCache;
import com.alrilin.core.module.trend.ui.viewmodel.RecommendUserViewModel;
import com.alrilin.core.module.user.ui.activitys.UserPageActivity;

public class SuperStarListActivity extends SCActivity {


    //region ViewCache
    private SuperStarListViewCache viewCache;

    //endregion

    //region XListView
    private XListView xListView;
    //endregion

    //region Controller
    private SuperStarListController controller;
    //endregion

    //region CommonTitleView
    private TextView tv_title;
    //endregion

    //region 返回键
    private ImageButton btn_back;
    //endregion

    //region ViewModel
    private RecommendUserViewModel viewModel;
    //endregion

    private SuperStarListAdapter.OnImageClickListener listener = new SuperStarListAdapter.OnImageClickListener() {
        @Override
        public void onImageClick(ImageViewModel imagesViewModel) {
            // Opens the trend the tapped image belongs to, identified by the image model's
            // trendId.
            TrendDetailActvity.startActivity(SuperStarListActivity.this, imagesViewModel.trendId, true);
        }
    };

    //region Interface Collections
    //关注点击
    private View.OnClickListener userFocusClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The follow button's tag carries its row's model, and toAddFollows and
            // toDelUsersFollows read this field, so it must be set before either runs.
            viewModel = (RecommendUserViewModel) v.getTag();
            // isFollow 0 means not followed, so the follow request is sent at once. Any other
            // value, such as the 1 set after a successful follow, asks for confirmation first.
            if (viewModel.isFollow == 0) {
                //如果没有被关注就去关注
                toAddFollows();
            } else if (viewModel.isFollow != 0) {
                showDelDialog();
            }
        }
    };

    //endregion
    /***************
     * dialog
     ******************/
    private BottomListDialog delDialog;

    /**
     * Starts with a new view cache and an empty bundle. initData checks the cache's isInit flag to
     * decide whether to load the first page.
     */
    public static void startActivity(SCActivity context) {
        SuperStarListViewCache viewCache = new SuperStarListViewCache();
        Bundle initBundle = new Bundle();
        context.goNextActivityWithData(viewCache, initBundle, SuperStarListActivity.class.getName());
        // The right-to-left slide in pairs with the left-to-right slide used when the screen
        // closes.
        context.overridePendingTransition( R.anim.in_from_right, R.anim.out_to_left);
    }

    //region Overrides Methods Collections
    @SuppressLint("NewApi")
    @Override
    public void initView(Bundle saveInstanceState) {
        super.initView(saveInstanceState);
        // The base class supplies the cache passed in startActivity. The cast throws
        // ClassCastException if the screen was started with another cache type.
        viewCache = (SuperStarListViewCache) super.viewCache;
        controller = new SuperStarListController();
        setContentView(R.layout.activity_super_star_list_layout);
        View titleContainer = (View) findViewById(R.id.layout_common_titlebar);
        titleContainer.setBackgroundColor(Color.WHITE);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(getString(R.string.area));
        tv_title.setTextColor(Color.BLACK);

        btn_back = (ImageButton) findViewById(R.id.btn_back);
        btn_back.setVisibility(View.VISIBLE);
        btn_back.setImageResource(R.drawable.ic_back_black);

        xListView = (XListView) findViewById(R.id.xList_superstar_list);
        // Load-more is enabled only when the cache says more pages remain, while pull-to-refresh
        // is always on.
        xListView.setPullLoadEnable(viewCache.hasMore);
        xListView.setPullRefreshEnable(true);

        // The adapter must exist here because initListener and the load callback both use it.
        adapter = new SuperStarListAdapter(mInflater, listener, userFocusClickListener, this);
        // Filling the adapter straight from the cache shows any list the cache already holds
        // before a load finishes.
        adapter.setData(viewCache.superStarListViewModel.listData);
        xListView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // Loads only when the cache is not yet initialised, so a cache that already holds data is
        // not fetched again.
        if (!viewCache.isInit) {
            if (!toGetUsersSuperStarList(true)) {
            }
        }
    }

    /**
     * isRefresh true asks for the first page and false for the next one. The controller's boolean
     * is returned, and the list listeners treat false as "no request started" and stop their own
     * spinner.
     */
    private boolean toGetUsersSuperStarList(boolean isRefresh) {
        return controller.toGetUsersSuperStarList(viewCache, isRefresh, new SCXListUICallback(xListView, adapter, viewCache) {
            @Override
            public void onSuccess(int flag) {
                super.onSuccess(flag);
                // After the base callback runs, the adapter is reset from the cache's list so the
                // rows show what the controller stored there.
                adapter.setData(viewCache.superStarListViewModel.listData);
            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();
        xListView.setXListViewListener(new IXListViewListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped here only when no request starts; otherwise stopping is
                // left to the request's callback.
                if (!toGetUsersSuperStarList(true)) {
                    xListView.stopRefresh();
                }
            }

            @Override
            public void onLoadMore() {
                if (!toGetUsersSuperStarList(false)) {
                    xListView.stopLoadMore();
                }
            }
        });
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions run one ahead of the adapter's items, so the row at position 1
                // maps to item 0.
                RecommendUserViewModel viewModel = (RecommendUserViewModel) adapter.getItem(position - 1);
                // Pairs the row's avatar and name views with transition names so they animate into
                // the user page.
                UserPageActivity.startActivity(SuperStarListActivity.this, viewModel.userInfo, viewModel.isFollow,
                        Pair.create(view.findViewById(R.id.iv_superstar_icon), "IMAGE_USER_HEAD"),
                        Pair.create(view.findViewById(R.id.tv_superstar_username), "TEXT_USER_NAME"));
            }
        });
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAfterTransition plays the reverse shared-element transition where the
                // platform supports it and simply finishes otherwise. The slide animation follows.
                ActivityCompat.finishAfterTransition(SuperStarListActivity.this);
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
        });
    }
    //endregion

    //region私有方法集合
    private void toDelUsersFollows(){
        // The final local keeps the row chosen when the request was sent, even if another
        // follow-button click replaces the field before the response.
        final RecommendUserViewModel target = viewModel;
        controller.toDelUsersFollows(target, new SCUICallback() {
            @Override
            public void onSuccess(int flag) {
                super.onSuccess(flag);
                // The row is marked unfollowed locally, and the same list is handed back to the
                // adapter to redraw it without a reload.
                target.isFollow = 0;
                adapter.setData(viewCache.superStarListViewModel.listData);
            }

            @Override
            public void onFailue(int flag, Object obj, Throwable error) {
                super.onFailue(flag, obj, error);
            }

            @Override
            public void onReqSuccess() {
                super.onReqSuccess();
            }
        });
    }
    private void toAddFollows(){
        final RecommendUserViewModel target = viewModel;
        controller.toAddFollows(target, new SCUICallback() {
            @Override
            public void onSuccess(int flag) {
                super.onSuccess(flag);
                // After the toast, isFollow becomes 1, so the next click on this row opens the
                // unfollow dialog.
                showToast(R.string.has_been_concerned);
                target.isFollow = 1;
                adapter.setData(viewCache.superStarListViewModel.listData);
            }

            @Override
            public void onFailue(int flag, Object obj, Throwable error) {
                super.onFailue(flag, obj, error);
            }

            @Override
            public void onReqSuccess() {
                super.onReqSuccess();
            }
        });
    }
    /**
     * 显示删除关注的选择框
     */
    private void showDelDialog(){
        // The dialog is built once and reused. Its item handler calls toDelUsersFollows, which
        // reads the viewModel field at click time, so the one dialog works for whichever row was
        // clicked last.
        if (delDialog == null) {
            delDialog = new BottomListDialog(this);
            delDialog.setOnBottomListDialogListener(new BottomListDialog.SimpleOnBottomListDialogListener() {
                public void onItemClick(int position) {
                    super.onItemClick(position);
                    toDelUsersFollows();
                    delDialog.dismiss();
                }
            });
            // 初始化Dialog内容
            delDialog.addCancel("取消");
            delDialog.addTitle("确定不再关注此人?");
            // This is the dialog's only item, and the handler ignores the position, so choosing it
            // always unfollows.
            delDialog.addItemView("确定", false, 0);
        }
        delDialog.show();
    }
    //endregion
    //返回键回退
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag=true;
        // The hardware back key closes the screen the same way as the title-bar back button; other
        // keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityCompat.finishAfterTransition(SuperStarListActivity.this);
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            flag = false;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * Assigned in initView and used by the listeners, the load callback and the follow callbacks.
     */
    private SuperStarListAdapter adapter;

}
