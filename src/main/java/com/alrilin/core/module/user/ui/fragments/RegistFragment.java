/*
 * Base class for the registration pages. It provides one static RegController shared by every
 * subclass instance and a ChangePageCallback through which a page moves on to the next one.
 */
package com.alrilin.core.module.user.ui.fragments;

import android.os.Bundle;

import com.alrilin.core.common.ui.fragment.SCFragment;
import com.alrilin.core.module.user.bll.controller.RegController;
import com.alrilin.core.module.user.ui.callback.ChangePageCallback;

/**
 * 注册的fragment统一父类
 */
public abstract class RegistFragment extends SCFragment {
    /**
     * 所有的RegistFragemt共享同一个controller
     */
    protected static RegController controller;
    protected ChangePageCallback changePageCallback;//核心的回调机制

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Created only while the static field is null, so every later registration fragment reuses
        // the same controller and any state it holds.
        if (controller == null)
            controller = new RegController();
        super.onCreate(savedInstanceState);

    }

    /**
     * Must be called before a page reaches changePageCallback.
     */
    public void setChangePageCallback(ChangePageCallback changePageCallback) {
        this.changePageCallback = changePageCallback;
    }



    /**
     * 获取手机验证码
     * @param phoneNumber
     * @return
     */
    protected boolean toGetMobileCode(String phoneNumber) {
        // Returns the controller's boolean result unchanged.
        return controller.toGetMobileCode(phoneNumber);
    }

}
