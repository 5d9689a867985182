/*
 * Sends the account requests for mobile sign-up, mobile and account-name login, password recovery
 * and third-party authorization. Each method starts from initParameter, adds its own fields, picks
 * a response parser through an anonymous UserHttpFactory, and returns the handle from sendRequest
 * for a users/ endpoint. The code-request, code-check and password-recovery calls use
 * DefaultParser, while the register, login and authorize calls use GetSocialModelParser. The
 * mobile register, mobile login and recovery calls hash the password with one shared formula
 * before sending it.
 */
package com.alrilin.core.module.user.bll.service;

import com.welrozo.android.net.AsyncHttpClient.RequestParams;
import com.welrozo.android.net.http.HPHttpCallback;
import com.welrozo.android.net.http.HPRequestHandle;
import com.welrozo.android.parser.Parser;
import com.welrozo.android.util.HPMd5;
import com.alrilin.core.common.bll.service.BaseService;
import com.alrilin.core.common.dal.parser.DefaultParser;
import com.alrilin.core.module.user.app.UserHttpFactory;
import com.alrilin.core.module.user.dal.parser.GetSocialModelParser;

/**
 * Description: 权限服务
 */
public class LoginRegService extends BaseService {

    /**
     * 注册获取手机验证码
     */
    public HPRequestHandle getRegisterMobileCode(String mobile, HPHttpCallback callback) {
        // Every method builds its parameters from initParameter first, so whatever it supplies
        // goes out with each request.
        RequestParams params = initParameter();
        params.put("mobile", mobile);

        // The anonymous factory only overrides getParser and picks DefaultParser here. The
        // callback therefore receives DefaultParser's result, not the social model the login calls
        // parse.
        UserHttpFactory httpFactory = new UserHttpFactory() {
            @Override
            public Parser getParser() {
                return new DefaultParser();
            }
        };

        // Each method passes the same false flag and a users/ path naming its own endpoint, and
        // the handle returned by sendRequest is passed back to the caller.
        return sendRequest(callback, params, "users/getRegisterMobileCode", false, httpFactory);
    }

    /**
     * 验证码验证
     */
    public HPRequestHandle verifyMobileCode(String mobile, String code, HPHttpCallback callback) {
        // Sends the same mobile field as the code request plus the code the user entered.
        RequestParams params = initParameter();
        params.put("mobile", mobile);
        params.put("code", code);

        UserHttpFactory httpFactory = new UserHttpFactory() {
            @Override
            public Parser getParser() {
                return new DefaultParser();
            }
        };

        return sendRequest(callback, params, "users/verifyMobileCode", false, httpFactory);
    }

    /**
     * 手机注册
     */
    public HPRequestHandle mobileRegister(String mobile, String code, String userName, String password, String icon, int sex, String socialId, HPHttpCallback callback) {
        // Registration sends the same mobile and code fields that verifyMobileCode sends, along
        // with the profile fields; sex goes in as an int, and socialId is passed through.
        RequestParams params = initParameter();
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("userName", userName);
        // The password is joined with the fixed suffix "du" and MD5-hashed by HPMd5 before being
        // sent. Example: "abc" is sent as the MD5 of "abcdu". mobileLogin and retrievePassword use
        // the same formula, so all three must change together or the hashes sent at registration
        // and at login stop matching.
        params.put("password", HPMd5.MD5(password + "du"));
        params.put("icon", icon);
        params.put("sex", sex);
        params.put("socialId", socialId);

        // Registration, both logins and authorize all use GetSocialModelParser, so these four
        // deliver their responses through the same parser.
        UserHttpFactory httpFactory = new UserHttpFactory() {
            @Override
            public Parser getParser() {
                return new GetSocialModelParser();
            }
        };

        return sendRequest(callback, params, "users/mobileRegister", false, httpFactory);
    }

    /**
     * 手机登录
     */
    public HPRequestHandle mobileLogin(String mobile, String password, HPHttpCallback callback) {
        // The mobile login sends only the mobile number and the hashed password on top of the base
        // parameters.
        RequestParams params = initParameter();
        params.put("mobile", mobile);
        // This uses the same suffix-and-MD5 formula as mobileRegister, and a login only matches if
        // both hash the password identically.
        params.put("password", HPMd5.MD5(password + "du"));

        UserHttpFactory httpFactory = new UserHttpFactory() {
            @Override
            public Parser getParser() {
                return new GetSocialModelParser();
            }
        };

        return sendRequest(callback, params, "users/mobileLogin", false, httpFactory);
    }

    /**
     * 虎扑登录
     */
    public HPRequestHandle hupuLogin(String userName, String password, HPHttpCallback callback) {
        // The account-name login sends userName instead of a mobile number.
        RequestParams params = initParameter();
        params.put("userName", userName);
        // The password is put as passed in, and the suffix-and-MD5 step of the mobile methods is
        // not applied here.
        params.put("password", password);

        UserHttpFactory httpFactory = new UserHttpFactory() {
            @Override
            public Parser getParser() {
                return new GetSocialModelParser();
            }
        };

        return sendRequest(callback, params, "users/hupuLogin", false, httpFactory);
    }

    /**
     * 第三方登录(QQ,微信,微博)
     */
    public HPRequestHandle authorize(String openId, String accessToken, String type, String refreshToken, String expire, HPHttpCallback callback) {
        // All five third-party fields are sent as strings, including expire. They match the
        // OauthViewModel fields that SocialLoginService fills after authorization: openId,
        // accessToken, type, refreshToken and expire.
        RequestParams params = initParameter();
        params.put("openId", openId);
        params.put("accessToken", accessToken);
        params.put("type", type);
        params.put("refreshToken", refreshToken);
        params.put("expire", expire);

        // Authorization is parsed like a login, so the callback receives the same kind of result
        // as mobileLogin.
        UserHttpFactory httpFactory = new UserHttpFactory() {
            @Override
            public Parser getParser() {
                return new GetSocialModelParser();
            }
        };

        return sendRequest(callback, params, "users/authorize", false, httpFactory);
    }

    /**
     * 找回密码获取手机验证码
     */
    public HPRequestHandle getRetrieveMobileCode(String mobile, HPHttpCallback callback) {
        // This request has the same shape as getRegisterMobileCode, and only the endpoint path
        // tells the registration and recovery code flows apart.
        RequestParams params = initParameter();
        params.put("mobile", mobile);

        UserHttpFactory httpFactory = new UserHttpFactory() {
            @Override
            public Parser getParser() {
                return new DefaultParser();
            }
        };

        return sendRequest(callback, params, "users/getRetrieveMobileCode", false, httpFactory);
    }

    /**
     * 找回密码
     */
    public HPRequestHandle retrievePassword(String mobile, String code, String password, HPHttpCallback callback) {
        // Recovery sends the mobile number, the received code and the new password together in one
        // request.
        RequestParams params = initParameter();
        params.put("mobile", mobile);
        params.put("code", code);
        // The new password is hashed with the same formula as at registration and login, so it can
        // be used with mobileLogin afterwards.
        params.put("password", HPMd5.MD5(password + "du"));

        UserHttpFactory httpFactory = new UserHttpFactory() {
            @Override
            public Parser getParser() {
                return new DefaultParser();
            }
        };

        return sendRequest(callback, params, "users/retrievePassword", false, httpFactory);
    }
}
