/*
 * Pairs the weather content URI with a flag. When the flag is true, WeatherData.loadFromCache
 * parses the row with WeatherCursorMapper; when false, it uses its own column reader.
 */
package com.obtatec.weather;

import android.net.Uri;

class WeatherUriInfo {
	Uri uri;
	boolean useCursorParser;
}
