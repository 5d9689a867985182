package com.welrozo.android.ui;

/**
 * UI回调函数
 */
public interface UICallback {

	/**
	 * 运行成功
	 * 
	 * @param id
	 */
	public void onSuccess(int id);

	/**
	 * 运行成功
	 * 
	 * @param id
	 * @param o
	 */
	public void onSuccess(int id, Object o);

	/**
	 * 运行失败
	 * 
	 * @param id
	 * @param error 错误信息
	 */
	public void onFailue(int id, Throwable error);

	/**
	 * 运行失败
	 * 
	 * @param id
	 * @param obj
	 * @param error 错误信息
	 */
	public void onFailue(int id, Object obj, Throwable error);
}
