/*
 * Single-method callback that receives a payload map when it is called.
 */
package com.alrilin.core.common.dal.jockeyjs;

import java.util.Map;

public interface JockeyCallback {
    /**
     * Executes the callback.
     */
    void call(Map<Object, Object> payload);
}
