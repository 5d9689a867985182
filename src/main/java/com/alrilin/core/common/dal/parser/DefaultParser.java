/*
 * Builds a DefaultModel from a full reply object: parserOtherData copies msg, status and notice,
 * then paserData fills data either raw or through the sub-parser from getDataParser, which
 * subclasses override.
 */
package com.alrilin.core.common.dal.parser;

import com.alrilin.core.common.model.DefaultModel;
import com.alrilin.core.module.notice.dal.parser.NoticeListModelParser;

import org.json.JSONObject;

/**
 * 最简单的解释器<br>
 */
public class DefaultParser<T> extends BaseParser<DefaultModel> {

	@SuppressWarnings("unchecked")
	@Override
	public DefaultModel parser(JSONObject topobj) throws Exception {
		DefaultModel<T> dataModel = new DefaultModel<T>();
		parserOtherData(dataModel, topobj);
		paserData(dataModel, topobj);
		return dataModel;
	}

	/**
	 * 子类继承<br>
	 * 
	 * @param topobj
	 */
	@SuppressWarnings("unchecked")
	public void paserData(DefaultModel<T> dataModel, JSONObject topobj) throws Exception {
		BaseParser<T> dataParser = getDataParser();
		// With no sub-parser, data is whatever sits under "data" (object, array, plain value or
		// null), cast unchecked to T.
		if (dataParser == null) {
			dataModel.data = (T) parserData(topobj);
		} else {
			// optJSONObject gives null when data is missing or not an object, and paser then
			// returns null.
			dataModel.data = dataParser.paser(topobj.optJSONObject("data"));
		}
	}

	/**
	 * 子类继承解析出多余的解析数据<br>
	 * 
	 * @param topobj
	 */
	public void parserOtherData(DefaultModel dataModel, JSONObject topobj) throws Exception {
		dataModel.msg = topobj.optString("msg");
		dataModel.status = topobj.optInt("status");
		dataModel.notice = new NoticeListModelParser().paser(topobj.optJSONObject("notice"));
	}

	public T parserData(JSONObject topobj) {
		return (T) topobj.opt("data");
	}

	public BaseParser<T> getDataParser() {
		return null;
	}

}
