/*
 * Shows one news item inside a template web page and handles its favorite, reply, share and login
 * actions. initData loads the template URL into the JockeyJSWebView, and the page-finished
 * callback then fetches the news details. The details are handed to the page as a "loadNewsData"
 * message, and the same fetch also sets the favorite icon, the reply badge and the share setup.
 * All of this state lives in the NewsDetailsViewCache, whose isWebViewLoaded and isInit flags
 * decide which steps initData repeats. When the static isLogin flag is false, a login bar replaces
 * the bottom controls, and its buttons start phone, register, "hupu" or social login.
 */
package com.alrilin.core.module.news.ui.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.alrilin.R;
import com.alrilin.core.app.SCHttpFactory;
import com.alrilin.core.common.ui.callbacks.SCUICallback;
import com.alrilin.core.common.ui.fragment.SCFragment;
import com.alrilin.core.common.ui.view.BadgeView;
import com.alrilin.core.common.ui.view.SCTitleBar;
import com.alrilin.core.common.ui.view.pullablelayout.PullRefreshLayout;
import com.alrilin.core.common.utils.GsonHelper;
import com.alrilin.core.module.client.bll.service.InitService;
import com.alrilin.core.module.h5.interfaces.H5Callback;
import com.alrilin.core.module.h5.interfaces.impl.SimpleH5Callback;
import com.alrilin.core.module.h5.view.JockeyJSWebView;
import com.alrilin.core.module.news.bll.controller.NewsDetailsController;
import com.alrilin.core.module.news.ui.activitys.NewsReplyListActivity;
import com.alrilin.core.module.news.ui.uicontroller.NewsReplyUIController;
import com.alrilin.core.module.news.ui.viewcache.NewsDetailsViewCache;
import com.alrilin.core.module.user.app.LoginUserStates;
import com.alrilin.core.module.user.bll.callbacks.SocialLoginCallback;
import com.alrilin.core.module.user.bll.controller.CollectModelController;
import com.alrilin.core.module.user.bll.controller.LoginController;
import com.alrilin.core.module.user.bll.service.SocialLoginService;
import com.alrilin.core.module.user.ui.activitys.LoginActivity;
import com.alrilin.core.module.user.ui.activitys.RegistActivity;
import com.alrilin.core.module.user.ui.uicontroller.LoginRegSuccessController;
import com.alrilin.core.module.user.ui.viewcache.BaseOauthViewCache;
import com.alrilin.core.module.user.ui.viewmodel.OauthViewModel;
import com.alrilin.share.CustomShareBoard;
import com.alrilin.statistics.StatisticsUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.Map;

/**
 * 资讯详情V
 */
public class NewsDetailsFragment extends SCFragment{

    private BadgeView replyCountBadge;
    private ImageButton btn_back;
    private ImageButton btn_comment;
    private ImageButton btn_favorite;
    private ImageButton btn_share;
    private JockeyJSWebView webView;
    private NewsDetailsController controller;
    private CollectModelController collectController;
    private LoginController loginController;
    private SCTitleBar titlebar;
    private ImageView iv_social_wechat;
    private ImageView iv_social_sina;
    private ImageView iv_social_qq;
    private ImageView iv_social_hupu;
    private Button btn_toLogin;
    private Button btn_toReg;
    private BaseOauthViewCache oauthViewCache;
    /**
     * Static, so every instance shares it. The two-argument newInstance overwrites it from the
     * bundle, which means the most recently created fragment sets the value that initView and the
     * favorite click read.
     */
    public static boolean isLogin = true;

    /**
     * 分享的管理中心
     */
    private UMSocialService mController;
    /**
     * Built in initView around the same NewsDetailsController that fetches the details, so JS
     * events from the page and the details fetch go through one controller.
     */
    private NewsReplyUIController replyUIController;

    /**
     * Typed alias of the base class's viewCache, assigned in initView; it carries newsId, the
     * loaded flags, jsonData and viewModel between the fetch and the click handlers.
     */
    private NewsDetailsViewCache viewCache;

    /**
     * The bundle carries "newsId" and, as "isLogin", whether a user is logged in now.
     */
    public static NewsDetailsFragment newInstance(int newsId){
        // A fresh view cache starts with both loaded flags at their defaults, so initData will
        // load the template page first.
        NewsDetailsViewCache viewCache = new NewsDetailsViewCache();
        Bundle bundle = new Bundle();
        bundle.putInt("newsId", newsId);
        bundle.putBoolean("isLogin", LoginUserStates.getInstance().isUserLogin());
        return NewsDetailsFragment.newInstance(viewCache, bundle);
    }

    public static NewsDetailsFragment newInstance(NewsDetailsViewCache viewCache, Bundle initBundle) {
        // Reads the flag before the fragment exists; a bundle without "isLogin" yields false,
        // which shows the login bar.
        isLogin = initBundle.getBoolean("isLogin");
        NewsDetailsFragment fragment = new NewsDetailsFragment();
        // setArgument stores the view cache that initView later reads back through
        // super.viewCache.
        setArgument(fragment, viewCache, initBundle); // 设置ViewCache和Argument
        return fragment;
    }

    /** {@inheritDoc} */
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The controllers are created here rather than in newInstance, so each created view gets
        // fresh ones.
        controller = new NewsDetailsController();
        collectController = new CollectModelController();
        replyUIController = new NewsReplyUIController(controller);
        // Downcast of the cache stored by setArgument; it fails if a different cache type was
        // passed in.
        viewCache = (NewsDetailsViewCache) super.viewCache;

        // Inflated with a null parent, so the root's layout params from XML are not applied
        // against the container.
        View view = inflater.inflate(R.layout.fragment_news_details_layout, null);
        LinearLayout ll_launcher_login_bar = (LinearLayout) view.findViewById(R.id.ll_launcher_login_bar);
        RelativeLayout layout_news_controller = (RelativeLayout) view.findViewById(R.id.layout_news_controller);
        btn_toLogin = (Button) view.findViewById(R.id.btn_toLogin);
        btn_toReg = (Button) view.findViewById(R.id.btn_toReg);
        iv_social_wechat = (ImageView) view.findViewById(R.id.iv_social_wechat);
        iv_social_sina = (ImageView) view.findViewById(R.id.iv_social_sina);
        iv_social_qq = (ImageView) view.findViewById(R.id.iv_social_qq);
        iv_social_hupu = (ImageView) view.findViewById(R.id.iv_social_hupu);

        // loginController and oauthViewCache are only created on this branch, and the social login
        // callbacks below depend on both.
        if(!isLogin){
            loginController = new LoginController();
            oauthViewCache = new BaseOauthViewCache();
            ll_launcher_login_bar.setVisibility(View.VISIBLE);
            layout_news_controller.setVisibility(View.GONE);
        }else{
            layout_news_controller.setVisibility(View.VISIBLE);
            ll_launcher_login_bar.setVisibility(View.GONE);
        }
        View layout_common_titlebar = view.findViewById(R.id.layout_common_titlebar);
        layout_common_titlebar.setBackgroundColor(Color.WHITE);
        TextView tv_title = (TextView) layout_common_titlebar.findViewById(R.id.tv_title);
        tv_title.setTextColor(Color.BLACK);
        tv_title.setText("资讯");
        btn_back = (ImageButton) view.findViewById(R.id.btn_back);
        btn_back.setVisibility(View.VISIBLE);
        btn_back.setImageResource(R.drawable.ic_back_black);

        btn_comment = (ImageButton) view.findViewById(R.id.btn_comment);
        btn_favorite = (ImageButton) view.findViewById(R.id.btn_favorite);
        btn_share = (ImageButton) view.findViewById(R.id.btn_share);

        // The badge is attached to the comment button and starts hidden; onSuccess of the details
        // fetch sets its text and visibility.
        replyCountBadge = new BadgeView(activity, btn_comment);

        FrameLayout fl_content = (FrameLayout) view.findViewById(R.id.fl_content);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        PullRefreshLayout pullRefreshLayout = new PullRefreshLayout(activity);

        // The web view is created in code, not from the layout, and is wrapped in a
        // PullRefreshLayout that fills fl_content through MATCH_PARENT params.
        webView = new JockeyJSWebView(activity);
        pullRefreshLayout.addView(webView);

        fl_content.addView(pullRefreshLayout, layoutParams);
        return view;
    }

    /** {@inheritDoc} */
    @Override
    public void initListener() {
        super.initListener();
        // Registers the reply controller's JS events on the web view before the H5 callback is
        // attached.
        replyUIController.setJockeyJsEvent(webView);
        webView.setH5Callback(h5Callback);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
                // Called right after finish so the closing screen uses the
                // in_from_left/out_to_right animations instead of the default transition.
                activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
        });

        // 评论
        btn_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.onEvent(getActivity(), "information_1", "Content", "comment");
                Bundle bundle = new Bundle();
                // The reply list is keyed by the same newsId, and the current view cache is passed
                // along with the bundle.
                bundle.putInt("newsId", viewCache.newsId);
                NewsReplyListActivity.startActivity(activity, viewCache, bundle);
            }
        });
        // 收藏的点击事件
        btn_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.onEvent(getActivity(), "information_1", "Content", "collect");
                // The statistics event is logged even when the user is not logged in; only the
                // collect request is skipped.
                if(!isLogin)return;
                // isCollect 0 adds a favorite and 1 removes it; any other value does nothing.
                if(viewCache.viewModel.isCollect == 0){
                    toAddCollect();
                }else if (viewCache.viewModel.isCollect == 1){
                    delAddCollect();
                }
            }
        });
        // 分享的点击事件
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.onEvent(getActivity(), "information_1", "Content", "share");
                //添加自定义面板
                CustomShareBoard shareBoard = new CustomShareBoard(getActivity());
                // The board is anchored to the window's decor view at the bottom with no offset.
                shareBoard.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }
        });
        btn_toLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.onEvent(getActivity(), "login_1", "noneLogin", "login");
                LoginActivity.startPhoneLogin(activity);
            }
        });
        btn_toReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.onEvent(getActivity(), "login_1", "noneLogin", "register");
                RegistActivity.startActivity(activity);
            }
        });
        iv_social_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.onEvent(getActivity(), "login_1", "noneLogin", "wechat");
                // The service is created lazily on the first social click and reused by all three
                // social buttons.
                if(null == service)
                    service = new SocialLoginService();
                // Only this button checks that the client app is installed before starting
                // authorization; otherwise it shows a toast.
                if (service.isClientInstalled(activity))
                    loginController.loginBySocial(activity, 0, socialLoginCallback, service);
                else
                    showToast("未安装该应用");
            }
        });
        iv_social_sina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.onEvent(getActivity(), "login_1", "noneLogin", "weibo");
                if(null == service)
                    service = new SocialLoginService();
                // The integer argument differs per button (0, 1 or 2) and selects the platform
                // inside loginController.
                loginController.loginBySocial(activity, 1, socialLoginCallback, service);
            }
        });
        iv_social_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.onEvent(getActivity(), "login_1", "noneLogin", "qq");
                if(null == service)
                    service = new SocialLoginService();
                loginController.loginBySocial(activity, 2, socialLoginCallback, service);
            }
        });
        iv_social_hupu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.onEvent(getActivity(), "login_1", "noneLogin", "hupu");
                // This login is started as a separate activity and does not use
                // socialLoginCallback.
                LoginActivity.startHupuLogin(activity);
            }
        });
    }

    /** {@inheritDoc} */
    @Override
    public void initData() {
        super.initData();

        // Three cases. If the template page has not loaded, load it, and onPageFinished fetches
        // the details. If it has loaded but details are not initialised, fetch directly. If both
        // are done, nothing is requested.
        if (!viewCache.isWebViewLoaded) {
            showProgressDialog();
            // The template URL comes from the init view model held by InitService.
            webView.loadUrl(new InitService().getInitViewModel().newsTemplateUrl);
        } else if (!viewCache.isInit) {
            showProgressDialog();
            // A false return means the request was not started, so the dialog shown just above
            // would never be removed by a callback.
            if (!toGetNewsDetails())
                removeProgressDialog();
        }
    }

    /** H5Callback回调 */
    private H5Callback h5Callback = new SimpleH5Callback(){

        @Override
        public void setJockeyEvents() {
            // Registers the "log" JS event name on the page.
            webView.onJSEvent("log");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Set before the fetch so a later initData call skips reloading the template.
            viewCache.isWebViewLoaded = true;
            if (!toGetNewsDetails()) {
                removeProgressDialog();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // On a page load error the details are never fetched; this only dismisses the dialog.
            removeProgressDialog();
        }

        @Override
        public Map<Object, Object> doPerform(Map<Object, Object> payload) {
            // Payloads that the page sends to native code are handled by the reply UI controller,
            // and its returned map goes back to the page.
            return replyUIController.doPerform(activity, payload);
        }
    };

    private boolean isFirst = true;
    /** 获取当前资讯的详情 */
    private boolean toGetNewsDetails(){

        // Returns the controller's result, which callers treat as whether a request was started;
        // the callback then fills the page and the native controls from viewCache.
        return controller.toGetNewsDetails(viewCache, new SCUICallback(){

            @Override
            public void onSuccess(int flag) {
                super.onSuccess(flag);

                removeProgressDialog();
                // The TypeToken keeps the generic Map type through erasure, so Gson builds a map
                // of the JSON in viewCache.jsonData that the page can receive.
                Map<Object, Object> payload = (Map<Object, Object>)
                        GsonHelper.getGsonInstance().fromJson(viewCache.jsonData,
                                new TypeToken<Map<Object, Object>>(){}.getType());

                // The template page is expected to render the item from this "loadNewsData"
                // message; it must already be loaded, which the call order from onPageFinished or
                // initData ensures.
                webView.sendMessageToJS("loadNewsData", payload, null);

                // Only 0 counts as not favorited here; any other value shows the favorited icon.
                if(viewCache.viewModel.isCollect == 0)
                    btn_favorite.setImageResource(R.drawable.btn_ic_details_notfavor);
                else
                    btn_favorite.setImageResource(R.drawable.btn_ic_details_favor);


                // For example, replyCount 12 shows "12" on the badge, while 0 or less hides the
                // badge if it is visible.
                if(viewCache.viewModel.newsBody.replyCount > 0){
                    replyCountBadge.setText("" + viewCache.viewModel.newsBody.replyCount);
                    replyCountBadge.toggle(true);
                }else{
                    if(replyCountBadge.isShown())
                        replyCountBadge.hide();
                }

                // 进行分享的服务设置
                mController = UMServiceFactory.getUMSocialService("com.umeng.share");
                // Runs on every successful fetch; the service is looked up by the same descriptor
                // each time, then QZONE and TENCENT are removed from the share platforms. The
                // platform handlers and content are added after that.
                mController.getConfig().removePlatform( SHARE_MEDIA.QZONE, SHARE_MEDIA.TENCENT);
                addWeiXin();
                addWeiBo();
                addQQ();
                // Content is set last, after the platform handlers are registered, and needs
                // viewModel.newsBody to be filled by the fetch.
                addShareContent();
            }

            @Override
            public void onFailue(int flag, Object obj, Throwable error) {
                super.onFailue(flag, obj, error);
                removeProgressDialog();
            }
        });
    }

    /**
     * 设置分享内容
     */
    private void addShareContent(){
        //qq分享内容
        QQShareContent qqShareContent = new QQShareContent();
        // Every share type uses the title as text and the first image of newsBody, so images must
        // hold at least one entry.
        qqShareContent.setShareContent(viewCache.viewModel.newsBody.title);
        qqShareContent.setTitle(viewCache.viewModel.newsBody.title);
        qqShareContent.setShareImage(new UMImage(getActivity(), viewCache.viewModel.newsBody.images.get(0).url));
        // Share link built from the HTTP base URL; newsId 42 gives base + "news/share?newsId=42".
        // The WeChat and circle contents use the same link.
        qqShareContent.setTargetUrl(SCHttpFactory.getUrl() + "news/share?newsId=" + viewCache.viewModel.newsBody.newsId);
        mController.setShareMedia(qqShareContent);

        // 微信分享内容
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setShareContent(viewCache.viewModel.newsBody.title);
        weixinContent.setTitle(viewCache.viewModel.newsBody.title);
        weixinContent.setTargetUrl(SCHttpFactory.getUrl() + "news/share?newsId=" + viewCache.viewModel.newsBody.newsId);
        weixinContent.setShareImage(new UMImage(getActivity(), viewCache.viewModel.newsBody.images.get(0).url));
        mController.setShareMedia(weixinContent);

        // 微信分享到朋友圈的分享内容
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setShareContent(viewCache.viewModel.newsBody.title);
        circleMedia.setTitle(viewCache.viewModel.newsBody.title);
        circleMedia.setShareImage(new UMImage(getActivity(), viewCache.viewModel.newsBody.images.get(0).url));
        circleMedia.setTargetUrl(SCHttpFactory.getUrl() + "news/share?newsId=" + viewCache.viewModel.newsBody.newsId);
        mController.setShareMedia(circleMedia);

        // 新浪分享的内容
        SinaShareContent shareContent = new SinaShareContent();
        // The Sina text has no title field or target URL, so the link goes inside the text. The
        // title is followed directly by the link with no separator, then a space and the
        // share_sina string.
        shareContent.setShareContent(viewCache.viewModel.newsBody.title +
                SCHttpFactory.getUrl() + "news/share?newsId=" + viewCache.viewModel.newsBody.newsId +
                " "+ getString(R.string.share_sina));
        shareContent.setShareImage(new UMImage(getActivity(), viewCache.viewModel.newsBody.images.get(0).url));
        mController.setShareMedia(shareContent);
    }

    /**
     *
     * 添加QQ平台到分享装备中
     */
    private void addQQ() {

        // These two strings identify the app to the QQ SSO handler, which registers itself with
        // the share SDK through addToSocialSDK.
        String appId = "YOUR_QQ_APP_ID";
        String appKey = "YOUR_QQ_APP_KEY";
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(getActivity(), appId, appKey);
        qqSsoHandler.addToSocialSDK();
    }

    /**
     *
     * 添加微博平台分享
     */
    private void addWeiBo() {
        // Registers the Sina SSO handler, which onActivityResult later finds by request code.
        mController.getConfig().setSsoHandler(new SinaSsoHandler());
    }

    /**
     *
     * 根据编写的参数添加 分享的平台
     */
    private void addWeiXin(){
        // 添加微信
        String appID = "YOUR_WECHAT_APP_ID";
        // The same credentials build two handlers, one for chat sharing and one with
        // setToCircle(true) for the circle target.
        String appSecret = "YOUR_WECHAT_APP_SECRET";
        UMWXHandler wxHandler = new UMWXHandler(getActivity(), appID, appSecret);
        // Both handlers turn off the image compression toast.
        wxHandler.showCompressToast(false);
        wxHandler.addToSocialSDK();

        // 添加微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(getActivity(), appID, appSecret);
        wxCircleHandler.showCompressToast(false);
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();

    }

    /** 收藏 */
    private void toAddCollect(){
        // The favorite state and icon change only on success; a failed request leaves both
        // unchanged.
        collectController.toAddCollect(viewCache.newsId, new SCUICallback() {
            @Override
            public void onSuccess(int flag) {
                super.onSuccess(flag);
                viewCache.viewModel.isCollect = 1;
                btn_favorite.setImageResource(R.drawable.btn_ic_details_favor);
            }
        });
    }

    /** 取消收藏 */
    private void delAddCollect(){
        // Mirrors toAddCollect: on success isCollect returns to 0 and the not-favorited icon is
        // shown.
        collectController.toDelCollect(viewCache.newsId, new SCUICallback() {
            @Override
            public void onSuccess(int flag) {
                super.onSuccess(flag);
                viewCache.viewModel.isCollect = 0;
                btn_favorite.setImageResource(R.drawable.btn_ic_details_notfavor);
            }
        });
    }

    /** 分享平台的SSO授权回调 */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // mController is only set after a successful details fetch, so results that arrive earlier
        // are ignored.
        if (mController == null) return;
        // The SSO handler is chosen by request code, and it completes the share platform's
        // authorization with the returned intent.
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /** 记录当前的service */
    private SocialLoginService service;
    /** socialCallback回调 {@link SocialLoginCallback}*/
    private SocialLoginCallback socialLoginCallback = new SocialLoginCallback() {
        // Chain: a social button starts authorization through loginController, onOauthSuccess
        // stores the result in oauthViewCache, and toLoginBySocial then logs in with it.
        @Override
        public void onOauthSuccess(int shareType, OauthViewModel viewModel) {
            showProgressDialog("授权成功，正在登录...");
            // Must be stored before toLoginBySocial, which reads it from oauthViewCache.
            oauthViewCache.oauthViewModel = viewModel;
            toLoginBySocial();
        }

        @Override
        public void onOauthStart(int shareType) {
            showProgressDialog("正在请求授权...");
        }

        @Override
        public void onOauthFailue(int shareType, String msg) {
            // Failure and cancel both end the flow: they show a message and remove the dialog
            // opened by onOauthStart.
            showToast(msg);
            removeProgressDialog();
        }

        @Override
        public void onOauthCancel(int shareType) {
            showToast("您已取消授权..");
            removeProgressDialog();
        }
    };

    /** 第三方登录 */
    private boolean toLoginBySocial(){
        // Uses the login controller overload that takes the cached OAuth result; the dialog from
        // onOauthSuccess is removed on both success and failure.
        return loginController.loginBySocial(oauthViewCache, new SCUICallback() {
            @Override
            public void onSuccess(int flag) {
                super.onSuccess(flag);
                // After login succeeds, oauthViewCache.socialViewModel is passed to the shared
                // login/registration success handler.
                removeProgressDialog();
                // 登录成功
                LoginRegSuccessController.onLoginRegSuccess(activity, oauthViewCache.socialViewModel);
            }

            @Override
            public void onFailue(int flag, Object obj, Throwable error) {
                super.onFailue(flag, obj, error);
                removeProgressDialog();
            }
        });
    }

}
