/*
 * Single-method listener that receives a finished task's value.
 */
package com.welrozo.android.task;

/**
 * 任务完成事件
 */
public interface HPTaskOnCompleted<T> {

	public void onTaskCompleted(T t);
}
