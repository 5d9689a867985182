/*
 * Holds an x,y pair that starts at 0.5f each, a tag name and a string list; initViewCache sets
 * none of them.
 */
package com.alrilin.core.module.tag.ui.viewcache;

import android.os.Bundle;

import com.alrilin.core.common.ui.viewcache.SCViewCache;

import java.util.List;

public class SearchTagViewCache extends SCViewCache{
    public float x = 0.5f;
    public float y = 0.5f;
    public String tagName;
    public List<String> datas;

    @Override
    public void initViewCache(Bundle savedInstanceState) {

    }

}
