package com.alrilin.core.module.client.model;

import com.alrilin.core.common.model.DefaultModel;

/**
 * 客户端初始化解析
 */

public class ClientInitModel extends DefaultModel<InitModel> {

}
