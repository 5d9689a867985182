/*
 * Builds a two-button dialog in code. A full-screen frame takes outside taps, the shared white box
 * from HPSingleDialogFragment.buildBox holds title and message, and a row of cancel and OK buttons
 * sits under them. Each button resolves its callback, closes the dialog through dismissSelf, and
 * then reports which button was pressed along with the dialog's tag.
 */
package com.welrozo.android.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.welrozo.android.R;
import com.welrozo.android.ui.fragment.HPBaseDialogFragment;

/**
 * 双按钮(取消/确定)对话框，点击经HPExcuteDialogFragmentCallBack回调(目标fragment优先，其次activity)
 */
public class HPExcuteDialogFragment extends HPBaseDialogFragment {
	/**
	 * Empty public constructor, which the fragment framework needs to recreate the fragment; pass
	 * data through getInstance instead.
	 */
	public HPExcuteDialogFragment() {
	}

	/**
	 * The base class's onCreate reads the DialogExchangeModelBuilder from this bundle under the
	 * key "HPBaseDialogFragment"; without it, tag, title and message stay null.
	 */
	public static HPExcuteDialogFragment getInstance(Bundle bundle) {
		HPExcuteDialogFragment dialogFragment = new HPExcuteDialogFragment();
		dialogFragment.setArguments(bundle);
		return dialogFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_FRAME, R.style.ThemeHolo);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout layoutView = new FrameLayout(getActivity());
		layoutView.setOnClickListener(mSpaceClickListener);
		// buildBox adds the centred box to layoutView and returns it, so the button row added
		// below sits inside the box under the message.
		LinearLayout box = HPSingleDialogFragment.buildBox(this, layoutView, mTitleTxt, mContentTxt);

		LinearLayout btnLayout = new LinearLayout(getActivity());
		btnLayout.setOrientation(LinearLayout.HORIZONTAL);
		Button negtiveBtn = new Button(getActivity());
		negtiveBtn.setId(R.id.lef_btn);
		negtiveBtn.setText(android.R.string.cancel);
		negtiveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HPExcuteDialogFragmentCallBack callBack = getCallBack();
				dismissSelf();
				if (callBack != null) {
					callBack.onNegtiveBtnClick(mDialogTag);
				}
			}
		});
		Button positiveBtn = new Button(getActivity());
		positiveBtn.setId(R.id.right_btn);
		positiveBtn.setText(android.R.string.ok);
		positiveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HPExcuteDialogFragmentCallBack callBack = getCallBack();
				dismissSelf();
				if (callBack != null) {
					callBack.onPositiveBtnClick(mDialogTag);
				}
			}
		});
		// Zero width with weight 1 for each button splits the row evenly between the two.
		btnLayout.addView(negtiveBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		btnLayout.addView(positiveBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		box.addView(btnLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		return layoutView;
	}

	/** 在dismissSelf之前取，移除后getActivity为null */
	private HPExcuteDialogFragmentCallBack getCallBack() {
		Fragment tarFragment = getTargetFragment();
		Activity act = getActivity();
		if (tarFragment instanceof HPExcuteDialogFragmentCallBack) {
			return (HPExcuteDialogFragmentCallBack) tarFragment;
		} else if (act instanceof HPExcuteDialogFragmentCallBack) {
			return (HPExcuteDialogFragmentCallBack) act;
		}
		return null;
	}
}
