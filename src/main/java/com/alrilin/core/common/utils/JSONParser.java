/*
 * Implements the library Parser for a JSONObject input. It casts the input, steps through every
 * key without reading values, and returns null.
 */
package com.alrilin.core.common.utils;

import com.welrozo.android.parser.Parser;

import java.util.Iterator;

import org.json.JSONObject;

public class JSONParser implements Parser<Object> {
    @Override
    public  Object paser(Object paserObject) throws Exception{
        JSONObject jsonObject=  (JSONObject) paserObject;


        Iterator<String> keys=jsonObject.keys();

        while(keys.hasNext()){
            keys.next();
        }
        return null;
    }
}
