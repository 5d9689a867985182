/*
 * Base for serializable, cloneable models. clone makes a shallow copy through Object.clone, and
 * clear is left to subclasses.
 */
package com.welrozo.android.ui.model;

import java.io.Serializable;

public abstract class ViewModel implements Cloneable, Serializable {
	public abstract void clear();
	@Override
	protected Object clone() throws CloneNotSupportedException {
		ViewModel cloneModel = (ViewModel) super.clone();
		return cloneModel;
	}

}
