/*
 * Converts the loosely typed map from a JS event into a NewsJsParamsModel. It does this with the
 * shared Gson instance from GsonHelper.
 */
package com.alrilin.core.module.news.utils;

import com.google.gson.Gson;
import com.alrilin.core.common.utils.GsonHelper;
import com.alrilin.core.module.news.model.NewsJsParamsModel;

import java.util.Map;

public class JSParamsUtil {
    private final static String TAG = JSParamsUtil.class.getSimpleName();
    private static Gson gson = GsonHelper.getGsonInstance();

    public static NewsJsParamsModel getParams(Map<Object, Object> data) {
        NewsJsParamsModel params = null;
        try {
            // Serialises the map to JSON and parses that into the model, so keys map onto the
            // model's field names. Any exception is printed, and the method returns null.
            params = gson.fromJson(gson.toJson(data), NewsJsParamsModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }
}
