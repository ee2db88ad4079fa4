/*
 * Refresh modes; parseType accepts only an exact constant name.
 */
package com.obtatec.weather;

public enum RefreshType {
	
	TYPE_AUTOMATIC, TYPE_MANUAL;

	public static RefreshType parseType(String text) {
		return Enum.valueOf(RefreshType.class, text);
	}
	
}
