/*
 * A bottom-anchored dialog listing text rows that come from a view model or from direct add calls.
 * The content view is inflated in the constructor but set only in onCreate. setData clears the
 * list and rebuilds the title, cancel row and items. Item rows report their zero-based index to
 * the listener, and the cancel row dismisses unless the listener returns true. show() sets the
 * window width and bottom gravity before each display.
 */
package com.alrilin.core.common.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrozo.android.util.HPDisplayUtil;
import com.welrozo.android.util.HPLog;
import com.welrozo.android.util.HPStrUtil;
import com.alrilin.R;

public class BottomListDialog extends Dialog {
    private static final String TAG = "BottomListDialog";
    private LayoutInflater mInflater;
    /**
     * A single params object shared by every row: full width, height wrapping the content.
     */
    private LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    private View rootView;
    private LinearLayout ll_list;
    private View line_cancle;
    private LinearLayout ll_cancel;
    private BottomListDialogViewModel viewModel;
    private OnBottomListDialogListener listener;

    public BottomListDialog(Context context) {
        super(context, R.style.BaseDialog);
        intView();
    }

    public BottomListDialog(Context context, int themeResId) {
        super(context, themeResId);
        intView();
    }

    protected BottomListDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        intView();
    }

    private void intView() {
        mInflater = LayoutInflater.from(getContext());
        rootView = mInflater.inflate(R.layout.dialog_bottom_list_layout, null);
        ll_list = (LinearLayout) rootView.findViewById(R.id.ll_list);
        line_cancle = rootView.findViewById(R.id.line_cancle);
        ll_cancel = (LinearLayout) rootView.findViewById(R.id.ll_cancel);

        getWindow().setGravity(Gravity.BOTTOM);
        // Clearing the decor view's padding lets the content reach the window edges.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // rootView is built in the constructor, so the add methods can run before the dialog is
        // first created.
        setContentView(rootView);
    }

    public void setData(BottomListDialogViewModel viewModel) {
        this.viewModel = viewModel;
        notifyData();
    }

    private void notifyData() {
        // Only the list is cleared. Once the separate cancel row has been shown, it stays visible
        // even if a later setData has empty cancelText.
        ll_list.removeAllViews();
        // viewModel and its itemTexts must be non-null, or this method throws
        // NullPointerException.
        String text = viewModel.title;
        if (!HPStrUtil.isEmpty(text)) {
            addTitle(text);
        }
        if (!HPStrUtil.isEmpty(viewModel.cancelText)) {
            addCancel(viewModel.cancelText);
        }
        // i counts items only, so a title does not shift positions: with a title and items A and
        // B, the title gets -1 and no click handler, A gets 0 and B gets 1.
        int i = 0;
        for (String t : viewModel.itemTexts) {
            addItemView(t, false, i);
            i++;
        }
    }

    public void addTitle(String text) {
        addItemView(text, true, -1);
    }

    /**
     * With no text, the cancel row keeps the label from its layout.
     */
    public void addCancel() {
        addCancel(null);
    }

    public void addCancel(String text) {
        line_cancle.setVisibility(View.VISIBLE);
        ll_cancel.setVisibility(View.VISIBLE);
        if (!HPStrUtil.isEmpty(text)) {
            TextView tv_text = (TextView) ll_cancel.findViewById(R.id.tv_text);
            tv_text.setText(text);
        }
        ll_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener returning true has handled the cancel itself and keeps the dialog
                // open; with no listener the dialog always dismisses.
                if (null == listener || !listener.onCancelClick()) {
                    dismiss();
                }
            }
        });
    }

    public void addItemView(String text, int position) {
        addItemView(text, false, position);
    }

    public void addItemView(String text, boolean isTitle, final int position) {
        LinearLayout child = (LinearLayout) mInflater.inflate(R.layout.item_dialog_bottom_list_layout, null);
        TextView tv_text = (TextView) child.findViewById(R.id.tv_text);
        tv_text.setText(text);
        if (isTitle) {
            // Title rows are greyed out and get no click listener.
            tv_text.setTextColor(getContext().getResources().getColor(R.color.color_gray_hint));
        } else {
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An item click never dismisses the dialog itself; with no listener it does
                    // nothing.
                    if (null != listener) {
                        listener.onItemClick(position);
                    }
                }
            });
        }
        ll_list.addView(child, mParams);
    }

    @Override
    public void show() {
        setWindowLayoutParams();
        super.show();
    }

    private void setWindowLayoutParams() {
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width comes from HPDisplayUtil.screenW, and both margins are zeroed to keep the
        // dialog flush.
        lp.width = HPDisplayUtil.screenW;
        lp.horizontalMargin = 0;
        lp.verticalMargin = 0;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp);
        HPLog.i(TAG, lp.toString());
        // Touching outside the window cancels the dialog.
        setCanceledOnTouchOutside(true);
    }

    public void setOnBottomListDialogListener(OnBottomListDialogListener listener) {
        this.listener = listener;
    }

    /**
     * No-op defaults; because onCancelClick returns false, the cancel row still dismisses.
     */
    public static class SimpleOnBottomListDialogListener implements OnBottomListDialogListener {
        @Override
        public boolean onCancelClick() {
            return false;
        }

        @Override
        public void onItemClick(int position) {
        }
    }

    public interface OnBottomListDialogListener {
        /**
         * Return true to keep the dialog open after a cancel click.
         */
        boolean onCancelClick();

        void onItemClick(int position);
    }
}
