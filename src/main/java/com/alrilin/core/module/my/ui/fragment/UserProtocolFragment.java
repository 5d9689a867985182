/*
 * Shows the service agreement page in a web view inside a pull-to-refresh layout, loading the
 * privacy URL from the init data.
 */
package com.alrilin.core.module.my.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alrilin.R;
import com.alrilin.core.common.ui.fragment.SCFragment;
import com.alrilin.core.common.ui.view.pullablelayout.PullRefreshLayout;
import com.alrilin.core.module.client.bll.service.InitService;
import com.alrilin.core.module.h5.view.JockeyJSWebView;

/**
 * 服务协议条款页面
 */

public class UserProtocolFragment extends SCFragment {

    private JockeyJSWebView webView;


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_protocol_layout, null);

        FrameLayout fl_content = (FrameLayout) view.findViewById(R.id.fl_content);
        // Makes the refresh layout fill fl_content.
        FrameLayout.LayoutParams layoutParams = new FrameLayout
                .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


        // Both views are built in code, and the web view is the refresh layout's only child.
        PullRefreshLayout pullRefreshLayout = new PullRefreshLayout(activity);
        webView = new JockeyJSWebView(activity);
        pullRefreshLayout.addView(webView);
        fl_content.addView(pullRefreshLayout, layoutParams);

        return view;
    }

    @Override
    public void initData() {
        super.initData();
        // Uses webView from initView, so it assumes initView has run before initData.
        webView.loadUrl(new InitService().getInitViewModel().privacyUrl);
    }
}
