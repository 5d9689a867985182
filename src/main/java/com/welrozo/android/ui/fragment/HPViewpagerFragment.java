/*
 * Turns a ViewPager's visibility hints into onResumeForViewPager and onPauseForViewPager hooks for
 * subclasses.
 */
package com.welrozo.android.ui.fragment;

import android.os.Bundle;
import android.view.View;

public abstract class HPViewpagerFragment extends HPBaseFragment {
	boolean isRealShow = false;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		isRealShow = true;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// ViewPager may send hints before onCreate sets activity. Those hints are ignored, so the
		// hooks fire only after the fragment is created.
		if (activity != null) {
			if (isVisibleToUser) {
				onResumeForViewPager();
			} else {

				onPauseForViewPager();
			}
		}
	}

	protected void onResumeForViewPager() {
	}

	protected void onPauseForViewPager() {
	}

}
