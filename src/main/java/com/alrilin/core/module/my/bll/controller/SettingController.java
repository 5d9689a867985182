/*
 * Builds the rows of the settings screen and fills the cache-size row once its size is reported.
 * addItemViewModels starts the size query and then adds the rows. The query's observer later
 * writes the formatted size into cacheViewModel, which replaces the placeholder text. The push
 * row's initial checked state comes from MySettingStates.
 */
package com.alrilin.core.module.my.bll.controller;

import android.content.Context;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.RemoteException;

import com.alrilin.core.module.my.app.MySettingStates;
import com.alrilin.core.module.my.ui.view.ItemLayout.ItemViewModel;
import com.alrilin.core.module.user.app.DataCleanManager;

import java.lang.reflect.Method;
import java.util.List;

public class SettingController extends MyBaseController {
    public static final int ID_ZHAOHAOANQUAN = 0;
    public static final int ID_XIAOXI = 1;
    public static final int ID_QINGLI = 2;
    public static final int ID_GUANYU = 3;
    public static final int ID_LOGOUT = 4;

    /**
     * Kept in a field so the size callback can update this row after the list is built.
     */
    public ItemViewModel cacheViewModel;
    public long cachesize = 0L;
    public Context context;

    /**
     * With no context, cache() throws inside its try block, and the cache row keeps its
     * placeholder text.
     */
    public SettingController() {
    }

    public SettingController(Context context) {
        this.context = context;
    }

    @Override
    public String getTitleName() {
        return "设置";
    }

    @Override
    public void addItemViewModels(List<ItemViewModel> itemViewModels) {
        // Started before cacheViewModel is assigned; the observer reads the field only when the
        // result arrives.
        cache();

        itemViewModels.add(ItemViewModel.createNormalViewModel(ID_ZHAOHAOANQUAN, "账号安全", null));
        itemViewModels.add(ItemViewModel.createCheckBoxViewModel(ID_XIAOXI, "消息推送", MySettingStates.getInstance().getIsPush()));

        cacheViewModel = ItemViewModel.createNormalViewModel(ID_QINGLI, "清理缓存", "正在计算缓存...");
        itemViewModels.add(cacheViewModel);

        ItemViewModel aboutViewModel = ItemViewModel.createNormalViewModel(ID_GUANYU, "关于", null)
                .setItemTopMargin(30);
        itemViewModels.add(aboutViewModel);

        ItemViewModel aboutPureViewModel = ItemViewModel.createPureButtonViewModel(ID_LOGOUT, "退出登录")
                .setItemTopMargin(30);
        itemViewModels.add(aboutPureViewModel);


    }

    public void cache() {
        try {
            // 通过Context的getPackageManager()方法我们可以得到一个PackageManager对象
            PackageManager pm = context.getPackageManager();
            // getPackageSizeInfo is hidden from the public SDK, so it is looked up by reflection;
            // any lookup or invoke failure lands in the catch below.
            Method mathod = PackageManager.class.getMethod("getPackageSizeInfo", new Class[]{String.class, IPackageStatsObserver.class});
            // Queries sizes for the package name "com.alrilin" and reports back through the
            // observer.
            mathod.invoke(pm, new Object[]{"com.alrilin", new IPackageStatsObserver.Stub() {

                @Override
                public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) throws RemoteException {
                    // pStats.cacheSize此变量表示的是应用缓存的大小
                    long cachesize = pStats.cacheSize;

                    // Formats the cacheSize taken from the delivered stats.
                    String mCacheSize = DataCleanManager.getFormatSize(cachesize);
                    cacheViewModel.setDes(mCacheSize);
                }
            }});
        } catch (Exception e) {
            // Errors are only printed, and the rows are still added.
            e.printStackTrace();
        }
    }
}
