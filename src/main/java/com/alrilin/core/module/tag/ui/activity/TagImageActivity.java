/*
 * Shows the images of one tag in a three-column staggered grid with pull-to-refresh and load-more.
 * startActivity stores the tag id, name and user-tag flag in static fields and passes a
 * TagImageViewCache carrying the user id and tag id; initView then copies the statics into
 * per-instance fields. Every load goes through TagImageController with viewCache. Its success
 * callback refreshes the title, the adapter and the pull layout from viewCache.viewModel. Tapping
 * an image opens its trend detail.
 */
package com.alrilin.core.module.tag.ui.activity;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welrozo.android.util.HPDisplayUtil;
import com.alrilin.R;
import com.alrilin.core.app.SCApplication;
import com.alrilin.core.common.ui.activity.SCActivity;
import com.alrilin.core.common.ui.callbacks.SCUICallback;
import com.alrilin.core.common.ui.view.pullablelayout.PullRefreshLayout;
import com.alrilin.core.common.ui.view.pullablelayout.PullableCallback;
import com.alrilin.core.module.tag.bll.controller.TagImageController;
import com.alrilin.core.module.tag.ui.adapter.TagImageAdapter;
import com.alrilin.core.module.tag.ui.viewcache.TagImageViewCache;
import com.alrilin.core.module.tag.ui.viewmodel.TagImageViewModel;
import com.alrilin.core.module.trend.ui.activity.TrendDetailActvity;
import com.alrilin.core.module.trend.ui.adapter.TrendHotListAdapter;

public class TagImageActivity extends SCActivity {
    private TagImageViewCache viewCache;
    private TagImageController controller;
    private PullRefreshLayout pullRefreshLayout;
    private RecyclerView recyclerview;
    private TagImageAdapter adapter;

    private TextView tv_title;
    private ImageButton btn_back;

    /**
     * These are static, so they hold the values from the most recent startActivity call and are
     * shared by every instance. They are set before the activity is launched and copied into
     * per-instance fields in initView.
     */
    private static int tagId;
    private static String tagName;
    private static boolean isUserTag = false;

    /**
     * Per-instance copies taken in initView, so a later startActivity that overwrites the statics
     * does not change what this instance requests or shows.
     */
    private int currentTagId;
    private String currentTagName;
    private boolean currentIsUserTag;

    /**
     * The statics are written before the launch because the new activity's initView reads them.
     * viewCache carries only userId and, inside its view model, the tag id.
     */
    public static void startActivity(SCActivity activity, int userId, int tagId, String tagName, boolean isUserTag) {
        TagImageActivity.isUserTag = isUserTag;
        TagImageActivity.tagName = tagName;
        TagImageActivity.tagId = tagId;

        TagImageViewCache viewCache = new TagImageViewCache();
        viewCache.userId = userId;
        viewCache.viewModel = new TagImageViewModel();
        viewCache.viewModel.tagId = tagId;
        Bundle initBundle = new Bundle();
        activity.goNextActivityWithData(viewCache, initBundle, TagImageActivity.class.getName());
        
        // Slide-in animation for opening the screen; the back handlers use the reverse pair when
        // closing.
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    public void initView(Bundle saveInstanceState) {
        super.initView(saveInstanceState);
        this.viewCache = (TagImageViewCache) super.viewCache;
        this.controller = new TagImageController();
        currentTagId = tagId;
        currentTagName = tagName;
        currentIsUserTag = isUserTag;
        setContentView(R.layout.activity_tag_img_layout);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setTextColor(Color.BLACK);
        btn_back = (ImageButton) findViewById(R.id.btn_back);
        btn_back.setVisibility(View.VISIBLE);
        btn_back.setImageResource(R.drawable.ic_back_black);
        findViewById(R.id.layout_common_titlebar).setBackgroundColor(Color.WHITE);
        pullRefreshLayout = (PullRefreshLayout) findViewById(R.id.PullrefreshLayout);
        pullRefreshLayout.setPullRefreshEnable(true);
        recyclerview = (RecyclerView) findViewById(R.id.recycler_view);
        // Three columns scrolling vertically, with item heights allowed to differ between columns.
        StaggeredGridLayoutManager mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(3,
                StaggeredGridLayoutManager.VERTICAL);
        recyclerview.setHasFixedSize(false);
        recyclerview.setLayoutManager(mStaggeredGridLayoutManager);
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            // 3dp is converted to pixels once and applied to all four sides, so neighbouring items
            // end up 6dp apart and the outer edge gets 3dp.
            int padding = HPDisplayUtil.convertDIP2PX(SCApplication.getInstance(), 3.0F);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.left = padding;
                outRect.top = padding;
                outRect.right = padding;
                outRect.bottom = padding;
            }
        });

        adapter = new TagImageAdapter(mInflater);
        // The adapter is bound to the current list up front, and every successful load passes the
        // list to it again.
        adapter.setTagImageData(viewCache.viewModel.list);
        recyclerview.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // The first load passes isFresh as true, the same call that pull-to-refresh makes.
        toGetTagImages(true);
    }

    @Override
    public void initListener() {
        super.initListener();
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityCompat.finishAfterTransition(TagImageActivity.this);
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
        });

        pullRefreshLayout.setPullableCallback(new PullableCallback() {
            @Override
            public void onRefresh() {
                toGetTagImages(true);
            }

            @Override
            public void onLoadMore() {
                // Load-more passes isFresh as false, while refresh passes true.
                toGetTagImages(false);
            }
        });
        adapter.setOnRecyclerViewItemClickListener(new TrendHotListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes viewModel.list directly, so it has to match the list the
                // adapter was last given.
                TrendDetailActvity.startActivity(TagImageActivity.this,viewCache.viewModel.list.get(position).trendId, true);
            }
        });
    }

    /**
     * 获取标签下的trend
     */
    private void toGetTagImages(final boolean isFresh) {
        // The tag id and the user-tag flag come from this instance's copies, not from the statics.
        controller.toGetTagImagesList(viewCache, currentTagId, isFresh, currentIsUserTag, new SCUICallback() {
            @Override
            public void onSuccess(int resultCode) {
                super.onSuccess(resultCode);
                // The title shows the name followed by the total; for example, the name "sea" with
                // total 12 gives "sea(12)".
                tv_title.setText(currentTagName + "(" + viewCache.viewModel.total + ")");
                adapter.setTagImageData(viewCache.viewModel.list);
                pullRefreshLayout.stopRefresh(true);
                // The flag passed to stopLoadMore depends on lastId: any non-empty lastId gives
                // true, and a null or empty one gives false.
                if (viewCache.viewModel.lastId != null && viewCache.viewModel.lastId.length() > 0) {
                    pullRefreshLayout.stopLoadMore(true);
                } else {
                    pullRefreshLayout.stopLoadMore(false);
                }
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // Back finishes the screen with the reverse slide animation and returns false, while all
        // other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityCompat.finishAfterTransition(this);
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

}
