/*
 * Dialog fragment that does not build its own dialog but asks for one by tag from a
 * HPCustomerFragmentCallBack. onCreate recovers the tag from the serialized builder that
 * HPDialogManager puts in the arguments. onCreateDialog then hands that tag to the target fragment
 * or, failing that, the hosting activity, whichever implements the callback.
 */
package com.welrozo.android.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.welrozo.android.ui.exchangeModel.DialogExchangeModel;
import com.welrozo.android.ui.fragment.HPBaseDialogFragment;

import java.io.Serializable;

public class HPCustomerDialogFragment extends HPBaseDialogFragment {
	public HPCustomerDialogFragment() {
	}

	public static HPCustomerDialogFragment getInstance(
			Bundle bundle) {
		HPCustomerDialogFragment dialogFragment = new HPCustomerDialogFragment();
		dialogFragment.setArguments(bundle);
		return dialogFragment;
	}

	public void onCreate(
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(getArguments() != null) {
			// The argument under this key is expected to be a DialogExchangeModelBuilder; creat()
			// rebuilds the model, and only its tag is kept here.
			Serializable builder = getArguments().getSerializable("HPBaseDialogFragment");
			DialogExchangeModel exchangeModel = ((DialogExchangeModel.DialogExchangeModelBuilder)builder).creat();
			if(exchangeModel != null) {
				mDialogTag = exchangeModel.getTag();
			}

		}
	}

	public Dialog onCreateDialog(
			Bundle savedInstanceState) {
		// Stays null, and is returned as null, when neither the target fragment nor the activity
		// implements the callback.
		Dialog dialog = null;
		Fragment tarFragment = getTargetFragment();
		FragmentActivity act = getActivity();
		// The dialog itself is supplied by the target fragment or, failing that, the activity
		if(tarFragment != null && tarFragment instanceof HPCustomerFragmentCallBack) {
			dialog = ((HPCustomerFragmentCallBack)tarFragment).getCustomerView(mDialogTag);
		}else if(act != null && act instanceof HPCustomerFragmentCallBack) {
			dialog = ((HPCustomerFragmentCallBack)act).getCustomerView(mDialogTag);
		}

		return dialog;
	}
}
