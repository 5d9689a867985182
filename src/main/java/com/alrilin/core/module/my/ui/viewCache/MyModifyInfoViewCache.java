/*
 * Copies the logged-in user's userName, idiograph, icon and sex into editable fields when
 * initialised, and creates a fresh UploadViewModel for any new upload.
 */
package com.alrilin.core.module.my.ui.viewCache;

import android.os.Bundle;

import com.alrilin.core.common.ui.viewcache.SCViewCache;
import com.alrilin.core.module.upload.ui.viewmodel.UploadViewModel;
import com.alrilin.core.module.user.app.LoginUserStates;

public class MyModifyInfoViewCache extends SCViewCache {
    public String icon;
    public String username;
    public String jianjie;
    /**
     * Starts at -1, and initViewCache leaves it alone, so it stays -1 until other code assigns it.
     */
    public int type = -1;
    public int sex;
    public UploadViewModel uploadViewModel;
    
    
    @Override
    public void initViewCache(Bundle savedInstanceState) {
        // Each read calls getUserInfo again, so the user info must be non-null at init.
        username = LoginUserStates.getInstance().getUserInfo().userName;
        jianjie = LoginUserStates.getInstance().getUserInfo().idiograph;
        icon = LoginUserStates.getInstance().getUserInfo().icon;
        sex = LoginUserStates.getInstance().getUserInfo().sex;
        uploadViewModel = new UploadViewModel();
    }
}
