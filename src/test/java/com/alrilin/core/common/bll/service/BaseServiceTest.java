/*
 * Checks the common request parameters. Overriding initParameter captures the params a service
 * sends; after waiting for the answer, the uuid, platform, version and login token are compared
 * with their sources and the sign is recomputed. A second case checks that a sign a service sets
 * itself is kept.
 */
package com.alrilin.core.common.bll.service;

import static org.junit.Assert.*;

import com.alrilin.core.app.SCApplication;
import com.alrilin.core.common.bll.callbacks.SCHttpCallback;
import com.alrilin.core.common.model.DefaultModel;
import com.alrilin.core.common.utils.RequestUtils;
import com.alrilin.core.module.client.bll.service.ClientService;
import com.alrilin.core.module.user.app.LoginUserStates;
import com.alrilin.core.module.user.bll.service.UserService;
import com.alrilin.testsupport.AppTestCase;
import com.welrozo.android.net.AsyncHttpClient.RequestParams;
import com.welrozo.android.util.HPDeviceInfo;

import org.junit.Test;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;


/** The params every request carries (BaseService.initParameter) and its sign. */
public class BaseServiceTest extends AppTestCase {

    /**
     * One-element arrays let the anonymous callback and service subclasses write results that the
     * test methods read.
     */
    private final RequestParams[] sent = new RequestParams[1];
    private final int[] answered = {0};

    private final SCHttpCallback callback = new SCHttpCallback() {
        @Override
        public void onRealSuccess(String content, DefaultModel model, String url, boolean isCache) {
            answered[0]++;
        }
    };

    @Test
    public void commonParamsAreSentAndSignedLast() {
        loginAsSeedUser();
        new ClientService() {
            @Override
            protected RequestParams initParameter() {
                // Captures the params the service builds while still returning them for the
                // request.
                return sent[0] = super.initParameter();
            }
        }.guestRecommend(callback);
        waitUntil("answer", () -> answered[0] == 1);

        // Copied so that removing sign below leaves the captured params untouched.
        Map<String, String> params = new HashMap<>(sent[0].urlParams);
        assertEquals(HPDeviceInfo.getDeviceInfo(SCApplication.getInstance()), params.get("uuid"));
        assertEquals("android", params.get("platform"));
        assertEquals(HPDeviceInfo.getAppVersion(SCApplication.getInstance()), params.get("v"));
        assertEquals(LoginUserStates.getInstance().getToken(), params.get("loginToken"));
        assertFalse(params.get("loginToken").isEmpty());
        // The sign is computed over every other param, so it is taken out before recomputing.
        String sign = params.remove("sign");
        assertEquals(RequestUtils.getRequestSign(params), sign);
    }

    @Test
    public void aSignTheServiceSetIsKept() {
        loginAsSeedUser();
        // Id of a seeded user, looked up on the server by mobile number.
        String userId = "" + server.userIdByMobile("13800000004");
        new UserService() {
            @Override
            protected RequestParams initParameter() {
                return sent[0] = super.initParameter();
            }
        }.addFollows(Collections.singletonList(userId), callback);
        waitUntil("answer", () -> answered[0] == 1);

        // addFollows signs its list as JSON-array text, which the sent params do not hold
        Map<String, String> signed = new HashMap<>(sent[0].urlParams);
        String sign = signed.remove("sign");
        // Puts back the JSON-array form of the id list, e.g. ["7"], so the sign matches what
        // addFollows signed.
        signed.put("userIds", "[\"" + userId + "\"]");
        assertEquals(RequestUtils.getRequestSign(signed), sign);
    }
}
