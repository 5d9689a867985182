/*
 * Keeps two settings both in memory and in a private SharedPreferences file named
 * "Setting_States": the push-notification flag and a list of UnionModel stored as JSON. Setters
 * update the field and write it through with a synchronous commit. Getters read from preferences
 * only while the field still holds its unloaded marker, which is -1 or null. One process-wide
 * instance comes from getInstance, which uses double-checked locking on a volatile field.
 */
package com.alrilin.core.module.my.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welrozo.android.util.HPStrUtil;
import com.alrilin.core.app.SCApplication;
import com.alrilin.core.common.utils.GsonHelper;
import com.alrilin.core.module.my.model.UnionModel;

import java.util.List;

public class MySettingStates {

    /**
     * -1 marks "not yet read from preferences"; 0 means off, and any other value counts as on.
     */
    private int pushStatus = -1;

    private List<UnionModel> unionList;

    private static volatile MySettingStates instance;

    private SharedPreferences sp;

    private static final String SETTING_PUSH_STATUS = "Setting_Push_Status";
    private static final String SETTING_UNITION_LIST = "Setting_Union_List";


    /**
     * Needs SCApplication.getInstance() to be ready, because the preferences file is opened here.
     */
    private MySettingStates() {
        sp = SCApplication.getInstance().getSharedPreferences("Setting_States", Context.MODE_PRIVATE);
    }

    public static MySettingStates getInstance() {
        if (instance == null) {
            synchronized (MySettingStates.class) {
                if (instance == null) {
                    instance = new MySettingStates();
                }
            }
        }
        return instance;
    }

    public void setPushStatus(int status) {
        this.pushStatus = status;
        savePushStatus();
    }

    public void setPushStatus(boolean status) {
        this.pushStatus = status ? 1 : 0;
        savePushStatus();
    }

    private void savePushStatus() {
        sp.edit().putInt(SETTING_PUSH_STATUS, pushStatus).commit();
    }

    private void getPushFromSP() {
        this.pushStatus = sp.getInt(SETTING_PUSH_STATUS, -1);
    }

    /**
     * When nothing is stored, the read returns -1 again, so the answer is true and the next call
     * reads preferences again.
     */
    public boolean getIsPush() {
        if (pushStatus == -1)
            getPushFromSP();
        return !(pushStatus == 0);
    }


    /**
     * A null list writes nothing, so setUnionList(null) keeps the earlier JSON, and getUnionList
     * then reloads it.
     */
    private void saveUnionList() {
        if(unionList!=null){
            String json = GsonHelper.getGsonInstance().toJson(unionList);
            sp.edit().putString(SETTING_UNITION_LIST, json).commit();
        }
    }

    private void getUnionListFromSp() {
        String json=sp.getString(SETTING_UNITION_LIST, null);
        // Absent or empty JSON leaves the field null.
        if(!HPStrUtil.isEmpty(json)){
            Gson gson=GsonHelper.getGsonInstance();
            unionList=gson.fromJson(json, new TypeToken<List<UnionModel>>(){}.getType());
        }
    }

    public void setUnionList(List<UnionModel> unionList) {
        this.unionList = unionList;

        saveUnionList();
    }

    public List<UnionModel> getUnionList() {
        if(unionList==null)
        getUnionListFromSp();
        return unionList;
    }
}
