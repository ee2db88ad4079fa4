package com.obtatec.weather;

/**
 * Key constants for current conditions; the wind keys match WeatherFieldKeys.
 */
final class CurrentWeatherKeys {
    private CurrentWeatherKeys() {
    }

    static final String windPowerKey = "wp";

    static final String windDirKey = "wd";

    static final String humidityKey = "rh";

    static final String skyKey = "sk";

    static final String temperatureKey = "tp";

    static final String weatherKey = "w";
}
