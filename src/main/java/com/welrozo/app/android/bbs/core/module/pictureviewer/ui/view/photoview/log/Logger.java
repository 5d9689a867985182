/*
 * Declares a logger with verbose, debug, info, warning and error levels. Each level takes a tag
 * and a message, optionally a Throwable, and returns an int.
 */
package com.welrozo.app.android.bbs.core.module.pictureviewer.ui.view.photoview.log;

/**
 * An abstract definition of a Logger
 */
public interface Logger {
    int v(String tag, String msg);

    int v(String tag, String msg, Throwable tr);

    int d(String tag, String msg);

    int d(String tag, String msg, Throwable tr);

    int i(String tag, String msg);

    int i(String tag, String msg, Throwable tr);

    int w(String tag, String msg);

    int w(String tag, String msg, Throwable tr);

    int e(String tag, String msg);

    int e(String tag, String msg, Throwable tr);
}
