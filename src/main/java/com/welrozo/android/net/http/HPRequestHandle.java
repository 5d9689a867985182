/*
 * Lets callers check whether a request finished or was cancelled, and cancel it.
 */
package com.welrozo.android.net.http;

public interface HPRequestHandle {
	public boolean isFinished();
	
	public boolean isCancelled();
	
	public boolean cancel(boolean mayInterruptIfRunning);
	
	boolean shouldBeGarbageCollected();
}
