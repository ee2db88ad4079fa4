/*
 * Base for weather sources. load builds the request URL through the subclass, downloads it with
 * WeatherDownloader, and passes the bytes to the subclass parser. It returns null without parsing
 * when the download yields null. load is final, so subclasses supply only buildUrl and
 * parseWeather.
 */
package com.obtatec.weather;

abstract class WeatherSource {

    protected static final String FORMAT_VERSION = "7";

    final WeatherData load(WeatherParams params) {
        final String url = buildUrl(params);
        byte[] jsonData = WeatherDownloader.download(url);
        return jsonData != null ? parseWeather(jsonData) : null;
    }

    abstract String buildUrl(WeatherParams params);

    abstract WeatherData parseWeather(byte[] jsonData);
}
