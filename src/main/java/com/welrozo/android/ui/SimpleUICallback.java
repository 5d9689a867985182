/*
 * Empty UICallback methods, so subclasses override only the events they need.
 */
package com.welrozo.android.ui;

/**
 * 直接实现以简化实现类
 */
public class SimpleUICallback implements UICallback {

	@Override
	public void onSuccess(int id) {

	}

	@Override
	public void onSuccess(int id, Object o) {

	}

	@Override
	public void onFailue(int id, Throwable error) {

	}

	@Override
	public void onFailue(int id, Object obj, Throwable error) {

	}
}
