/*
 * Describes one tag placed on an image: its kind, id, name, x and y position and direction, with
 * the kind defaulting to CustomPoint.
 */
package com.alrilin.core.module.pictureviewer.ui.viewmodel;

import com.alrilin.core.common.ui.viewmodel.SCViewModel;

public class TagViewModel extends SCViewModel{
	
	public enum Type {
		Undefined("undefined"),
		Exists("exists"),
		CustomPoint("custom_point"),
		OfficalPoint("offical_point");
		
		public String valueString;
		Type(String typeString) {
			this.valueString = typeString;
		}
		public static int size() {
			return Type.values().length;
		}
		@Override
		public String toString() {
			return valueString;
		}
		/**
		 * Matches the string exactly against each constant's value and returns null for any other
		 * string; a null argument throws NullPointerException. It is an instance method, so it
		 * must be called on a constant.
		 */
		public Type valueof(String vaString) {
			return vaString.equals("undefined")? Undefined:
				vaString.equals("exists")? Exists :
					vaString.equals("custom_point")? CustomPoint : 
						vaString.equals("offical_point") ? OfficalPoint : null;
		}
	}
	
	public Type type = Type.CustomPoint;
	public int tagId;
	public String tagName;
	public float x;
	public float y;
	public int direction;
}
