/*
 * Regular-expression fragments, one per weather condition. Each fragment is a parenthesized
 * alternation of the Chinese condition texts that map to that condition, and some fragments
 * include forms prefixed for before observation or written as hyphenated ranges. unknown alone is
 * plain text with no group, so as a pattern it matches that exact word.
 */
package com.obtatec.weather;

public final class WeatherPatterns {

    public static final String unknown     = "未知";
    public static final String sleet       = "(雨夹雪|观测前雨夹雪)";
    public static final String showers     = "(阵雨|观测前阵雨|小阵雨|中阵雨)";
    public static final String smoke       = "(烟)";
    public static final String fogOrMist   = "(雾|观测前雾)";
    public static final String blowingSand = "(扬沙)";
    public static final String thunderShowers    = "(雷阵雨)";
    /**
     * Thunder without rain and lightning are grouped under overcast here, not under a storm
     * condition.
     */
    public static final String overcast    = "(阴|有雷无雨|闪电)";
    public static final String hail        = "(冰雹)";
    public static final String snowShowers = "(阵雪)";
    /**
     * Under a partial match such as Matcher.find, the text 大暴雨 or 特大暴雨 also hits this fragment,
     * and 小雨-中雨 also hits lightRain. Any caller that checks fragments in turn therefore depends on
     * the order it tries them.
     */
    public static final String rainstorm   = "(暴雨|雷暴|观测前雷暴|大雨-暴雨)";
    public static final String denseFog    = "(浓雾)";
    public static final String haze        = "(霾)";
    public static final String sandstorm   = "(沙尘暴)";
    public static final String lightRain   = "(小雨|观测前小雨|毛毛雨)";
    public static final String floatingDust                   = "(浮尘)";
    public static final String cloudy                         = "(多云)";
    public static final String clear                          = "(晴)";
    public static final String lightSnow                      = "(小雪)";
    public static final String moderateSnow                   = "(中雪)";
    public static final String heavySnow                      = "(大雪)";
    public static final String severeSandstorm                = "(强沙尘暴)";
    /**
     * Includes the light-to-moderate range form and the form for rain seen in the viewing area.
     */
    public static final String moderateRain                   = "(中雨|视区有雨|小雨-中雨)";
    public static final String heavyRain                      = "(大雨|中雨-大雨)";
    public static final String frost                          = "(霜冻)";
    public static final String blizzard                       = "(暴雪)";
    public static final String lightFog                       = "(轻雾)";
    public static final String heavyRainstorm                 = "(大暴雨)";
    public static final String extraHeavyRainstorm            = "(特大暴雨)";
    public static final String freezingRain                   = "(冻雨)";
}
