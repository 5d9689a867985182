package com.alrilin.core.common.ui.callbacks;

import android.widget.Toast;

import com.welrozo.android.net.http.HPRequestHandle;
import com.welrozo.android.ui.UICallback;
import com.alrilin.core.app.SCApplication;
import com.alrilin.core.common.model.DefaultModel;
import com.alrilin.core.common.utils.ThrowableUtil;
import com.alrilin.core.module.user.app.LoginUserStates;

/**
 * Base request callback whose success and request hooks are empty for subclasses to fill. A
 * failure turns the throwable into a display message. The three-argument form also shows that
 * message as a toast and, when the response is a DefaultModel with status 700, calls
 * onLoginFailue. The send methods and checkRequestHandle only route to these hooks, so subclass
 * overrides decide what actually happens.
 */
public class SCUICallback implements UICallback {
    public int REQ_FALUIE_NO_NET = -3;
    public int REQ_SUCEES_HAS_NET = -2;

    @Override
    public void onSuccess(int taskID) {

    }

    @Override
    public void onSuccess(int taskID,
                          Object responseObject) {

    }

    public void onReqSuccess() {
    }

    public void onReqFailue() {
    }

    @Override
    public void onFailue(int taskID, Throwable throwable) {
        // This form only stores the message and shows no toast.
        msg = ThrowableUtil.getShowMsgByThrowable(throwable);
    }

    /**
     * Set by either onFailue and read by showToasting, so it holds the most recent failure's
     * message.
     */
    public String msg;

    public void showToasting() {
        Toast.makeText(SCApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailue(int taskID, Object object, Throwable throwable) {
        msg = ThrowableUtil.getShowMsgByThrowable(throwable);
        showToasting();
        if (object instanceof DefaultModel) {
            DefaultModel model = (DefaultModel) object;
            // status 700: login is no longer valid
            if (model.status == 700)
                onLoginFailue();
        }
    }

    public void onLoginFailue() {
        LoginUserStates.getInstance().licked();
    }

    public void sendSimpleSuccess() {
        // Passes -1 as the task id, which runs a subclass's onSuccess(int) override, such as the
        // list callbacks' adapter refresh.
        onSuccess(-1);
    }

    public void sendReqingSuccess() {
        onReqSuccess();
    }

    public void sendReqFaliue() {
        onReqFailue();
    }

    /**
     * A null handle means the request could not be sent; no toast is shown in that case.
     */
    public void checkRequestHandle(HPRequestHandle handle) {
        if (handle != null)
            onReqSuccess();
        else
            onReqFailue();
    }

}
