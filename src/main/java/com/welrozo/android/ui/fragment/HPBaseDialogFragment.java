/*
 * Loads a dialog's settings from its arguments in onCreate into fields that subclasses use to
 * build their views, and ties the closing paths together. Button closes and outside-tap closes go
 * through dismissSelf, which also drops the tag from the host HPBaseActivity's dialogFragmentTags.
 * Outside taps and back-key cancels are reported with the tag to an HPSpaceAndCancelCallBack when
 * one is found.
 */
package com.welrozo.android.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.welrozo.android.ui.activity.HPBaseActivity;
import com.welrozo.android.ui.dialog.HPSpaceAndCancelCallBack;
import com.welrozo.android.ui.exchangeModel.DialogExchangeModel;

import java.io.Serializable;

/**
 * 框架对话框fragment的基类。arguments里"HPBaseDialogFragment"下放的是DialogExchangeModelBuilder(见HPDialogManager)
 */
public class HPBaseDialogFragment extends DialogFragment {
	/** 显示时用的tag，回调时原样传回 */
	protected String mDialogTag;
	/** 按返回键能否关闭，HPBaseActivity.onKeyDown也读它 */
	public boolean bIsBackable;
	/** 点击空白处能否关闭 */
	public boolean bIsSpaceable;
	protected String mTitleTxt;
	protected String mContentTxt;

	/**
	 * 子类把它设给根布局：点击内容以外的区域时，可关闭则关闭并通知HPSpaceAndCancelCallBack.onSpaceClick
	 */
	protected View.OnClickListener mSpaceClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// When outside taps are not allowed, the tap is swallowed and the dialog stays open.
			if (bIsSpaceable) {
				// The callback is fetched before dismissSelf so it is chosen while the fragment is
				// still attached.
				HPSpaceAndCancelCallBack callBack = getSpaceAndCancelCallBack();
				dismissSelf();
				if (callBack != null) {
					callBack.onSpaceClick(mDialogTag);
				}
			}
		}
	};

	public HPBaseDialogFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no arguments, or with something other than a builder under the key, the fields keep
		// their defaults: null strings and both flags false, so the dialog cannot be cancelled.
		if (getArguments() != null) {
			Serializable builder = getArguments().getSerializable("HPBaseDialogFragment");
			if (builder instanceof DialogExchangeModel.DialogExchangeModelBuilder) {
				// Arguments survive recreation, so after a restart the same builder gives a fresh
				// model with the same settings.
				DialogExchangeModel exchangeModel = ((DialogExchangeModel.DialogExchangeModelBuilder) builder).creat();
				mDialogTag = exchangeModel.getTag();
				mTitleTxt = exchangeModel.getDialogTitle();
				mContentTxt = exchangeModel.getDialogContext();
				bIsBackable = exchangeModel.isBackable();
				bIsSpaceable = exchangeModel.isSpaceable();
			}
		}
		// 对话框窗口上的返回键由Dialog自己处理
		setCancelable(bIsBackable);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// This runs on cancel, not on dismiss, so closes through dismissSelf never report
		// onCanceled.
		super.onCancel(dialog);
		HPSpaceAndCancelCallBack callBack = getSpaceAndCancelCallBack();
		if (callBack != null) {
			callBack.onCanceled(mDialogTag);
		}
	}

	/**
	 * 关闭自己(允许在onSaveInstanceState之后)，并从宿主HPBaseActivity记录的tag里去掉
	 */
	public void dismissSelf() {
		FragmentActivity act = getActivity();
		if (act instanceof HPBaseActivity) {
			((HPBaseActivity) act).dialogFragmentTags.remove(mDialogTag);
		}
		dismissAllowingStateLoss();
	}

	/** 目标fragment优先，其次是activity */
	private HPSpaceAndCancelCallBack getSpaceAndCancelCallBack() {
		Fragment tarFragment = getTargetFragment();
		FragmentActivity act = getActivity();
		if (tarFragment instanceof HPSpaceAndCancelCallBack) {
			return (HPSpaceAndCancelCallBack) tarFragment;
		} else if (act instanceof HPSpaceAndCancelCallBack) {
			return (HPSpaceAndCancelCallBack) act;
		}
		return null;
	}
}
