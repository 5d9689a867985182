/*
 * Hooks called when a ViewPager page is shown or hidden.
 */
package com.welrozo.android.ui.uimanager;

public interface ViewPagerRealShowHide {

	abstract void onResumeForViewPager();

	abstract void onPauseForViewPager();

}
