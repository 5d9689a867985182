/*
 * Creates and destroys PGImageSDK instances with the application context, and lists the filters as
 * an enum that pairs an effect string with a display label.
 */
package com.alrilin.core.module.pictureviewer.bll.controller;

import com.alrilin.core.app.SCApplication;
import com.alrilin.core.common.bll.controller.SCBaseController;

import us.pinguo.androidsdk.PGImageSDK;

/**
 * 360相机滤镜工具：创建、销毁PGImageSDK，以及可用的滤镜列表
 */
public class Carmera360Controller extends SCBaseController {

    /**
     * SDK授权key（原key不在仓库中，替代SDK不校验）
     */
    private static final String SDK_KEY = "";

    /**
     * Each call builds a new SDK instance; the caller owns it and should pass it to
     * destroyPGImageSDK when done.
     */
    public PGImageSDK getNewPGImageSDK() {
        return new PGImageSDK(SCApplication.getInstance(), SDK_KEY);
    }

    public void destroyPGImageSDK(PGImageSDK pgImageSDK) {
        // A null instance is ignored.
        if (pgImageSDK != null) {
            pgImageSDK.destroySDK();
        }
    }

    /**
     * 滤镜，NORMAL（原图）必须在第一位，滤镜列表默认选中第0个
     */
    public enum Carmera360 {
        NORMAL("Effect=Normal", "原图"),
        FRESH("Effect=Fresh", "清新"),
        WARM("Effect=Warm", "暖阳"),
        COOL("Effect=Cool", "冷调"),
        RETRO("Effect=Retro", "复古"),
        BLACK_WHITE("Effect=BlackWhite", "黑白");

        private String effect;
        private String des;

        Carmera360(String effect, String des) {
            this.effect = effect;
            this.des = des;
        }

        public String getEffect() {
            return effect;
        }

        public String getDes() {
            return des;
        }
    }
}
