/*
 * Runs each handler's doPerform on a shared background pool and reports its result back on the
 * main thread.
 */
package com.alrilin.core.common.dal.jockeyjs;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 异步的JockeyHandler：doPerform在后台线程执行(可以阻塞等待)，完成回调回到主线程
 */
public abstract class JockeyAsyncHandler extends JockeyHandler {

    /**
     * Cached pool: a new daemon thread is made when none is idle and idle ones are reused, so
     * blocking calls don't hold up one another or keep the process alive.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "JockeyAsyncHandler");
            thread.setDaemon(true);
            return thread;
        }
    });

    @Override
    public void perform(final Map<Object, Object> data, final OnCompletedListener onCompletedListener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The work runs off the main thread; only the completion with its result is posted
                // to the main looper.
                final Map<Object, Object> callbackData = doPerform(data);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        completed(onCompletedListener, callbackData);
                    }
                });
            }
        });
    }
}
