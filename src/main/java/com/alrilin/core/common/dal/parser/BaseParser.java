/*
 * Turns server JSON into typed values: paser casts a raw object to JSONObject and hands it to the
 * subclass's parser(JSONObject), and the array overload repeats that for each element. The string
 * and integer list helpers read arrays of plain values instead, and defualtPaser fills an existing
 * DefaultModel with the shared reply fields and its raw data.
 */
package com.alrilin.core.common.dal.parser;

import com.welrozo.android.parser.Parser;
import com.alrilin.core.common.model.DefaultModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 基本解释器<br>
 * 
 * @param <T>
 *            要解释的数据类型<br>
 */
public abstract class BaseParser<T> implements Parser<T> {
	@Override
	public T paser(Object paserObject) throws Exception {
		// A null input yields null without calling the subclass; any non-null value that is not a
		// JSONObject fails the cast with ClassCastException.
		if (paserObject != null) {
			JSONObject jsonobj = (JSONObject) paserObject;
			return parser(jsonobj);
		}
		return null;
	}

	/**
	 * 取类型的必须实现此方法,子类实现此方法将json的feed解析<br>
	 * 
	 * @param dataJson
	 *            要请求的数据<br>
	 * @return 请求的数据<br>
	 * @throws Exception
	 *             <br>
	 */
	public abstract T parser(JSONObject dataJson) throws Exception;

	/**
	 * 解析jsonArray
	 * 
	 * @param listJson
	 *            要请求的数据<br>
	 * @return 请求的数据<br>
	 * @throws Exception
	 *             <br>
	 */
	public List<T> parser(JSONArray listJson) throws Exception {
		List<T> list = null;
		// A null or empty array yields null, not an empty list, so callers must check for null.
		if (listJson != null && listJson.length() > 0) {
			list = new ArrayList<T>();
			for (int i = 0, leng = listJson.length() - 1; i <= leng; i++) {
				JSONObject j = listJson.optJSONObject(i);
				// Elements that are not objects are skipped, so [{..}, 5, {..}] gives two models;
				// a null result from parser(j) is still added.
				if (j != null) {
					T model = parser(j);
					list.add(model);
				}
			}
		}

		return list;
	}

	/**
	 * 解析字符串数组<br>
	 * 
	 * @param listJson
	 * @return
	 * @throws Exception
	 */
	public List<String> parserStringList(JSONArray listJson) throws Exception {
		List<String> list = null;
		if (listJson != null && listJson.length() > 0) {
			list = new ArrayList<String>();
			for (int i = 0, leng = listJson.length() - 1; i <= leng; i++) {
			    String str = listJson.optString(i);
				list.add(str);
			}
		}

		return list;
	}

	/**
	 * 解析整数数组<br>
	 * 
	 * @param listJson
	 * @return
	 * @throws Exception
	 */
	public List<Integer> parserIntegerList(JSONArray listJson) throws Exception {
		List<Integer> list = null;
		if (listJson != null && listJson.length() > 0) {
			list = new ArrayList<Integer>();
			for (int i = 0, leng = listJson.length() - 1; i <= leng; i++) {
				// optInt coerces numeric strings and gives 0 for anything else, so ["3","x"]
				// becomes [3, 0].
				int in = listJson.optInt(i);
				list.add(in);
			}
		}

		return list;
	}

	public void defualtPaser(DefaultModel dataModel, JSONObject topobj) throws Exception {
		DefaultParser paser = new DefaultParser();
		// Reply fields are filled first, then data, which a plain DefaultParser takes as the raw
		// value under "data".
		paser.parserOtherData(dataModel, topobj);
		paser.paserData(dataModel, topobj);
	}
}
