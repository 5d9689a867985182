/*
 * Declares ten logging methods that each take a tag and a message and return an int; five of them
 * also take a Throwable. Implementations decide where output goes and what the int means.
 */
package com.alrilin.core.common.ui.view.photoview.log;

/**
 * An asbtract way to log messages.
 */
public interface Logger {

    public int v(String tag, String message, Throwable tr);
    public int d(String tag, String message, Throwable tr);
    public int i(String tag, String message, Throwable tr);
    public int w(String tag, String message, Throwable tr);
    public int e(String tag, String message, Throwable tr);
    public int v(String tag, String message);
    public int d(String tag, String message);
    public int i(String tag, String message);
    public int w(String tag, String message);
    public int e(String tag, String message);
}
