/*
 * Turns one live reading and a list of forecast entries into Celsius and Fahrenheit temperature
 * texts. The constructor records the live value and its hour, then keeps only forecast entries
 * dated at 8:00 (morning) or 20:00 (night) and combines them into one text. Display getters pick
 * the morning or night slot from the current DayPeriod. The live reading takes over when its hour
 * falls in that slot or when the forecast slot is empty. All hours are read in
 * WeatherUtils.getTimeZone().
 */
package com.obtatec.weather;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

class TemperatureInfo {

    private String temperature; // 完整温度摄氏度
    private String morningTemperature; // 清晨摄氏度
    private String nightTemperature; // 夜晚摄氏度
    private String liveTemperature; // 实时摄氏度
    
    private String temperatureFahrenheit; // 完整温度华氏度
    private String morningTemperatureFahrenheit; // 清晨华氏度
    private String nightTemperatureFahrenheit; // 夜晚华氏度
    private String liveTemperatureFahrenheit; // 实时华氏度

    /**
     * Stays 0 when there is no live data or its date fails to parse, and toTimeSlot places hour 0
     * in the night slot.
     */
    private int liveStateHour; // 实时数据对应的小时

    /**
     * infos must not be null, because parseHourly iterates it directly; liveInfo may be null.
     */
    private TemperatureInfo(LiveData liveInfo, ArrayList<ForecastInfo> infos) {
        applyCurrent(liveInfo);
        parseHourly(infos);
    }

    /**
     * Maps an hour to its slot: hours 0-7 and 20-23 give 20, hours 8-19 give 8. For example, 7
     * gives 20 and 19 gives 8.
     */
    private static int toTimeSlot(int hour) {
        // 判断现在数据所在那个时间段
        return (hour < 8 || hour >= 20) ? 20 : 8;
    }

    public static TemperatureInfo create(LiveData liveInfo, ArrayList<ForecastInfo> infos) {
        return new TemperatureInfo(liveInfo, infos);
    }

    /**
     * Scales the value, then truncates toward zero: "25" gives 77, and "-3" gives 26.6, which is
     * cut to 26. Text that is not an integer, null included, is returned unchanged.
     */
    private static String toFahrenheit(String degree) {
        String ret = degree;
        try {
            int degreeInt = Integer.parseInt(degree);
            int fahrenheit = (int) (1.8 * degreeInt + 32);
            ret = String.valueOf(fahrenheit);
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Chooses between a forecast slot value and the live reading. Example: a live hour of 14 falls
     * in slot 8, so asking for slot 8 returns the live value even when a morning forecast exists.
     * Asking for slot 20 returns the night forecast, or the live value only when that forecast is
     * null. With no live reading, the forecast value is returned as it is, possibly null.
     */
    private String pickTemperature(String other, int slot, boolean isFahrenheit) {
        String tempVal = other; //华氏度或摄氏度

        if (liveTemperature != null) {
            // 时段匹配用实时
            if (toTimeSlot(liveStateHour) == slot) {
                tempVal = isFahrenheit ? liveTemperatureFahrenheit : liveTemperature;
            } else if (tempVal == null) {
                // 时段不相等，值为空用实时
                tempVal = isFahrenheit ? liveTemperatureFahrenheit : liveTemperature;
            }
        }
        return tempVal;
    }

    private String formatTemperature(boolean isFahrenheit) {
        // Day and evening both show the 8 slot; only night shows the 20 slot.
        if(DayPeriodChecker.getInstance().isDayOrEvening()) {
            // 清晨值
            String tempVal = isFahrenheit ? pickTemperature(morningTemperatureFahrenheit, 8, isFahrenheit) : pickTemperature(morningTemperature, 8, isFahrenheit);
            // A null pick gives WeatherStrings.getUnknown() instead of a number with a unit.
            return tempVal != null ? tempVal + WeatherStrings.getTemperatureUnit() : WeatherStrings.getUnknown();
        } else {
            // 晚上值
            String tempVal = isFahrenheit ? pickTemperature(nightTemperatureFahrenheit, 20, isFahrenheit) : pickTemperature(nightTemperature, 20, isFahrenheit);
            return tempVal != null ? tempVal + WeatherStrings.getTemperatureUnit() : WeatherStrings.getUnknown();
        }
    }

    private void applyCurrent(LiveData liveInfo) {
        if (liveInfo != null) {
            // 实时温度
            liveTemperature = liveInfo.getTemperature();
            liveTemperatureFahrenheit = toFahrenheit(liveInfo.getTemperature());

            // 用实时数据的时间来判断时间段
            try {
                SimpleDateFormat sdf = WeatherUtils.createDateFormat(null);
                Date dateTimeInfo = sdf.parse(liveInfo.getDate());
                Calendar cal = Calendar.getInstance();
                cal.setTime(dateTimeInfo);
                TimeZone timeZone = WeatherUtils.getTimeZone();
                // Calling setTimeZone after setTime keeps the same instant, but the hour is then
                // read in the weather time zone.
                cal.setTimeZone(timeZone);
                liveStateHour = cal.get(Calendar.HOUR_OF_DAY);
            } catch (ParseException e) {
                // On a parse failure the live temperature stays set while liveStateHour keeps its
                // value of 0.
                e.printStackTrace();
            }
        }
    }

    /**
     * Only the exact hours 8 and 20 are stored, and any other hour is dropped. When several
     * entries share one of these hours, the last one in the list wins.
     */
    private void storeTemperature(String temperature, int timeSlot) {
        // 暂定8：00和20:00时分别取清晨和晚上的值
        switch (timeSlot) {
        case 8: // 清晨
            morningTemperature = temperature;
            morningTemperatureFahrenheit = toFahrenheit(temperature);
            break;
        case 20: // 晚上
            nightTemperature = temperature;
            nightTemperatureFahrenheit = toFahrenheit(nightTemperature);
            break;
        }
    }

    private void parseHourly(ArrayList<ForecastInfo> infos) {
        // 遍历每一条预测天气信息
        for (ForecastInfo info : infos) {
            String temperature = info.getTemperature();
            String dateStr = info.getDate();

            // A new date format is made for each entry. An entry whose date fails to parse is
            // skipped, and the loop continues with the next one.
            SimpleDateFormat sdf = WeatherUtils.createDateFormat(null);
            try {
                Date dateTimeInfo = sdf.parse(dateStr);
                Calendar cal = Calendar.getInstance();
                cal.setTime(dateTimeInfo);
                TimeZone timeZone = WeatherUtils.getTimeZone();
                cal.setTimeZone(timeZone);
                int hour = cal.get(Calendar.HOUR_OF_DAY);
                storeTemperature(temperature, hour);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Runs after the loop, so both slots are filled before the texts are combined.
        buildDisplayStrings();
    }

    /**
     * With both slots, the range format takes night first and morning second. With one slot, the
     * text is that value followed by the unit. With neither, the texts stay null.
     */
    private void buildDisplayStrings() {
        // 时间段数据不全，只有一个时新增unit,两个时组织成范围
        if (morningTemperature != null) {
            if (nightTemperature != null) {
                // Example: morning "26" and night "18" fill the range format with 18 and then 26,
                // and the unit is appended after it.
                temperature = String.format(WeatherStrings.getRangeFormat(), nightTemperature, morningTemperature) + WeatherStrings.getTemperatureUnit();
                // The suffix appended here is WeatherStrings.celsiusUnit; getTemperatureFahrenheit
                // removes that same suffix.
                temperatureFahrenheit = String.format(WeatherStrings.getRangeFormat(), nightTemperatureFahrenheit, morningTemperatureFahrenheit) + WeatherStrings.celsiusUnit;
            } else {
                temperature = morningTemperature + WeatherStrings.getTemperatureUnit();
                temperatureFahrenheit = morningTemperatureFahrenheit + WeatherStrings.celsiusUnit;
            }
        } else if (nightTemperature != null) {
            temperature = nightTemperature + WeatherStrings.getTemperatureUnit();
            temperatureFahrenheit = nightTemperatureFahrenheit + WeatherStrings.celsiusUnit;
        }
    }

    /**
     * Reads getMorningTemperatureText, so an empty morning slot is read as 0. Any text that is not
     * an integer once the unit is removed also gives 0.
     */
    public int getMorningTemperatureValue() {
        // replaceAll treats the unit as a regular expression, unlike the literal replace used in
        // getTemperatureValue.
        String morningTemResultStr = getMorningTemperatureText().replaceAll(WeatherStrings.getTemperatureUnit(), "");
        int temp = 0;
        try {
            temp = Integer.parseInt(morningTemResultStr);
        } catch(Exception e) {}
        return temp;
    }

    /**
     * Mirrors getMorningTemperatureValue for the night slot, returning 0 when the slot is empty or
     * the text does not parse.
     */
    public int getNightTemperatureValue() {
        String nightTemResultStr = getNightTemperatureText().replaceAll(WeatherStrings.getTemperatureUnit(), "");
        int temp = 0;
        try {
            temp = Integer.parseInt(nightTemResultStr);
        } catch(Exception e) {}
        return temp;
    }

    public String getMorningTemperatureText() {
        // An empty slot gives "0" with the unit rather than null.
        return morningTemperature != null ? morningTemperature + WeatherStrings.getTemperatureUnit() : 0 + WeatherStrings.getTemperatureUnit();
    }

    public String getNightTemperatureText() {
        return nightTemperature != null ? nightTemperature + WeatherStrings.getTemperatureUnit() : 0 + WeatherStrings.getTemperatureUnit();
    }

    public String getTemperatureText() {
        return temperature;
    }

    /**
     * With no slot data the text is null and "0" is returned. With a range, only the unit is
     * removed, so the result still holds both numbers in the range format.
     */
    public String getTemperatureValue() {
        String text = getTemperatureText();
        return text != null ? text.replace(WeatherStrings.getTemperatureUnit(), "") : "0";
    }

    /**
     * Returns "0" when neither slot had data.
     */
    public String getTemperatureFahrenheit() {
        return temperatureFahrenheit != null ? temperatureFahrenheit.replace(WeatherStrings.celsiusUnit, "") : "0";
    }

    public String getDisplayTemperature() {
        return formatTemperature(false);
    }

    public String getDisplayTemperatureFahrenheit() {
        return formatTemperature(true);
    }

    /**
     * Returns 0 when the display text, such as the unknown text, is not an integer once the unit
     * is removed.
     */
    public int getDisplayTemperatureValue() {
        String tempStr = formatTemperature(false);
        if (tempStr != null) {
            String displayTemStr = tempStr.replace(WeatherStrings.getTemperatureUnit(), "");
            try {
                return Integer.parseInt(displayTemStr);
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;

    }

    /**
     * Reads the Fahrenheit display text, removes WeatherStrings.celsiusUnit from it, and returns 0
     * when the remaining text does not parse as an integer.
     */
    public int getDisplayTemperatureFahrenheitValue() {
        String tempStr = formatTemperature(true);
        if (tempStr != null) {
            String displayTemStr = tempStr.replace(WeatherStrings.celsiusUnit, "");
            try {
                return Integer.parseInt(displayTemStr);
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }


    @Override
    public String toString() {
        return "TemperatureInfo [temperature=" + temperature + ", morningTemperature="
                + morningTemperature + ", nightTemperature=" + nightTemperature
                + ", liveTemperature=" + liveTemperature + ", liveStateHour=" + liveStateHour + "]";
    }
}
