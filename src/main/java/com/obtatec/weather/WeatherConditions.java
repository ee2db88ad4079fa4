package com.obtatec.weather;

/**
 * 天气状态常量
 */
public final class WeatherConditions {
	/**中雪*/
	public static final String MODERATE_SNOW = "中雪";
	/**中雨*/
	public static final String MODERATE_RAIN = "中雨";
	/**阵雪*/
	public static final String SNOW_SHOWER = "阵雪";
	/**未知*/
	public static final String UNKNOWN = "未知";

	/**暴雪*/
	public static final String BLIZZARD = "暴雪";
	/**冰雹*/
	public static final String HAIL = "冰雹";
	/**大暴雨*/
	public static final String HEAVY_RAINSTORM = "大暴雨";
	/**暴雨*/
	public static final String RAINSTORM = "暴雨";
	/**大雪*/
	public static final String HEAVY_SNOW = "大雪";
	/**大雨*/
	public static final String HEAVY_RAIN = "大雨";
	/**冻雨*/
	public static final String FREEZING_RAIN = "冻雨";
	/**多云*/
	public static final String CLOUDY = "多云";
	/**浮尘*/
	public static final String FLOATING_DUST = "浮尘";
	/**雷阵雨*/
	public static final String THUNDERSHOWER = "雷阵雨";
	/**霾*/
	public static final String HAZE = "霾";
	/**浓雾*/
	public static final String DENSE_FOG = "浓雾";
	/**强沙尘暴*/
	public static final String SEVERE_SANDSTORM = "强沙尘暴";
	/**轻雾*/
	public static final String MIST = "轻雾";
	/**晴*/
	public static final String SUNNY = "晴";
	/**沙尘暴*/
	public static final String SANDSTORM = "沙尘暴";
	/**霜冻*/
	public static final String FROST = "霜冻";
	/**特大暴雨*/
	public static final String EXTREME_RAINSTORM = "特大暴雨";
	/**雾*/
	public static final String FOG = "雾";
	/**小雪*/
	public static final String LIGHT_SNOW = "小雪";
	/**小雨*/
	public static final String LIGHT_RAIN = "小雨";
	/**烟*/
	public static final String SMOKE = "烟";
	/**扬沙*/
	public static final String BLOWING_SAND = "扬沙";
	/**阴*/
	public static final String OVERCAST = "阴";
	/**雨夹雪*/
	public static final String SLEET = "雨夹雪";
	/**阵雨*/
	public static final String SHOWER = "阵雨";
}
