/*
 * Stand-in for the Umeng update SDK (com.umeng.update.UmengUpdateAgent), which no Maven registry
 * serves. There is no update server here: the check keeps the settings it is given and finds no
 * update, so nothing is shown or downloaded.
 */
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {

    private static boolean sUpdateOnlyWifi = true;
    private static boolean sUpdateCheckConfig = true;
    private static boolean sDeltaUpdate = true;

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
        sUpdateOnlyWifi = onlyWifi;
    }

    public static void setUpdateCheckConfig(boolean checkConfig) {
        sUpdateCheckConfig = checkConfig;
    }

    public static void setDeltaUpdate(boolean deltaUpdate) {
        sDeltaUpdate = deltaUpdate;
    }

    public static void silentUpdate(Context context) {
        Log.i("UmengUpdateAgent", "update check (onlyWifi=" + sUpdateOnlyWifi + ", checkConfig=" + sUpdateCheckConfig
                + ", delta=" + sDeltaUpdate + "): no update");
    }
}
