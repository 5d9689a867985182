/*
 * Singleton uncaught-exception handler. init installs it as the process default and keeps the
 * earlier default. On a crash it reports the stack trace text through
 * HuPuMountInterface.reportError, flushes HupuMountHandler's buffer, then passes the exception on.
 */
package com.welrozo.statistics.control;

import android.content.Context;

import com.welrozo.statistics.HuPuMountInterface;
import com.welrozo.statistics.service.HupuMountHandler;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 未捕获异常处理：把异常堆栈作为错误事件存入本地库，再交给原来的处理器(系统默认会结束进程)
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static CrashHandler instance;
	private Context context;
	private Thread.UncaughtExceptionHandler defaultHandler;

	private CrashHandler() {
	}

	public static synchronized CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	public void init(Context context) {
		// The application context avoids holding on to an Activity for the life of the process.
		this.context = context.getApplicationContext();
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter writer = new StringWriter();
		ex.printStackTrace(new PrintWriter(writer));
		HuPuMountInterface.reportError(context, writer.toString());
		// 进程马上要结束，缓冲里的事件立即写库
		HupuMountHandler.getInstance(context).flush();
		// With no earlier handler, the exception goes no further from here.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
