/*
 * Keeps the app-initialization view model in a static field and in the "InitSP" SharedPreferences
 * file, as Gson JSON under "sp_initmodel". Writes update both. Reads use the field and fall back
 * to the stored JSON, so the data survives restarts and is shared by all InitService instances.
 */
package com.alrilin.core.module.client.bll.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.welrozo.android.util.HPStrUtil;
import com.alrilin.core.app.SCApplication;
import com.alrilin.core.common.utils.GsonHelper;
import com.alrilin.core.module.news.ui.viewmodel.InitViewModel;

/**
 * 初始化App的Service
 */
public class InitService {
    private static InitViewModel initViewModel;

    /**
     * Created when the class loads, so SCApplication's instance must exist before InitService is
     * first used.
     */
    private static final SharedPreferences sp = SCApplication.getInstance().getSharedPreferences("InitSP", Context.MODE_PRIVATE);


    public void setInitViewModel(InitViewModel newInitModelViewModel) {
        InitService.initViewModel = newInitModelViewModel;
        saveInitViewModelToSP(newInitModelViewModel);
    }

    /**
     * 保存初始化信息到本地
     *
     * @param initViewModel
     */
    private void saveInitViewModelToSP(InitViewModel initViewModel) {
        String userJsonString = GsonHelper.getGsonInstance().toJson(initViewModel);
        // commit writes synchronously on the calling thread.
        sp.edit().putString("sp_initmodel", userJsonString).commit();
    }

    public InitViewModel getInitViewModel() {
        if (initViewModel == null) {
            getInitViewModelFromSp();
        }
        return initViewModel;
    }

    /**
     * 发现Model空了的情况就去读SP，SP为空就返回空
     */
    private void getInitViewModelFromSp() {
        String initModelJsonString = sp.getString("sp_initmodel", "");
        // An empty or missing entry leaves the field null, which getInitViewModel then returns.
        if (!HPStrUtil.isEmpty(initModelJsonString)) {
            initViewModel = GsonHelper.getGsonInstance().fromJson(initModelJsonString, InitViewModel.class);
        }
    }
}
