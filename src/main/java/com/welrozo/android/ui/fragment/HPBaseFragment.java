/*
 * Base for the app's fragments. It takes a ViewCache and a start-up Bundle from its arguments or
 * saved state, builds its view through the initView and initListener hooks, and runs initData on
 * every start. onCreate restores the cache, and onCreateView asks the subclass first for the view
 * and then for its listeners. onSaveInstanceState packs the cache back under the same key so it
 * survives recreation. Toast, dialog, progress and navigation calls are forwarded to the host
 * HPBaseActivity held in activity.
 */
package com.welrozo.android.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welrozo.android.app.HPBaseApplication;
import com.welrozo.android.ui.activity.HPBaseActivity;
import com.welrozo.android.ui.cache.ViewCache;
import com.welrozo.android.ui.exchangeModel.PageExchangeModel;
import com.welrozo.android.util.HPLog;
import com.welrozo.android.util.HPStrUtil;

public abstract class HPBaseFragment extends Fragment {
    protected View rootView;
    protected HPBaseActivity activity;
    private FrameLayout.LayoutParams layoutParamsWW;
    private FrameLayout.LayoutParams layoutParamsWF;
    private FrameLayout.LayoutParams layoutParamsFW;
    private FrameLayout.LayoutParams layoutParamsFF;
    protected String TAG;
    /**
     * Set in onCreate from the arguments or saved state. It stays null when neither carries a
     * PageExchangeModel.
     */
    protected ViewCache viewCache;
    private Bundle initBundle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // initView runs before initListener so that listeners can find views in the returned tree.
        // The base initView returns null, meaning no view.
        rootView = initView(inflater, (ViewGroup) container, savedInstanceState);
        initListener();
        return rootView;
    }

    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void initListener() {
    }

    /**
     * Wraps the cache and bundle in a PageExchangeModel under "key_page_exchangemodel", the key
     * onCreate reads. Call this before the fragment is added. A null cache leaves the arguments
     * untouched, so an initBundle is never sent on its own.
     */
    public static void setArgument(HPBaseFragment fragment, ViewCache viewCache, Bundle initBundle) {
        if (viewCache != null) {
            Bundle argument = new Bundle();
            PageExchangeModel pageExchangeModel = new PageExchangeModel();
            pageExchangeModel.setViewCache(viewCache);
            pageExchangeModel.setInitBundle(initBundle);
            argument.putParcelable("key_page_exchangemodel", pageExchangeModel);
            fragment.setArguments(argument);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // initViewCache is called only on this path, so a cache restored from saved state
            // below is not reinitialised.
            PageExchangeModel pageExchangeModel = getArguments().getParcelable("key_page_exchangemodel");
            if (pageExchangeModel != null) {
                viewCache = pageExchangeModel.getViewCache();
                initBundle = pageExchangeModel.getInitBundle();
                viewCache.initViewCache(initBundle);
            }
        }

        // Saved state is read after the arguments, so when both hold a model the saved one wins.
        // For example, the fragment gets the cache as it was at onSaveInstanceState rather than
        // the one first passed in.
        if (savedInstanceState != null) {
            PageExchangeModel pageExchangeModel = savedInstanceState.getParcelable("key_page_exchangemodel");
            if (pageExchangeModel != null) {
                viewCache = pageExchangeModel.getViewCache();
                initBundle = pageExchangeModel.getInitBundle();
            }
        }
        TAG = this.getClass().getSimpleName();
        // getHPActivity casts the host, so a host that is not an HPBaseActivity throws
        // ClassCastException here.
        activity = getHPActivity();
        // -2 is WRAP_CONTENT and -1 is MATCH_PARENT. So WW wraps both sides, WF wraps the width
        // and matches the height, FW is the reverse, and FF fills both.
        layoutParamsWW = new FrameLayout.LayoutParams(-2, -2);
        layoutParamsWF = new FrameLayout.LayoutParams(-2, -1);
        layoutParamsFW = new FrameLayout.LayoutParams(-1, -2);
        layoutParamsFF = new FrameLayout.LayoutParams(-1, -1);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, so initData fires again each time the fragment comes back to the
        // foreground, not only once.
        initData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Without a cache nothing is saved, and a recreated fragment falls back to its arguments.
        if (outState != null && viewCache != null) {
            PageExchangeModel baseExchangeModel = new PageExchangeModel();
            baseExchangeModel.setViewCache(viewCache);
            baseExchangeModel.setInitBundle(initBundle);
            outState.putParcelable("key_page_exchangemodel", baseExchangeModel);
        }
        super.onSaveInstanceState(outState);
    }

    public void initData() {
    }

    public void showToast(String text, int duration) {
        // Each wrapper below forwards to the host activity and does nothing while activity is
        // null, that is, before onCreate has run.
        if (activity != null && activity instanceof HPBaseActivity) {
            ((HPBaseActivity) activity).showToast(text, duration);
        }
    }

    public void showToast(int resId) {
        if (activity != null && activity instanceof HPBaseActivity) {
            ((HPBaseActivity) activity).showToast(resId);
        }

    }

    public void showToastInThread(int resId) {
        if (activity != null && activity instanceof HPBaseActivity) {
            ((HPBaseActivity) activity).showToastInThread(resId);
        }

    }

    public void showToastInThread(String toast) {
        if (activity != null && activity instanceof HPBaseActivity) {
            ((HPBaseActivity) activity).showToastInThread(toast);
        }

    }

    public void showProgressDialog() {
        if (activity != null && activity instanceof HPBaseActivity) {
            ((HPBaseActivity) activity).showProgressDialog();
        }

    }

    public void showProgressDialog(String message) {
        if (activity != null && activity instanceof HPBaseActivity) {
            ((HPBaseActivity) activity).showProgressDialog(message);
        }

    }

    public void showDialog(String title, String msg, DialogInterface.OnClickListener mOkOnClickListener) {
        if (activity != null && activity instanceof HPBaseActivity) {
            ((HPBaseActivity) activity).showDialog(title, msg, mOkOnClickListener);
        }

    }

    public AlertDialog showDialog(String title, View view, DialogInterface.OnClickListener mOkOnClickListener) {
        // The dialog-returning overloads give null when no host activity is set, so callers must
        // check the result before using it.
        if (activity != null && activity instanceof HPBaseActivity) {
            return ((HPBaseActivity) activity).showDialog(title, view, mOkOnClickListener);
        }
        return null;

    }

    public AlertDialog showDialog(String title, String msg) {
        if (activity != null && activity instanceof HPBaseActivity) {
            return ((HPBaseActivity) activity).showDialog(title, msg);
        }
        return null;
    }

    public AlertDialog showDialog(String title, View customView) {
        if (activity != null && activity instanceof HPBaseActivity) {
            return ((HPBaseActivity) activity).showDialog(title, customView);
        }
        return null;
    }

    public void removeProgressDialog() {
        if (activity instanceof HPBaseActivity) {
            ((HPBaseActivity) activity).removeProgressDialog();
        }

    }

    public void removeDialogInThread(int id) {
        if (activity instanceof HPBaseActivity) {
            ((HPBaseActivity) activity).removeDialogInThread(id);
        }
    }

    public HPBaseActivity getHPActivity() {
        return (HPBaseActivity) getActivity();
    }

    /**
     * Hands navigation to the host activity's method of the same name, and does nothing while
     * activity is null.
     */
    public void goNextActivityWithDataForResultAC(ViewCache viewCache, Bundle initBundle, String nextAcvivityClassName, int reqCode) {
        if (activity instanceof HPBaseActivity) {
            ((HPBaseActivity) activity).goNextActivityWithDataForResult(viewCache, initBundle, nextAcvivityClassName, reqCode);
        }
    }

    public void goNextActivityWithDataForResult(ViewCache viewCache, Bundle initBundle, String nextAcvivityClassName, int reqCode) {
        // bundle stays null when there is no cache. The Intent then carries no extras and
        // initBundle is dropped.
        Bundle bundle = null;
        if (viewCache != null) {
            bundle = new Bundle();
            PageExchangeModel pageExchangeModel = new PageExchangeModel();
            pageExchangeModel.setViewCache(viewCache);
            pageExchangeModel.setInitBundle(initBundle);
            bundle.putParcelable("key_page_exchangemodel", pageExchangeModel);
        }

        if (!HPStrUtil.emptyOrNull(nextAcvivityClassName)) {
            try {
                // Class.forName needs a fully qualified class name. An unknown name is logged
                // below and no activity starts.
                Intent intent = new Intent(HPBaseApplication.getInstance(), Class.forName(nextAcvivityClassName));
                if (bundle != null) {
                    intent.putExtras(bundle);
                }
                startActivityForResult(intent, reqCode);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                HPLog.e(TAG, "next activity class is not found!");
            }
        }
    }

    public void goNextActivityWithData(ViewCache viewCache, Bundle initBundle, String nextAcvivityClassName) {
        // -1 is the request code Android treats as asking for no result, so onActivityResult is
        // not called for this launch.
        this.goNextActivityWithDataForResult(viewCache, initBundle, nextAcvivityClassName, -1);
    }

    private String mProgressMessage = "请稍候...";
    /**
     * A Handler built without a Looper binds to the thread that constructs the fragment. A what of
     * 2 closes the progress dialog, 1 shows it with mProgressMessage, and 0 shows a short toast of
     * the "Msg" string from the message data.
     */
    private Handler baseHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    removeProgressDialog();
                    break;
                case 1:
                    showProgressDialog(mProgressMessage);
                    break;
                case 0:
                    if (activity instanceof HPBaseActivity)
                        ((HPBaseActivity) activity).showShortToast(msg.getData().getString("Msg"));
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
