package com.welrozo.android.util;

import com.welrozo.android.net.AsyncHttpClient.AsyncHttpClient;
import com.welrozo.android.net.AsyncHttpClient.RequestParams;

import org.apache.http.Header;

public class HPUrlUtil {

	/**
	 * The GET url with its encoded query (as the request sends it), followed by the headers as
	 * name=value pairs: e.g. http://h/a?b=1&cookie=x. The key its response is cached under.
	 */
	public static String generateGetQueryUrlString(String url, RequestParams params, Header[] headers) {
		StringBuilder sb = new StringBuilder(AsyncHttpClient.getUrlWithQueryString(true, url, params));
		if (headers != null) {
			for (Header header : headers) {
				sb.append(sb.indexOf("?") < 0 ? '?' : '&').append(header.getName()).append('=').append(header.getValue());
			}
		}
		return sb.toString();
	}
}
