/*
 * Runs single transactions on a support FragmentManager, each committed with
 * commitAllowingStateLoss. None of them throws after the activity has saved its state, but such a
 * change can be lost if the activity is then recreated.
 */
package com.welrozo.android.ui.helper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * support FragmentManager上的常用Fragment操作
 */
public class HPFragmentHelper {

	/**
	 * 用fragment替换容器里的内容，不入回退栈
	 */
	public static void replaceFragment(FragmentManager fragmentManager, Fragment fragment, int containerId, String tag) {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.replace(containerId, fragment, tag);
		ft.commitAllowingStateLoss();
	}

	/**
	 * 页面的第一个fragment放进容器(容器里原有的，如重建后恢复的那个，被换掉)，不入回退栈
	 */
	public static void initFragment(FragmentManager fragmentManager, Fragment fragment, String tag, int containerId) {
		// This is the same transaction as replaceFragment, with tag and container in the other
		// order.
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.replace(containerId, fragment, tag);
		ft.commitAllowingStateLoss();
	}

	/**
	 * 带动画把fragment加到容器最上层并入回退栈(tag作回退栈名)，popBackStack回到上一个
	 */
	public static void addFragment(FragmentManager fragmentManager, Fragment fragment, int containerId, String tag,
			int enterAnim, int exitAnim, int popEnterAnim, int popExitAnim) {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.setCustomAnimations(enterAnim, exitAnim, popEnterAnim, popExitAnim);
		ft.add(containerId, fragment, tag);
		// add leaves the fragment below in the container; popping this entry removes the new one
		// with popExitAnim and uncovers the one below.
		ft.addToBackStack(tag);
		ft.commitAllowingStateLoss();
	}

	/**
	 * 移除fragment(对话框fragment按返回键时也走这里)
	 */
	public static void removeFragment(FragmentManager fragmentManager, Fragment fragment) {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.remove(fragment);
		ft.commitAllowingStateLoss();
	}
}
