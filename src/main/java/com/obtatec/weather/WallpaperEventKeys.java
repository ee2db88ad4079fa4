/*
 * Short key strings for wallpaper event fields: source, id, data, event and type.
 */
package com.obtatec.weather;

final class WallpaperEventKeys {
	static final String sourceKey = "w";
	static final String idKey = "id";
	static final String dataKey = "d";
	static final String eventKey = "ev";
	static final String eventTypeKey = "et";
}
