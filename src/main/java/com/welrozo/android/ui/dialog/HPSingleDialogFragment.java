/*
 * Builds a one-button dialog entirely in code, with no layout file. A full-screen FrameLayout
 * sends its taps to the base class's outside-tap handling, a centred white box holds title and
 * message, and an OK button sits at the bottom of the box. buildBox is shared with
 * HPExcuteDialogFragment, which adds its own button row to the box it returns. Tag, title and
 * message come from the fields HPBaseDialogFragment fills in onCreate.
 */
package com.welrozo.android.ui.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrozo.android.R;
import com.welrozo.android.ui.fragment.HPBaseDialogFragment;
import com.welrozo.android.util.HPDisplayUtil;
import com.welrozo.android.util.HPStrUtil;

/**
 * 单按钮对话框：标题、内容、一个确定按钮，点击经HPSingleDialogFragmentCallBack回调(目标fragment优先，其次activity)
 */
public class HPSingleDialogFragment extends HPBaseDialogFragment {
	public HPSingleDialogFragment() {
	}

	/**
	 * The arguments should hold a DialogExchangeModelBuilder under "HPBaseDialogFragment" for the
	 * base class to read.
	 */
	public static HPSingleDialogFragment getInstance(Bundle bundle) {
		HPSingleDialogFragment dialogFragment = new HPSingleDialogFragment();
		dialogFragment.setArguments(bundle);
		return dialogFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 与HPProgressDialogFragment相同：无边框，使用ThemeHolo
		setStyle(STYLE_NO_FRAME, R.style.ThemeHolo);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout layoutView = new FrameLayout(getActivity());
		layoutView.setOnClickListener(mSpaceClickListener);
		LinearLayout box = buildBox(this, layoutView, mTitleTxt, mContentTxt);

		Button btn = new Button(getActivity());
		btn.setId(R.id.single_btn);
		btn.setText(android.R.string.ok);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Target fragment and activity are read before dismissSelf, so the callback is
				// chosen while the fragment is still attached; if neither implements the callback,
				// the click only closes the dialog.
				Fragment tarFragment = getTargetFragment();
				Activity act = getActivity();
				dismissSelf();
				if (tarFragment instanceof HPSingleDialogFragmentCallBack) {
					((HPSingleDialogFragmentCallBack) tarFragment).onSingleBtnClick(mDialogTag);
				} else if (act instanceof HPSingleDialogFragmentCallBack) {
					((HPSingleDialogFragmentCallBack) act).onSingleBtnClick(mDialogTag);
				}
			}
		});
		box.addView(btn, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		return layoutView;
	}

	/**
	 * 在根布局中央建白底的内容框，放入标题(为空时不显示)和内容，返回内容框供放按钮。单/双按钮对话框共用
	 */
	static LinearLayout buildBox(HPBaseDialogFragment fragment, FrameLayout root, String title, String content) {
		Activity act = fragment.getActivity();
		// The 16dp padding also spaces the parts: half of it goes under the title and all of it
		// under the message, before the buttons.
		int padding = HPDisplayUtil.convertDIP2PX(act, 16);
		LinearLayout box = new LinearLayout(act);
		box.setId(R.id.content);
		box.setOrientation(LinearLayout.VERTICAL);
		box.setBackgroundColor(Color.WHITE);
		box.setPadding(padding, padding, padding, padding);
		// 吃掉内容框上的点击，只有框外的点击才算点击空白
		box.setClickable(true);
		// This is the screen width less 40dp on each side; e.g. if convertDIP2PX gives 120px for
		// 40dp, a 1080px screen gives 1080 - 240 = 840px.
		int width = act.getResources().getDisplayMetrics().widthPixels - HPDisplayUtil.convertDIP2PX(act, 40) * 2;
		FrameLayout.LayoutParams boxParams = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT);
		boxParams.gravity = Gravity.CENTER;
		root.addView(box, boxParams);

		// The title view is left out when the title is empty, but the message view is always
		// added, so content_text exists even with no message.
		if (!HPStrUtil.isEmpty(title)) {
			TextView titleView = new TextView(act);
			titleView.setText(title);
			titleView.setTextSize(17);
			titleView.setTextColor(Color.BLACK);
			titleView.setTypeface(Typeface.DEFAULT_BOLD);
			titleView.setGravity(Gravity.CENTER);
			titleView.setPadding(0, 0, 0, padding / 2);
			box.addView(titleView);
		}
		TextView contentView = new TextView(act);
		contentView.setId(R.id.content_text);
		if (!HPStrUtil.emptyOrNull(content)) {
			contentView.setText(content);
		}
		contentView.setTextSize(15);
		contentView.setTextColor(0xFF333333);
		contentView.setGravity(Gravity.CENTER);
		contentView.setPadding(0, 0, 0, padding);
		box.addView(contentView);
		return box;
	}
}
