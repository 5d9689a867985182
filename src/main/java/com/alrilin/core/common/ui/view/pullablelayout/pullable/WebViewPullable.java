/*
 * Reports a WebView's top and bottom edges from its scroll position and turns large finger moves
 * into scroll notifications.
 */
package com.alrilin.core.common.ui.view.pullablelayout.pullable;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

/**
 下拉刷新 底部的 WebView View
 */
public class WebViewPullable extends BasePullable {

    private WebView webView;

    public WebViewPullable(WebView webView) {
        this.webView = webView;
        webView.setOnTouchListener(new View.OnTouchListener() {

            private float Y;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Y = event.getRawY();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        float currentY = event.getRawY();
                        // Y is reset on every move, so the 30-pixel threshold applies per move
                        // event: going from 100 to 120 notifies nothing, while 100 to 135 notifies
                        // once.
                        if (Math.abs(currentY - Y) >= 30 && lintener != null) {
                            lintener.onScolling();
                        }
                        Y = event.getRawY();
                        break;
                }
                // Returning false leaves the touch to the WebView's own scrolling.
                return false;
            }
        });
    }

    @Override
    public boolean canPullDown() {
        return webView.getScrollY() == 0;
    }

    @Override
    public boolean canPullUp() {
        // The bottom is reached when scrollY covers the scaled content minus the visible height:
        // content 1000 at scale 2 in an 800-pixel view needs a scrollY of 1200.
        return webView.getScrollY() >= webView.getContentHeight() * webView.getScale() - webView.getMeasuredHeight();
    }
}
