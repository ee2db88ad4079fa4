package com.obtatec.weather;

final class WeatherFieldKeys {
    private WeatherFieldKeys() {
    }

    /**
     * Short key constants; the wind keys have the same values as CurrentWeatherKeys.
     */
    static final String forecastKey = "fc";

    static final String isDayKey = "ist";

    static final String temperatureKey = "t";

    static final String weatherKey = "w";

    static final String windDirectionKey = "wd";

    static final String windPowerKey = "wp";
}
