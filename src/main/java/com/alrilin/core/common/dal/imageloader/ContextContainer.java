package com.alrilin.core.common.dal.imageloader;

/**
 * Description : 上下文容器
 * PackageName : com.alrilin.core.common.dal.imageloader
 */
public interface ContextContainer<T> {
    /**
     * This lets loaders accept an Activity or a Fragment through one type.
     */
    public T getContext();
}
