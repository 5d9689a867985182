/*
 * Holds the profile-completion screen state. initViewCache sets icon, name and password to empty
 * strings and reads mobile and code from the Bundle. It then replaces icon, sex and name with the
 * restored socialViewModel's userInfo when there is one.
 */
package com.alrilin.core.module.user.ui.viewcache;

import android.os.Bundle;

import com.alrilin.core.module.upload.ui.viewmodel.UploadViewModel;

/**
 * 完善资料缓存类
 */
public class PerfectInfoViewCache extends BaseLoginViewCache {

    public String icon;
    public String userName;
    public String mobile;
    public String code;
    /**
     * Sex is 2 unless the restored userInfo replaces it.
     */
    public int sex = 2;
    public String password;
    public long sendAgainTime = 60;
    public boolean isTimeStop = false;

    public UploadViewModel uploadViewModel;

    @Override
    public void initViewCache(Bundle bundle) {
        super.initViewCache(bundle);
        icon = "";
        userName = "";
        password = "";
        // The parent allows a null bundle, but these reads throw NullPointerException if it is
        // null.
        mobile = bundle.getString("mobile");
        code = bundle.getString("code");
        if (socialViewModel != null && socialViewModel.userInfo != null) {
            icon = socialViewModel.userInfo.icon;
            sex = socialViewModel.userInfo.sex;
            userName = socialViewModel.userInfo.userName;
        }
        uploadViewModel = new UploadViewModel();
    }
}
