/*
 * Parses a response inside a task and reports the outcome: doTask gets a ParserTool from httpRes,
 * parses content with url and stores the result on the item; onTaskCompleted then sends a non-null
 * result to onSuccess and null to onFailue. Completion and cancellation clear the held references,
 * so each instance serves one task.
 */
package com.welrozo.android.task.callback;

import com.welrozo.android.global.HPHttpFactory;
import com.welrozo.android.parser.ParserCallback;
import com.welrozo.android.parser.ParserTool;
import com.welrozo.android.task.HPSimpleTaskCallback;
import com.welrozo.android.task.HPTaskItem;

public class PaserTaskCallback extends HPSimpleTaskCallback<HPTaskItem> {
	private String url;
	private String content;
	private HPHttpFactory httpRes;
	private ParserCallback parserCallback;

	public PaserTaskCallback(String url, HPHttpFactory httpRes, String content, ParserCallback parserCallback) {
		this.url = url;
		this.parserCallback = parserCallback;
		this.content = content;
		this.httpRes = httpRes;
	}

	@Override
	public void onTaskCompleted(HPTaskItem t) {
		Object object = t.getResult();
		if (object != null)
			parserCallback.onSuccess(object);
		else
			parserCallback.onFailue(null);

		parserCallback = null;
		content = null;
		httpRes = null;

	}

	@Override
	public void onCancelled(HPTaskItem t) {
		super.onCancelled(t);
		parserCallback = null;
		content = null;
		httpRes = null;
	}

	@Override
	public HPTaskItem doTask(HPTaskItem t) {
		ParserTool parserTool = httpRes.createParserTool();
		Object object = parserTool.paserObj(content, url, httpRes); // 开始解析

		Object obj = parserCallback.onPaserCompleted(object);
		// A non-null replacement wins: if the parser gives X and the hook returns Y, Y is stored;
		// if the hook returns null, X is kept.
		object = obj != null ? obj : object;

		t.setResult(object);
		return t;
	}

}
