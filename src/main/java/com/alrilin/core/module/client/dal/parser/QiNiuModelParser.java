/*
 * Reads the Qiniu upload token and domain from a data object into a QiNiuModel.
 */
package com.alrilin.core.module.client.dal.parser;

import com.alrilin.core.common.dal.parser.BaseParser;
import com.alrilin.core.module.client.model.QiNiuModel;

import org.json.JSONObject;

/**
 * 七牛token解析
 */

public class QiNiuModelParser extends BaseParser<QiNiuModel> {
    @Override
    public QiNiuModel parser(JSONObject jsonObject) throws Exception {
        QiNiuModel data = new QiNiuModel();
        // optString gives an empty string when a key is absent, so neither field is left null.
        data.qiNiuToken = jsonObject.optString("qiNiuToken");
        data.domain = jsonObject.optString("domain");
        return data;
    }
}
