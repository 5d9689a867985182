package com.welrozo.android.task;

import android.os.AsyncTask;

/**
 * 异步任务: doInBackground runs on a worker thread, onPostExecute and onCancelled on the main
 * thread.
 */
public abstract class HPAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
