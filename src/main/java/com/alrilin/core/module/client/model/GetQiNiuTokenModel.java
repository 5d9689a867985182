package com.alrilin.core.module.client.model;

import com.alrilin.core.common.model.DefaultModel;

/**
 * 获取七牛token
 */

public class GetQiNiuTokenModel extends DefaultModel<QiNiuModel> {

}
