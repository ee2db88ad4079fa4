/*
 * Holds one resolved position as public fields: the coordinates plus address parts from country
 * down to street number. Unset coordinates stay 0.0 and unset text stays null.
 */
package com.obtatec.weather;

class LocationData {
    public double latitude; // 获取当前位置的纬度
    public double longitude; // 获取当前位置的经度
    public String province;
    public String city; // 获取当前所在城市
    public String district; // 获取当前区域
    public String street; // 获取当前街道
    public String streetNumber; // 获取当前街道门牌号
    public String country; // 国家信息

    @Override
    public String toString() {
        return "LocationData [latitude=" + latitude + ", longitude=" + longitude + ", province="
                + province + ", city=" + city + ", district=" + district + ", street=" + street
                + ", streetNumber=" + streetNumber + ", country=" + country + "]";
    }
}
