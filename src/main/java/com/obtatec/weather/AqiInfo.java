/*
 * Carries one city's air-quality readings as plain strings: the index value with its description,
 * the levels of PM2.5, PM10, NO2, SO2, CO and O3, and an id and city name. Nothing is parsed or
 * checked, so every value, null included, is read back exactly as it was set.
 */
package com.obtatec.weather;

class AqiInfo {
    private String aqiVal;
    private String aqiDescription;
    private String pm25Value;
    private String pm10Value;
    private String no2Value;
    private String so2Value;
    private String coValue;
    private String o3Value;
    private String id;
    private String city;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCoValue() {
        return coValue;
    }

    public void setCoValue(String coValue) {
        this.coValue = coValue;
    }

    public String getO3Value() {
        return o3Value;
    }

    public void setO3Value(String o3Value) {
        this.o3Value = o3Value;
    }

    public String getNo2Value() {
        return no2Value;
    }

    public void setNo2Value(String no2Value) {
        this.no2Value = no2Value;
    }

    public String getSo2Value() {
        return so2Value;
    }

    public void setSo2Value(String so2Value) {
        this.so2Value = so2Value;
    }

    public String getPm10Value() {
        return pm10Value;
    }

    public void setPm10Value(String pm10Value) {
        this.pm10Value = pm10Value;
    }

    public String getAqiVal() {
        return aqiVal;
    }

    public void setAqiVal(String aqiVal) {
        this.aqiVal = aqiVal;
    }

    public String getAqiDescription() {
        return aqiDescription;
    }

    public void setAqiDescription(String aqiDescription) {
        this.aqiDescription = aqiDescription;
    }
    
    /**
     * Returns the same field as getAqiDescription, so both readers always agree with
     * setAqiDescription.
     */
    public String getDescription() {
        return aqiDescription;
    }

    public void setPm25Value(String pm25Value) {
        this.pm25Value = pm25Value;
    }

    /**
     * WeatherData.fromRecord copies this value into its own pm25 field, and a null here passes
     * through unchanged.
     */
    public String getPm25Value() {
        return pm25Value;
    }
    
    /**
     * The text uses the label "AQIInfo" and the keys pm25Val and pm10Val, so log keys do not match
     * every field name.
     */
    @Override
    public String toString() {
        return "AQIInfo [aqiVal=" + aqiVal + ", aqiDescription=" + aqiDescription + ", pm25Val="
                + pm25Value + ", pm10Val=" + pm10Value + ", no2Value=" + no2Value + ", so2Value="
                + so2Value + ", coValue=" + coValue + ", o3Value=" + o3Value + ", id=" + id
                + ", city=" + city + "]";
    }
}
