/*
 * Runs the first item's listener doTask and passes the same item to onTaskCompleted, or to the
 * listener's onCancelled when cancelled.
 */
package com.welrozo.android.task;

public class HPTask extends HPAsyncTask<HPTaskItem, Integer, HPTaskItem> {

	public HPTask() {
		super();
	}

	@Override
	protected HPTaskItem doInBackground(HPTaskItem... params) {
		// Only params[0] is used, so any further items are ignored.
		HPTaskItem taskItem = params[0];
		taskItem.listener.doTask(taskItem);
		return taskItem;
	}

	@Override
	protected void onPostExecute(HPTaskItem result) {
		super.onPostExecute(result);
		result.listener.onTaskCompleted(result);
	}

	@Override
	protected void onCancelled(HPTaskItem result) {
		super.onCancelled(result);
		result.listener.onCancelled(result);
	}

}
