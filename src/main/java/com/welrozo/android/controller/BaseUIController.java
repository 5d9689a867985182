/*
 * Gives each UI controller subclass a TAG set to its own simple class name.
 */
package com.welrozo.android.controller;

public abstract class BaseUIController {
	
	protected final String TAG=getClass().getSimpleName();

}
