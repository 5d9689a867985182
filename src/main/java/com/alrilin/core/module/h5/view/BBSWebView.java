/*
 * A WebView that can claim a touch gesture from its parent, sets a window manager into a
 * WebView-internal callback by reflection, and ignores loadUrl once destroyed. Each constructor
 * ends in init, which makes the view its own touch listener. Call setMove before a gesture starts;
 * the next ACTION_DOWN then blocks parent interception until the gesture ends.
 */
package com.alrilin.core.module.h5.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import java.lang.reflect.Field;

/**
 * 通用WEBVIEW
 */

public class BBSWebView extends WebView implements View.OnTouchListener {
    boolean is_gone = false;
    /**
     * Set by setMove and cleared when a gesture ends, so it covers one gesture at a time.
     */
    private boolean isMove;
    boolean isDestroyed=false;
    View.OnLongClickListener mLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            return false;
        }
    };

    public BBSWebView(Context context) {
        super(context);
        init();
    }

    public BBSWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BBSWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint("NewApi")
    public BBSWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
        super(context, attrs, defStyle, privateBrowsing);
        init();
    }

    private void init() {
        isDestroyed=false;
        this.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The event always goes through normal WebView handling first, and that result is returned
        // unless the down case below overrides it.
        boolean ret = super.onTouchEvent(event);

        if (isMove) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Stops parent views from intercepting the gesture; returning true for the
                    // down event keeps the rest of the gesture coming to this listener.
                    this.requestDisallowInterceptTouchEvent(true);
                    ret = true;
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Gives interception back and disarms, so the next gesture behaves normally
                    // unless setMove is called again.
                    this.requestDisallowInterceptTouchEvent(false);
                    isMove = false;
                    break;
            }
        }

        return ret;
    }

    public void setMove() {
        isMove = true;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    /**
     * 设置 配置回调 接口 windowManager 的强制引用，避免被内存回收
     *
     * @param windowManager
     */
    public void setConfigCallback(WindowManager windowManager) {
        // Follows mWebViewCore, then mBrowserFrame, then the static sConfigCallback through their
        // field types; if any field is missing, the exception is swallowed and nothing changes.
        try {
            Field field = WebView.class.getDeclaredField("mWebViewCore");
            field = field.getType().getDeclaredField("mBrowserFrame");
            field = field.getType().getDeclaredField("sConfigCallback");
            field.setAccessible(true);
            Object configCallback = field.get(null);

            if (null == configCallback) {
                return;
            }

            field = field.getType().getDeclaredField("mWindowManager");
            field.setAccessible(true);
            field.set(configCallback, windowManager);
        } catch (Exception e) {

        }
    }

    @Override
    public void loadUrl(String url) {
        // After destroy, load requests are dropped instead of reaching the destroyed WebView.
        if(isDestroyed==false){
            super.loadUrl(url);
        }
    }
    @Override
    public void destroy() {

        // The flag is set before the platform teardown, so later loadUrl calls are already
        // blocked.
        isDestroyed=true;
        super.destroy();
    }
}
