/*
 * Base for handlers that turn an incoming data map into a reply map. Subclasses implement
 * doPerform, and perform runs it synchronously on the caller's thread. The result then goes to
 * completed, which calls the listener only when one was supplied.
 */
package com.alrilin.core.common.dal.jockeyjs;

import java.util.Map;

public abstract class JockeyHandler {

    public interface OnCompletedListener {
        void onCompleted(Map<Object, Object> payload);
    }
    
    protected abstract Map<Object, Object> doPerform(Map<Object, Object> data);
    
    public void perform(Map<Object, Object> data) {
        // With no listener, doPerform still runs but its returned map is dropped.
        perform(data, null);
    }
    
    public void perform(Map<Object, Object> data, OnCompletedListener onCompletedListener) {
        Map<Object, Object> callbackData = doPerform(data);
        completed(onCompletedListener, callbackData);
    }

    protected void completed(OnCompletedListener onCompletedListener, Map<Object, Object> callbackData) {
        if (onCompletedListener != null) {
            onCompletedListener.onCompleted(callbackData);
        }
    }

}
