/*
 * Plugs InitModelParser into DefaultParser as the parser for the InitModel payload of a client
 * initialisation response.
 */
package com.alrilin.core.module.client.dal.parser;

import com.alrilin.core.common.dal.parser.BaseParser;
import com.alrilin.core.common.dal.parser.DefaultParser;
import com.alrilin.core.module.client.model.InitModel;

/**
 * 客户端初始化解析
 */

public class ClientInitModelParser extends DefaultParser<InitModel> {

    @Override
    public BaseParser<InitModel> getDataParser() {
        return new InitModelParser();
    }

}
