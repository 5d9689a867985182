/*
 * Contract for building full request URLs, HTTP request objects and parsers, so each
 * implementation decides how network calls are made and their responses parsed.
 */
package com.welrozo.android.global;

import com.welrozo.android.net.http.HPHttpRequest;
import com.welrozo.android.parser.Parser;
import com.welrozo.android.parser.ParserTool;

/**
 * 提供一些网络请求参数以及其他参数的生成
 */
public interface HPHttpFactory {

	/**
	 * @param  url 节点编码
	 */
	public String getFullUrl(String url);

	/**
	 * @return 创建请求实例
	 */
	public HPHttpRequest createHttpRequest();

	/**
	 * @return 创建解析器
	 */
	public ParserTool createParserTool();

	public Parser getParser();

}
