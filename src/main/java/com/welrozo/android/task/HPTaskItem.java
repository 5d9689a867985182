package com.welrozo.android.task;

/**
 * 任务: the listener that does the work, and its result.
 */
public class HPTaskItem {

	/**
	 * Untyped: HPTask hands it the item, HPThread the item's result.
	 */
	public HPTaskItemCallback listener;

	private Object result;

	public Object getResult() {
		return result;
	}

	public void setResult(Object result) {
		this.result = result;
	}
}
