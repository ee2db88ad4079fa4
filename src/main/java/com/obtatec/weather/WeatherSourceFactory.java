/*
 * Picks the weather source and runs one load with it. With type fixed at 1, createSource returns a
 * BeiJingWeatherSource. loadWeather builds WeatherParams once for the debug log and again for the
 * request.
 */
package com.obtatec.weather;

import android.content.Context;

final class WeatherSourceFactory {

    private static final String TAG = "WeatherSourceFactory";

    private WeatherSourceFactory() {
    }

    private static WeatherSource createSource() {

        // Both 0 and 1 select BeiJingWeatherSource.
        final int type = 1;
        WeatherSource source;
        switch (type) {
            case 0:
            case 1:
                source = new BeiJingWeatherSource();
                break;
            default:
                source = null;
                break;
        }

        return source;
    }

    static WeatherData loadWeather(Context context, CityInfo city) {
        AppLog.logDebug(TAG, "param " + WeatherParams.create(context, city));
        return createSource().load(WeatherParams.create(context, city));
    }
}
