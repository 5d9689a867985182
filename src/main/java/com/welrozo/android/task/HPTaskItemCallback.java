/*
 * Task listener contract: doTask does the work, plus cancellation, progress and inherited
 * completion notifications.
 */
package com.welrozo.android.task;

/**
 * 任务返回回调函数
 */
public interface HPTaskItemCallback<T> extends HPTaskOnCompleted<T> {

	/**
	 * 任务执行
	 * 
	 */
	public T doTask(T t);

	/**
	 * 任务取消事件
	 * 
	 * @param t
	 */
	public void onCancelled(T t);

	public void onTaskProgressChanged(Integer... values);
}
