/*
 * Wraps an SCActivity so code that takes a ContextContainer gets the same instance back from
 * getContext.
 */
package com.alrilin.core.common.dal.imageloader;

import com.alrilin.core.common.ui.activity.SCActivity;

/**
 * Description : 持有Activity的上下文容器
 * PackageName : com.alrilin.core.common.dal.imageloader
 */
public class ActivityContainer implements ContextContainer<SCActivity> {

    private SCActivity acitvity;

    public ActivityContainer(SCActivity acitvity) {
        this.acitvity = acitvity;
    }

    @Override
    public SCActivity getContext() {
        return acitvity;
    }
}
