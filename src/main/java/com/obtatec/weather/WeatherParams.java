package com.obtatec.weather;

import android.content.Context;

final class WeatherParams {
    CityInfo cityInfo;
    Context context;

    private WeatherParams() {
    }

    private WeatherParams(Context context, CityInfo cityInfo) {
        this.cityInfo = cityInfo;
        this.context = context;
    }

    /**
     * This is the only way to build an instance, since both constructors are private. Neither
     * argument is checked for null.
     */
    public static final WeatherParams create(Context context, CityInfo cityInfo) {
        return new WeatherParams(context, cityInfo);
    }

    @Override
    public String toString() {
        return "Params [cityInfo=" + cityInfo + ", context=" + context + "]";
    }
}
