/*
 * Holds the client endpoint paths that ClientService passes to sendRequest; ClientService
 * subclasses it anonymously to supply each request's parser.
 */
package com.alrilin.core.module.client.app;

import com.alrilin.core.app.SCHttpFactory;

/**
 * 工厂类
 */

public abstract class ClientHttpFactory extends SCHttpFactory {
    public static final String REQ_URL_GET_CLIENT_INIT = "client/init";
    public static final String REQ_URL_GET_CLIENT_QINIU_TOKEN = "client/qiNiuToken";
    public static final String REQ_URL_GET_CLIENT_GUEST_RECOMMEND = "client/guestRecommend";

}
