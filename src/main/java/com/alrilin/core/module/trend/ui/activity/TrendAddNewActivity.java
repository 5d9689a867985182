/*
 * Lets the user write text and arrange selected photos for a new trend post, then hands both to an
 * upload controller and returns to the home screen. The view cache is filled from the caller's
 * picture-selection cache and holds the selected files, their matrix states and the upload model.
 * When the screen closes without posting, the cache goes back in the result intent so the picker
 * can restore the selection. A photo-SDK instance is created in onStart and destroyed in onStop.
 * Preview results return through onActivityResult, which either refreshes the grid or, if no
 * photos remain, goes back to selection.
 */
package com.alrilin.core.module.trend.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.alrilin.R;
import com.alrilin.core.common.ui.activity.SCActivity;
import com.alrilin.core.module.client.ui.activity.HomeActivity;
import com.alrilin.core.module.news.ui.adapter.NewsReplysPhotoSelectAdapter;
import com.alrilin.core.module.pictureviewer.bll.controller.Carmera360Controller;
import com.alrilin.core.module.pictureviewer.ui.activity.PicturesPreviewActivity;
import com.alrilin.core.module.pictureviewer.ui.viewcache.PictureBaseSelectViewCache;
import com.alrilin.core.module.trend.bll.controller.TrendAddNewController;
import com.alrilin.core.module.trend.ui.adapter.TrendAddNewAdapter;
import com.alrilin.core.module.trend.ui.viewcache.TrendAddNewViewCache;
import com.alrilin.statistics.StatisticsUtils;

import us.pinguo.androidsdk.PGImageSDK;

/**
 * 发布新趋势
 */
public class TrendAddNewActivity extends SCActivity{

    /**
     * Passed with the start request so the caller can recognise this screen's result.
     */
    public static final int REQUEST_CODE = 22222;
    private TrendAddNewViewCache viewCache;
    private Button btn_sure,btn_cancel;
    private EditText et_trend_content;
    private TextWatcher textWatcher;
    private RecyclerView recycler_view;
    private ImageButton btn_share_wechat,btn_share_qq,btn_share_sina;
    private TrendAddNewAdapter adapter;

    private Carmera360Controller carmera360Controller;
    private PGImageSDK mPGImageSDK;

    public static void startActivity(SCActivity activity, PictureBaseSelectViewCache viewCache){
        TrendAddNewViewCache trendAddNewViewCache=new TrendAddNewViewCache();
        // A new TrendAddNewViewCache is filled through copy from the picker's cache, so this
        // screen works on its own cache object.
        trendAddNewViewCache.copy(viewCache);
        activity.goNextActivityWithDataForResult(trendAddNewViewCache,null,TrendAddNewActivity.class.getName(),REQUEST_CODE);
        activity.overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
    }

    @Override
    public void initView(Bundle saveInstanceState) {
        super.initView(saveInstanceState);
        viewCache=(TrendAddNewViewCache)super.viewCache;
        setContentView(R.layout.activity_trend_post_newtrend_layout);
        btn_sure=(Button)findViewById(R.id.btn_sure);
        btn_cancel=(Button)findViewById(R.id.btn_cancel);
        et_trend_content=(EditText) findViewById(R.id.et_trend_content);
        recycler_view=(RecyclerView) findViewById(R.id.recycler_view);
        btn_share_wechat = (ImageButton)findViewById(R.id.btn_share_wechat);
        btn_share_qq = (ImageButton)findViewById(R.id.btn_share_qq);
        btn_share_sina = (ImageButton)findViewById(R.id.btn_share_sina);

        // The photos are laid out in a vertical staggered grid of four columns.
        StaggeredGridLayoutManager mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);

        // The item count changes as photos are added or removed.
        recycler_view.setHasFixedSize(false);
        recycler_view.setLayoutManager(mStaggeredGridLayoutManager);
        adapter=new TrendAddNewAdapter(mInflater);
        recycler_view.setAdapter(adapter);
    }

    protected void onStart() {
        super.onStart();
        // Each visible period gets a fresh SDK instance. The adapter receives it before its data,
        // and the data is reloaded from the cache on every start so changes made while away show
        // up.
        carmera360Controller=new Carmera360Controller();
        mPGImageSDK = carmera360Controller.getNewPGImageSDK();
        adapter.setPGImageSDK(mPGImageSDK);
        adapter.setData(viewCache.getSelectedFiles(),viewCache.matrixStates);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Frees the SDK instance made in the matching onStart.
        carmera360Controller.destroyPGImageSDK(mPGImageSDK);
    }

    @Override
    public void initListener() {
        super.initListener();
        textWatcher=new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Each edit copies the whole text into the upload model, so onSure already has the
                // current content.
                String text=et_trend_content.getText().toString();
                viewCache.uploadViewModel.content=text;
            }
        };

        et_trend_content.addTextChangedListener(textWatcher);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records an analytics event before posting; the other buttons send similar events
                // under their own labels.
                StatisticsUtils.onEvent(getApplicationContext(),"publish_1","publishTrend","publish");
                onSure();
            }
        });
        adapter.setOnPhotoSelectClickListener(new NewsReplysPhotoSelectAdapter.OnPhotoSelectClickListener() {
            @Override
            public void onClickedImage(int position) {
                toPreview(position);
            }

            @Override
            public void onClickedDeleteImage(int position) {
                // Only the analytics event is sent here.
                StatisticsUtils.onEvent(getApplicationContext(),"publish_1","publishTrend","delete");
            }

            @Override
            public void onClickedAddImage() {
                StatisticsUtils.onEvent(getApplicationContext(),"publish_1","publishTrend","addPictuire");
                // Adding images means closing this screen back to the picker with result 2.
                toSelectImage();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.onEvent(getApplicationContext(),"publish_1","publishTrend","cancel");
                onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        et_trend_content.removeTextChangedListener(textWatcher);
    }

    private void onSure(){
        showProgressDialog();
        // The matrix states and selected files are copied into the upload model before it goes to
        // the controller, so the model carries everything to upload.
        viewCache.uploadViewModel.matrixStates = viewCache.matrixStates;
        viewCache.uploadViewModel.setUploadFiles(viewCache.getSelectedFiles());
        TrendAddNewController.newInstance(viewCache.uploadViewModel);

        // The screen finishes with RESULT_OK, then the home screen is started.
        toTrendList();
        HomeActivity.startActivity(this);
    }



    @Override
    public void onBackPressed() {
        Intent intent=new Intent();
        intent.putExtra("viewcache", viewCache);
        // At least one selected photo gives RESULT_FIRST_USER, and none gives 2. With three
        // photos, for example, the caller gets RESULT_FIRST_USER along with the cache.
        if (viewCache.getSelectedFileCount()>0) {
            setResult(RESULT_FIRST_USER, intent);
        }else {
            setResult(2,intent);
        }
        super.onBackPressed();
    }

    private void toSelectImage(){
        Intent intent=new Intent();
        intent.putExtra("viewcache", viewCache);
        // Result 2 with the cache lets the caller reopen selection with the current photos.
        setResult(2, intent);
        finish();

        overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
    }

    private void toPreview(int position){
        // The cache is marked with needFinish and from = 2 before it goes to the preview with the
        // tapped index. No shared-element pairs are passed.
        viewCache.needFinish=true;
        viewCache.from=2;
        PicturesPreviewActivity.startActivity(this,viewCache,position,new Pair[0]);
    }

    private void toBack(){
        Intent intent=new Intent();
        intent.putExtra("viewcache", viewCache);
        // Gives the same results as onBackPressed, but finishes directly with the exit slide.
        if (viewCache.getSelectedFileCount()>0) {
            setResult(RESULT_FIRST_USER, intent);
        }else {
            setResult(2,intent);
        }
        finish();
        overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);

    }


    private void toTrendList(){
        // RESULT_OK with no data tells the caller a post was handed off.
        setResult(RESULT_OK);
        finish();
        overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results under request code 7777 replace this cache's contents with the returned cache.
        // The grid changes only when isChanged is set. If the preview left, say, two photos, the
        // grid is refreshed; if it removed every photo, the count is 0 and the screen returns to
        // selection.
        if (requestCode==7777) {
            viewCache.copy((PictureBaseSelectViewCache)data.getSerializableExtra("viewcache"));
            if (viewCache.isChanged) {
                if (viewCache.getSelectedFileCount() > 0) {
                    adapter.setData(viewCache.getSelectedFiles(),viewCache.matrixStates);
                }else {
                    toSelectImage();
                }
            }
        }
    }
}
