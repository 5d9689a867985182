/*
 * Fills a model object by reflection from a JSON reply: paserObj looks up the model that
 * SCHttpFactory holds for the request URL, and parserJSONObject copies each top-level JSON value
 * whose key matches a field name into that field. Only String, Integer and List of String or
 * Integer fields are set, and both methods return null, so the values reach the caller only
 * through that model object.
 */
package com.alrilin.core.common.dal.parser;

import com.welrozo.android.global.HPHttpFactory;
import com.welrozo.android.parser.ParserTool;
import com.welrozo.android.util.HPLog;
import com.alrilin.core.app.SCHttpFactory;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SCJsonParserTool <br/>
 * 通用的json解析工具,通过类的声明结构可以解析结构相同json
 */
public class SCJsonParserTool implements ParserTool {

    private static final String TAG = "BBSJsonParserTool";

    @Override
    public Object paserObj(String content, String url, HPHttpFactory hpHttpFactory) {

        HPLog.i(TAG, "content=" + content + ",url=" + url);
        // //////校验基础数据//////
        if (content == null || content.trim().toString().equals("")) {
            return null;
        }

        // Any other factory type throws IllegalArgumentException instead of being parsed.
        if (!(hpHttpFactory instanceof SCHttpFactory)) { // 类型校验
            throw new IllegalArgumentException("HPHttpFactory must extends BBSHttpFactory!");
        }

        SCHttpFactory bbsHttpRes = (SCHttpFactory) hpHttpFactory;
        Object model = (Object) bbsHttpRes.getModel(url);
        // With no model for this URL nothing is parsed; JSON and reflection errors are printed and
        // the method still returns null.
        if (model != null) {
            try {
                this.parserJSONObject(content, model);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * parserJSONObject
     * 
     * @param content
     *            json数据
     * @param model
     *            解析该json的类声明的对象
     * @return
     * @throws org.json.JSONException, IllegalAccessException <br/>
     *             IllegalArgumentException
     */
    private Object parserJSONObject(String content, Object model) throws JSONException,
            IllegalAccessException, IllegalArgumentException {
        JSONObject json = new JSONObject(content);
        // getDeclaredFields covers only fields declared on the model's own class, not inherited
        // ones.
        Field[] fields = model.getClass().getDeclaredFields();

        for (Field field : fields) {
            String key = field.getName();
            // Fields with no matching key keep their current value.
            if (!json.has(key)) {
                continue;
            }
            String fieldType = field.getGenericType().toString();
            if (fieldType.equals("class java.lang.String")) {
                field.set(model, json.optString(key));
            }

            // The type string is "int" for a primitive field, so only boxed Integer fields match
            // here.
            if (fieldType.equals("class java.lang.Integer")) {
                field.set(model, json.optInt(key));
            }

            if (List.class.equals(field.getType())) {
                Type genericType = field.getGenericType();
                // A raw List has no type argument and is read as a list of strings; element types
                // other than String and Integer leave the field unchanged.
                Type elementType = genericType instanceof ParameterizedType
                        ? ((ParameterizedType) genericType).getActualTypeArguments()[0] : String.class;
                if (String.class.equals(elementType)) {
                    List<String> stringList = new ArrayList<String>();
                    JSONArray list = json.optJSONArray(key);
                    // If the key holds something other than an array, optJSONArray gives null and
                    // the field is left as it was.
                    if (list != null) {
                        for (int index = 0; index <= list.length() - 1; index++) {
                            String temp = list.optString(index);
                            stringList.add(temp);
                        }
                        field.set(model, stringList);
                    }
                } else if (Integer.class.equals(elementType)) {
                    List<Integer> stringList = new ArrayList<Integer>();
                    JSONArray list = json.optJSONArray(key);
                    if (list != null) {
                        for (int index = 0; index <= list.length() - 1; index++) {
                            int temp = list.optInt(index);
                            stringList.add(temp);
                        }
                        field.set(model, stringList);
                    }
                }
            }

        }

        return null;
    }
}
