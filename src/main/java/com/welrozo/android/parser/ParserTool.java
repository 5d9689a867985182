package com.welrozo.android.parser;

import com.welrozo.android.global.HPHttpFactory;

/**
 * PaserTaskCallback obtains one from HPHttpFactory.createParserTool for each parse.
 */
public interface ParserTool {

	/**
	 * 解析运行
	 * 
	 * @param inputStr
	 *            被解析的对象
	 * @param requestUrl
	 *            请求的URL
	 * @param httpRes
	 *            请求回执初始化对象
	 */
	public Object paserObj(String inputStr, String requestUrl, HPHttpFactory httpRes);
}
