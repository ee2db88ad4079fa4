package com.obtatec.weather;

import android.text.TextUtils;

/**
 * City's information containing name, id and city(name + id).
 */
public final class CityInfo {
    private static final String separator = "-";

    private String name;

    private String id;

    private String city;

    /**
     * "a-b-c" gives name "a" and id "b", while city keeps "a-b-c". Input without "-" throws
     * ArrayIndexOutOfBoundsException.
     */
    private CityInfo(String cityName) {
        if (TextUtils.isEmpty(cityName)) {
            throw new IllegalArgumentException("The city's name or id is null!");
        }
        final String[] array = cityName.split(separator);
        this.name = array[0];
        this.id = array[1];
        this.city = cityName;
    }

    /**
     * Both parts must be non-empty, otherwise IllegalArgumentException. The combined form is built
     * as name + "-" + id.
     */
    private CityInfo(String cityName, String cityId) {
        if (TextUtils.isEmpty(cityId) || TextUtils.isEmpty(cityName)) {
            throw new IllegalArgumentException("The city's name or id is null!");
        }
        this.name = cityName;
        this.id = cityId;
        this.city = name + separator + id;
    }

    /**
     * Create from city information.
     * @param cityName The city's name and id. E.g, 广州-101280101.
     */
    public static CityInfo ofCity(String cityName) {
        return new CityInfo(cityName);
    }

    /**
     * Create from city name and id.
     * @param cityName The city's name.
     * @return The CityInfo represents city name.
     */
    public static CityInfo ofNameAndId(String cityName, String cityId) {
        return new CityInfo(cityName, cityId);
    }

    /**
     * Get the city name.
     * @return The city name of this city. E.g, 广州.
     */
    public String getName() {
        return name;
    }

    /**
     * Get the city id.
     * @return The city id of this city. E.g, 101280101.
     */
    public String getId() {
        return id;
    }

    /**
     * Get city name and id.
     * @return 广州-101280101.
     */
    public String getCityName() {
        return city;
    }

    /**
     * Compares only id and name; the combined city string is ignored. hashCode() uses the same two
     * fields.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        CityInfo other = (CityInfo) obj;
        if (id == null) {
            if (other.id != null) {
                return false;
            }
        } else if (!id.equals(other.id)) {
            return false;
        }
        if (name == null) {
            if (other.name != null) {
                return false;
            }
        } else if (!name.equals(other.name)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "CityInfo [mName=" + name + ", mId=" + id + ", mCity=" + city + "]";
    }

}
