package com.welrozo.android.task;

/**
 * HPTaskItemCallback with nothing done on cancel or progress.
 */
public abstract class HPSimpleTaskCallback<T> implements HPTaskItemCallback<T> {

	@Override
	public void onCancelled(T t) {
	}

	@Override
	public void onTaskProgressChanged(Integer... values) {
	}
}
