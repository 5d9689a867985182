/*
 * Extends UIManager with user-feedback calls: toasts, progress dialogs and alert dialogs. These
 * match the wrappers HPBaseFragment forwards to its host activity.
 */
package com.welrozo.android.ui.uimanager;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

public interface PanleUIManager extends UIManager {

    public abstract void showToast(String text, int duration);

    public abstract void showToast(int resId);

    public abstract void showToastInThread(int resId);

    public abstract void showToastInThread(String toast);

    public abstract void showProgressDialog();

    public abstract void showProgressDialog(String message);

    public abstract void removeProgressDialog();

    public abstract void removeDialogInThread(int id);

    public abstract void showDialog(String title, String msg, DialogInterface.OnClickListener mOkOnClickListener);

    /**
     * The AlertDialog-returning overloads hand back the dialog so the caller can keep it and
     * dismiss or change it later.
     */
    public abstract AlertDialog showDialog(String title, View view, DialogInterface.OnClickListener mOkOnClickListener);

    public abstract AlertDialog showDialog(String title, String msg);

    public abstract AlertDialog showDialog(String title, View customView);

}
