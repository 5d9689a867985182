/*
 * Progress dialog fragment. onCreate reads tag, text, cancel flag and size from the builder in the
 * arguments. onCreateView inflates the layout, applies the text and an optional fixed size, and
 * wires a cancel button. Pressing cancel dismisses the dialog, then reports the tag through
 * HPSingleDialogFragmentCallBack, trying the target fragment first and then the activity.
 * setContentText updates the text while the dialog is on screen.
 */
package com.welrozo.android.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrozo.android.R;
import com.welrozo.android.ui.exchangeModel.DialogExchangeModel;
import com.welrozo.android.ui.fragment.HPBaseDialogFragment;
import com.welrozo.android.util.HPStrUtil;

import java.io.Serializable;

public class HPProgressDialogFragment extends HPBaseDialogFragment {
	/**
	 * Never changed in this class, so the tip text is always set to a single line.
	 */
	private boolean bIsSingleLine = true;
	/**
	 * Set from the model; it chooses the cancel button's visibility in onCreateView.
	 */
	private boolean bIsBussinessCancelable;
	private TextView mDlgContent;
	private RelativeLayout mMainLayout;
	/**
	 * Pixel sizes from the model; a 0 in either one keeps the layout's own size.
	 */
	private int iWidth;
	private int iHeight;
	private View mDlgButton;

	public HPProgressDialogFragment() {
	}

	public static HPProgressDialogFragment getInstance(
			Bundle bundle) {
		HPProgressDialogFragment dialogFragment = new HPProgressDialogFragment();
		dialogFragment.setArguments(bundle);
		return dialogFragment;
	}

	public void onCreate(
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(2, R.style.ThemeHolo);

		if(getArguments() != null) {
			Serializable builder = getArguments().getSerializable("HPBaseDialogFragment");
			DialogExchangeModel exchangeModel = ((DialogExchangeModel.DialogExchangeModelBuilder)builder).creat();
			if(exchangeModel != null) {
				mDialogTag = exchangeModel.getTag();
				mContentTxt = exchangeModel.getDialogContext();
				bIsBussinessCancelable = exchangeModel.isBussinessCancleable();
				iWidth = exchangeModel.getWidth();
				iHeight = exchangeModel.getHeight();
			}

		}
	}

	public View onCreateView(
			LayoutInflater inflater, ViewGroup container, 
			Bundle savedInstanceState) {
		View layoutView = inflater.inflate(R.layout.dialog_progress_layout, container, false);
		// Taps anywhere on the root view go to the inherited mSpaceClickListener.
		layoutView.setOnClickListener(mSpaceClickListener);
		mMainLayout = (RelativeLayout)layoutView.findViewById(R.id.process_main_layout);
		mDlgContent = (TextView)layoutView.findViewById(R.id.tip);
		// A null or empty text keeps the text the layout defines.
		if(!HPStrUtil.emptyOrNull(mContentTxt)) {
			mDlgContent.setText(mContentTxt);
		}

		// Only apply a fixed size when both dimensions were given
		if(iWidth != 0 && iHeight != 0) {
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(iWidth, iHeight);
			layoutParams.gravity = 17;
			mMainLayout.setLayoutParams(layoutParams);
		}

		mDlgContent.setSingleLine(bIsSingleLine);
		mDlgButton = layoutView.findViewById(R.id.btn_cancel);
		mDlgButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(
					View v) {
				Fragment tarFragment = getTargetFragment();
				Activity act = getActivity();
				// The dialog is dismissed before the callback runs, and the callback receives the
				// tag captured in onCreate.
				HPProgressDialogFragment.this.dismissSelf();
				if(tarFragment != null && tarFragment instanceof HPSingleDialogFragmentCallBack) {
					((HPSingleDialogFragmentCallBack)tarFragment).onSingleBtnClick(mDialogTag);
				}else if(act != null && act instanceof HPSingleDialogFragmentCallBack) {
					((HPSingleDialogFragmentCallBack)act).onSingleBtnClick(mDialogTag);
				}

			}
		});
		if(!bIsBussinessCancelable) {
			mDlgButton.setVisibility(8);
		}else {
			mDlgButton.setVisibility(0);
		}

		return layoutView;
	}

	/**
	 * Only call this after onCreateView has run, since mDlgContent is null before then.
	 */
	public void setContentText(String content) {
		mContentTxt = content;
		mDlgContent.setText(mContentTxt);
	}

	public void dismiss() {
		super.dismiss();
	}

	public void dismissSelf() {
		super.dismissSelf();
	}
}
