/*
 * Contract for turning an arbitrary input object into a parsed T; parsing may throw.
 */
package com.welrozo.android.parser;

/**
 * 该接口主要定义数据解析接口
 *
 */
public interface Parser<T> {

	public T paser(Object object) throws Exception;

}
