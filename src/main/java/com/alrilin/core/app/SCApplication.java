/*
 * Sets up app-wide services when the process starts and keeps a static reference so other code can
 * use the application as a context. onCreate stores that reference first, then sets up display
 * sizes, statistics and the image loader, restores the saved login, and starts push according to
 * the user's push setting. goNextActivityWithData and showToast let code without an Activity open
 * a page by class name or show a toast from any thread.
 */
package com.alrilin.core.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.welrozo.android.app.HPBaseApplication;
import com.welrozo.android.ui.cache.ViewCache;
import com.welrozo.android.ui.exchangeModel.PageExchangeModel;
import com.welrozo.android.util.HPDisplayUtil;
import com.welrozo.android.util.HPLog;
import com.welrozo.android.util.HPStrUtil;
import com.welrozo.statistics.HuPuMountInterface;
import com.alrilin.core.common.dal.imageloader.impl.ImageLoader;
import com.alrilin.core.module.my.app.MySettingStates;
import com.alrilin.core.module.notice.bll.jpush.receiver.JPushController;
import com.alrilin.core.module.user.app.LoginUserStates;

/**
 * 应用的Application：启动时初始化屏幕尺寸、统计、图片加载、登录状态和推送；
 * 也作为全局Context，在没有Activity时跳转页面、弹出Toast
 */
public class SCApplication extends HPBaseApplication {

    private static final String TAG = "SCApplication";

    /**
     * Assigned once in onCreate and never cleared, so every later getInstance call returns the
     * same object.
     */
    private static SCApplication instance;

    /**
     * onCreate之前为null
     */
    public static SCApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // The base class runs its own setup before this one stores the instance and starts the
        // services.
        super.onCreate();
        // Assigned before the init calls below, so code that reads getInstance(), such as
        // FrescoImageLoader.init passing it to Fresco, gets a non-null context.
        instance = this;

        // 屏幕宽高，图片加载器和各列表的尺寸计算都会用到
        HPDisplayUtil.init(this);
        // 统计
        HuPuMountInterface.init(this);
        // 图片加载器(Fresco需要在SimpleDraweeView创建之前初始化)
        ImageLoader.init();
        // 读取本地保存的登录状态
        LoginUserStates.getInstance().getUserInfo();
        // 推送，按设置里的推送开关停止或恢复
        JPushController.getInstance().init(this);
        // Push is always initialized first; the saved switch then decides whether it is resumed
        // (true) or stopped (false) on each start.
        if (MySettingStates.getInstance().getIsPush()) {
            JPushController.getInstance().resumePush(this);
        } else {
            JPushController.getInstance().stopPush(this);
        }
    }

    /**
     * 没有Activity时跳转页面，参数同HPBaseActivity.goNextActivityWithData；
     * viewCache为空时initBundle也不传递
     */
    public void goNextActivityWithData(ViewCache viewCache, Bundle initBundle, String nextPageName) {
        // Stays null when viewCache is null, so the intent then carries no extras at all.
        Bundle extBundle = null;
        if (viewCache != null) {
            extBundle = new Bundle();
            PageExchangeModel model = new PageExchangeModel();
            model.setViewCache(viewCache);
            model.setInitBundle(initBundle);
            // viewCache and initBundle travel together as one Parcelable model under this key.
            extBundle.putParcelable("key_page_exchangemodel", model);
        }
        // A null or empty page name opens nothing and reports nothing.
        if (!HPStrUtil.emptyOrNull(nextPageName)) {
            try {
                // nextPageName must be a fully qualified Activity class name; an unknown name is
                // logged below and no page opens.
                Intent intent = new Intent(this, Class.forName(nextPageName));
                if (extBundle != null) {
                    intent.putExtras(extBundle);
                }
                // 从Application启动Activity需要新的任务栈
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                HPLog.e(TAG, "next activity class is not found!");
            }
        }
    }

    /**
     * 短Toast，非主线程调用时转到主线程
     */
    public void showToast(final String text) {
        // Already on the main thread: the toast is shown at once.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
        } else {
            // From any other thread the toast is posted to the main looper, so it is always
            // created and shown on the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(SCApplication.this, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
