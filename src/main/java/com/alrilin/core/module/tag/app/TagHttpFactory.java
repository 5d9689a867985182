/*
 * Holds the relative request paths for tag endpoints, each made by prefixing "tag/" to the action
 * name, for example "tag/list".
 */
package com.alrilin.core.module.tag.app;

import com.alrilin.core.app.SCHttpFactory;

public abstract class TagHttpFactory extends SCHttpFactory {
	
	public static final String BASE_TAG_URL = "tag/";
	public static final String REQ_URL_POST_TAG_FILLTAG = BASE_TAG_URL+"fillTag";
	public static final String REQ_URL_GET_TAG_IMG = BASE_TAG_URL+"imagesList";
	public static final String REQ_URL_GET_TAG_LIST = BASE_TAG_URL+"list";
	
}
