/*
 * Plain holder for one bridge message: its type, payload map, id and host.
 */
package com.alrilin.core.common.dal.jockeyjs;

import java.util.Map;

public class JockeyWebViewPayload {
	String host;//用户当前所在的WebView的Url
	public String type;
	public Map<Object, Object> payload;
	public int id;
}
