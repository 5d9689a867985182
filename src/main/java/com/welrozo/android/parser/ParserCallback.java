/*
 * Parse hooks: replace the parsed value, then report success or failure.
 */
package com.welrozo.android.parser;

public interface ParserCallback {

	public Object onPaserCompleted(Object t);

	public void onSuccess(Object object);

	public void onFailue(Object object);
}
