/*
 * Issues the client module's three requests: init, upload token and guest recommendation. Each
 * method builds parameters with initParameter and creates an anonymous ClientHttpFactory whose
 * getParser picks the response parser. It hands both, with the endpoint path, to sendRequest and
 * returns its handle. The methods differ only in path and parser, so a new endpoint follows the
 * same pattern.
 */
package com.alrilin.core.module.client.bll.service;

import com.welrozo.android.net.AsyncHttpClient.RequestParams;
import com.welrozo.android.net.http.HPHttpCallback;
import com.welrozo.android.net.http.HPRequestHandle;
import com.welrozo.android.parser.Parser;
import com.alrilin.core.common.bll.service.BaseService;
import com.alrilin.core.module.client.app.ClientHttpFactory;
import com.alrilin.core.module.client.dal.parser.ClientInitModelParser;
import com.alrilin.core.module.client.dal.parser.GetGuestRecommendModelParser;
import com.alrilin.core.module.client.dal.parser.GetQiNiuTokenModelParser;

/**
 * 客户端Service类
 */
public class ClientService extends BaseService {

    /**
     * 初始化App
     */
    public HPRequestHandle init(HPHttpCallback callback) {
        RequestParams mParams = initParameter();

        // The parser must match the callback: ClientController's init callback converts an
        // InitModel.
        ClientHttpFactory httpFactory = new ClientHttpFactory() {
            @Override
            public Parser getParser() {
                return new ClientInitModelParser();
            }
        };

        return sendRequest(callback, mParams, ClientHttpFactory.REQ_URL_GET_CLIENT_INIT, true, httpFactory);
    }

    public HPRequestHandle getQiNiuToken(HPHttpCallback callback) {
        RequestParams mParams = initParameter();

        ClientHttpFactory httpFactory = new ClientHttpFactory() {
            @Override
            public Parser getParser() {
                return new GetQiNiuTokenModelParser();
            }
        };

        return sendRequest(callback, mParams, ClientHttpFactory.REQ_URL_GET_CLIENT_QINIU_TOKEN, true, httpFactory);
    }

    public HPRequestHandle guestRecommend(HPHttpCallback callback) {
        RequestParams mParams = initParameter();

        // GuestController's callback expects a GuestRecommendModel from this parser.
        ClientHttpFactory httpFactory = new ClientHttpFactory() {
            @Override
            public Parser getParser() {
                return new GetGuestRecommendModelParser();
            }
        };

        return sendRequest(callback, mParams, ClientHttpFactory.REQ_URL_GET_CLIENT_GUEST_RECOMMEND, true, httpFactory);
    }
}
