/*
 * Creates dialog fragments and shows them. showHPDialog takes a ready model, while
 * showsSystemDialog first builds one from DialogRes entries for a dialog id. Both then follow the
 * same path: serialize the model's builder into a Bundle, choose the fragment class from the
 * DialogType, set the caller fragment as target, record the tag in the activity's
 * dialogFragmentTags, and add the fragment under that tag. Each fragment rebuilds the model from
 * the builder in its own onCreate.
 */
package com.welrozo.android.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.welrozo.android.ui.activity.HPBaseActivity;
import com.welrozo.android.ui.exchangeModel.DialogExchangeModel;
import com.welrozo.android.ui.fragment.HPBaseDialogFragment;

public class HPDialogManager {
	/**
	 * Request code for the target fragment; both methods pass the literal 8193, which equals this
	 * value.
	 */
	public static final int DIALOG_REQUEST_CODE = 8193;

	public HPDialogManager() {
	}

	/**
	 * Returns the shown fragment, or null when exchangeModel is null or its type matches no
	 * branch; in that case nothing is added or recorded.
	 */
	public static HPBaseDialogFragment showHPDialog(FragmentManager fragmentManager, DialogExchangeModel exchangeModel, Fragment fragment, HPBaseActivity act) {
		HPBaseDialogFragment dialogFragment = null;
		if(exchangeModel != null) {
			Bundle bundle = new Bundle();
			// The builder is stored rather than the model, because each fragment calls creat() on
			// it again to rebuild its own copy.
			bundle.putSerializable("HPBaseDialogFragment", exchangeModel.DialogExchangeModelBuilder_2);
			DialogType dialogType = exchangeModel.getDialogType();
			if(dialogType == DialogType.SINGLE) {
				dialogFragment = HPSingleDialogFragment.getInstance(bundle);
			}else if(dialogType == DialogType.EXCUTE) {
				dialogFragment = HPExcuteDialogFragment.getInstance(bundle);
			}else if(dialogType == DialogType.PROGRESS) {
				dialogFragment = HPProgressDialogFragment.getInstance(bundle);
			}else if(dialogType == DialogType.CUSTOMER) {
				dialogFragment = HPCustomerDialogFragment.getInstance(bundle);
			}

			if(dialogFragment != null) {
				if(fragment != null) {
					dialogFragment.setTargetFragment(fragment, 8193);
				}

				if(act != null) {
					// The tag is recorded before the transaction is committed, so the activity's
					// list also holds tags of dialogs still pending.
					act.dialogFragmentTags.add(exchangeModel.getTag());
				}

				FragmentTransaction ft = fragmentManager.beginTransaction();
				ft.add(dialogFragment, exchangeModel.getTag());
				// commitAllowingStateLoss lets the add go through even after the activity has
				// saved its state; the dialog may then be missing after a restore.
				ft.commitAllowingStateLoss();
			}

		}

		return dialogFragment;
	}


	/**
	 * Builds a back- and outside-tap-closable model from the DialogRes title, message and type for
	 * dialogId, then shows it like showHPDialog, but registers and adds it under the given tag.
	 * act must be non-null whenever DialogRes returns a title or message id of 0 or more.
	 */
	public static HPBaseDialogFragment showsSystemDialog(FragmentManager fragmentManager, int dialogId, String tag, Fragment fragment, HPBaseActivity act) {
		HPBaseDialogFragment dialogFragment = null;
		DialogExchangeModel.DialogExchangeModelBuilder builder = new DialogExchangeModel.DialogExchangeModelBuilder(DialogRes.getDialogType(dialogId), tag);
		builder.setBackable(true).setSpaceable(true);
		// A negative resource id means the dialog has no title or message
		int dialogTitleId = DialogRes.getTitle(dialogId);
		if(dialogTitleId > -1) {
			builder.setDialogTitle(act.getString(dialogTitleId));
		}else {
			// An id of -1 or lower gives an empty title; an empty message is set the same way
			// below.
			builder.setDialogTitle("");
		}

		int messageId = DialogRes.getMessage(dialogId);
		if(messageId > -1) {
			builder.setDialogContext(act.getString(messageId));
		}else {
			builder.setDialogContext("");
		}

		DialogExchangeModel exchangeModel = builder.creat();
		if(exchangeModel != null) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("HPBaseDialogFragment", exchangeModel.DialogExchangeModelBuilder_2);
			DialogType dialogType = exchangeModel.getDialogType();
			if(dialogType == DialogType.SINGLE) {
				dialogFragment = HPSingleDialogFragment.getInstance(bundle);
			}else if(dialogType == DialogType.EXCUTE) {
				dialogFragment = HPExcuteDialogFragment.getInstance(bundle);
			}else if(dialogType == DialogType.PROGRESS) {
				dialogFragment = HPProgressDialogFragment.getInstance(bundle);
			}else if(dialogType == DialogType.CUSTOMER) {
				dialogFragment = HPCustomerDialogFragment.getInstance(bundle);
			}

			if(dialogFragment != null) {
				if(fragment != null) {
					dialogFragment.setTargetFragment(fragment, 8193);
				}

				if(act != null) {
					act.dialogFragmentTags.add(tag);
				}

				FragmentTransaction ft = fragmentManager.beginTransaction();
				ft.add(dialogFragment, tag);
				ft.commitAllowingStateLoss();
			}

		}

		return dialogFragment;
	}
}
