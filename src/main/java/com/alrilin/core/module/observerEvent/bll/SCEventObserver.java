/*
 * Keeps a process-wide list of subscriber objects and delivers each posted event to them by
 * reflection on the main thread. postEvent calls dispatch directly when already on the main
 * looper; otherwise it posts the call through a lazily created main-thread Handler. dispatch calls
 * every public onEvent method whose single parameter type accepts the event. A subscriber with
 * overloads for a class and its superclass therefore receives the same event more than once.
 * Exceptions thrown inside a handler are rethrown unwrapped.
 */
package com.alrilin.core.module.observerEvent.bll;

import android.os.Handler;
import android.os.Looper;

import com.welrozo.android.util.HPLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 事件总线：订阅者registEvent后，postEvent的事件在主线程交给订阅者的public onEvent(事件类型)方法，
 * 参数类型能接收该事件(同类或父类)的onEvent都会被调用
 */
public class SCEventObserver {

    private static final String TAG = "SCEventObserver";
    private static final String METHOD_NAME = "onEvent";

    /**
     * CopyOnWriteArrayList lets dispatch iterate while handlers register or unregister, without a
     * ConcurrentModificationException.
     */
    private static final CopyOnWriteArrayList<Object> subscribers = new CopyOnWriteArrayList<Object>();
    /**
     * Created on the first post from a background thread and guarded by the synchronized
     * getMainHandler.
     */
    private static Handler mainHandler;

    /**
     * 注册订阅者，重复注册只算一次
     */
    public static void registEvent(Object subscriber) {
        if (subscriber != null) {
            // addIfAbsent compares with equals, so two distinct subscribers that are equal count
            // as one.
            subscribers.addIfAbsent(subscriber);
        }
    }

    public static void unRegister(Object subscriber) {
        // Removing an object that was never registered, or null, changes nothing.
        subscribers.remove(subscriber);
    }

    /**
     * 发送事件，不在主线程时转到主线程分发
     */
    public static void postEvent(final Object event) {
        if (event == null) {
            return;
        }
        // A post from a background thread is delivered later, in the order of that Handler's
        // queue, rather than before postEvent returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch(event);
        } else {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    dispatch(event);
                }
            });
        }
    }

    private static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private static void dispatch(Object event) {
        // Iterates a snapshot taken when the loop starts, so a subscriber registered during
        // dispatch is not reached in this pass.
        for (Object subscriber : subscribers) {
            // 分发过程中已注销的订阅者不再收到
            if (!subscribers.contains(subscriber)) {
                continue;
            }
            // getMethods lists public methods, including inherited ones, so an onEvent declared in
            // a superclass also counts; a non-public onEvent is never found.
            for (Method method : subscriber.getClass().getMethods()) {
                Class<?>[] params = method.getParameterTypes();
                // isInstance accepts the exact class, its superclasses and its interfaces; for
                // example, an onEvent(Object) receives every event.
                if (METHOD_NAME.equals(method.getName()) && params.length == 1
                        && params[0].isInstance(event)) {
                    invoke(subscriber, method, event);
                }
            }
        }
    }

    private static void invoke(Object subscriber, Method method, Object event) {
        try {
            // 订阅者类本身可能不是public
            method.setAccessible(true);
            method.invoke(subscriber, event);
        } catch (IllegalAccessException e) {
            HPLog.e(TAG, "onEvent not accessible: " + subscriber.getClass().getName(), e);
        } catch (InvocationTargetException e) {
            // Unwraps the handler's own exception so the caller sees it directly, and wraps a
            // checked cause in RuntimeException. The throw stops delivery of this event to the
            // remaining methods and subscribers.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        }
    }
}
