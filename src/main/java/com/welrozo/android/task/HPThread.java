/*
 * Runs an item's doTask on a new thread, then posts the item to a static handler that passes the
 * item's result to onTaskCompleted.
 */
package com.welrozo.android.task;

import android.os.Handler;
import android.os.Message;

import com.welrozo.android.global.HPAppData;

public class HPThread extends Thread {

	private static String TAG = HPThread.class.getSimpleName();

	private static final boolean D = HPAppData.DEBUG;

	/**
	 * The no-argument Handler binds to the looper of the thread that first loads this class.
	 */
	private static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			HPTaskItem item = (HPTaskItem) msg.obj;
			item.listener.onTaskCompleted(item.getResult());
		};
	};

	public HPTaskItem item = null;

	public void execute(HPTaskItem item) {
		this.item = item;
		// A Thread may be started only once, so each execute needs a new HPThread.
		this.start();
	}

	@Override
	public void run() {
		if (null != item && null != item.listener) {
			item.listener.doTask(item);
			Message msg = handler.obtainMessage();
			msg.obj = item;
			handler.sendMessage(msg);
		}
	}
}
