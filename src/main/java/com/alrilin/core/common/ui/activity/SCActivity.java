/*
 * Base activity that ties each screen into app-wide state: it registers itself as alive on create
 * and removes itself on finish or destroy, counts itself as showing between start and stop, and
 * resumes and pauses the image loader and statistics with the screen. Subclasses supply a
 * controller through getController, which is destroyed with the activity, and a status-bar colour
 * through setStatusBarColor. It also launches the next screen with shared-element transitions and
 * offers empty hooks for animations, events and list dialogs.
 */
package com.alrilin.core.common.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.transition.Slide;
import android.transition.TransitionSet;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.welrozo.android.ui.activity.HPBaseActivity;
import com.welrozo.android.ui.cache.ViewCache;
import com.welrozo.android.ui.exchangeModel.PageExchangeModel;
import com.welrozo.android.ui.helper.SystemBarTintManager;
import com.welrozo.android.util.HPLog;
import com.welrozo.android.util.HPStrUtil;
import com.alrilin.core.common.bll.controller.SCBaseController;
import com.alrilin.core.common.bll.event.SCEvent;
import com.alrilin.core.common.dal.imageloader.impl.ImageLoader;
import com.alrilin.core.common.ui.uicontroller.ActivityStateUIController;
import com.alrilin.statistics.StatisticsUtils;

import java.util.List;

public class SCActivity extends HPBaseActivity {

    private SCBaseController baseController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The controller is fetched before super.onCreate so it already exists during the base
        // class's creation work.
        this.baseController = getController();
        ActivityStateUIController.addALiveActivity(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * 用于创建Controller.
     * 
     * @return .
     */
    protected SCBaseController getController() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStateUIController.removeALiveActivity(this);
        if (baseController != null) {
            baseController.destroy();
        }
    }

    @Override
    protected void beforeInitView(Bundle savedInstanceState) {
        super.beforeInitView(savedInstanceState);
        // Translucent status flags exist only from API 19 (KitKat), so older devices keep the
        // default status bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            SystemBarTintManager systembarTintManager = new SystemBarTintManager(this);
            systembarTintManager.setStatusBarTintEnabled(true);
            systembarTintManager.setStatusBarTintColor(setStatusBarColor());
        }
    }

    public int setStatusBarColor() {
        // Opaque black in ARGB; subclasses override it to tint the status bar.
        return 0xFF000000;
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // OR sets only the translucent-status bit and AND with its complement clears only that
            // bit, leaving other window flags intact; setAttributes then applies the change.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ActivityStateUIController.addShowingActivity();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ActivityStateUIController.removeShowingActivity();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ImageLoader.onResume();
        StatisticsUtils.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ImageLoader.onPause();
        StatisticsUtils.onPause(this);
    }

    @SuppressLint("NewApi")
    protected void setupWindowAnimations() {
        TransitionSet sidesTransition = new TransitionSet();
        Slide slide = new Slide(Gravity.RIGHT);
        sidesTransition.addTransition(slide);
        getWindow().setEnterTransition(sidesTransition);
        getWindow().setEnterTransition(sidesTransition);
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void finish() {
        super.finish();
        // The finish animation hook runs after super.finish, and the activity leaves the alive
        // list now rather than waiting for onDestroy.
        doFinishActivityAnimation();
        ActivityStateUIController.removeALiveActivity(this);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        // The start-animation hook runs after every launch made through this overload.
        doStartActivityAnimation();
    }

    /**
     * Empty here; subclasses override it to animate.
     */
    protected void doFinishActivityAnimation() {
    }

    protected void doStartActivityAnimation() {
    }

    public void showToast(String text) {
        super.showToast(text, 0);
    }


    /**
     * 显示底部ListDialog列表
     *
     * @param list 要展示的数据列表
     */
    public void showBottomListDialog(List<String> list) {

    }


    @SuppressLint("NewApi")
    public void goNextActivityWithShareTransition(ViewCache viewCache, Bundle bundle, String fullpageClassName,
            int requestCode, Pair<View, String>... pairs) {
        // 没有共享元素时使用普通方式进入下一个activity
        if (pairs == null || pairs.length == 0) {
            goNextActivityWithDataForResult(viewCache, bundle, fullpageClassName, requestCode);
        } else {
            // Each pair maps a view to its transition name so the matching view in the next screen
            // animates from it.
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, pairs);
            Bundle mybundle = null;
            // Extras are built only when a viewCache is given; without one, the passed bundle is
            // not attached to the intent at all.
            if (viewCache != null) {
                mybundle = new Bundle();
                // 使用PageExchangeModel传送界面数据
                PageExchangeModel pageExchangeModel = new PageExchangeModel();
                pageExchangeModel.setViewCache(viewCache);
                pageExchangeModel.setInitBundle(bundle);
                // Both the view cache and the caller's bundle travel together under this one key.
                mybundle.putParcelable("key_page_exchangemodel", pageExchangeModel);
            }
            // An empty class name launches nothing; an unknown one is logged and likewise launches
            // nothing.
            if (!HPStrUtil.emptyOrNull(fullpageClassName)) {
                Intent intent;
                try {
                    intent = new Intent(getApplicationContext(), Class.forName(fullpageClassName));
                    if (mybundle != null) {
                        intent.putExtras(mybundle);
                    }
                    // ActivityCompat applies the scene-transition options bundle and passes
                    // requestCode for the result.
                    ActivityCompat.startActivityForResult(this, intent, requestCode,
                            options.toBundle());
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    HPLog.e(TAG, "next activity class is not found!");
                }
            }
        }
    }

    /**
     * Does nothing here; subclasses override it to handle SCEvent instances.
     */
    public void onEvent(SCEvent event) {

    }

}
