/*
 * Implements ParserTool so that paserObj ignores its inputs and returns null for every call.
 */
package com.welrozo.android.parser.pasertool;

import com.welrozo.android.global.HPHttpFactory;
import com.welrozo.android.parser.ParserTool;

/**
 * 待实现
 */
public class XmlParserTool implements ParserTool {
	@Override
	public Object paserObj(String inputStr, String requestUrl, HPHttpFactory httpRes) {
		return null;
	}
}
