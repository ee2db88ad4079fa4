package com.obtatec.weather;

final class CityEventKeys {
    /**
     * Short key constants for city events; the id key has the same value as the other key sets.
     */
    static final String cityNameKey = "cn";

    static final String cityTypeKey = "ct";

    static final String idKey = "id";
}
