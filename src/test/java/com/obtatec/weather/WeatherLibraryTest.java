/*
 * Unit checks of the weather library's helpers, one area per test, run without starting a
 * wallpaper. Tests that use the city database, WeatherStore or a weather app's provider first set
 * AppContextManager's context or install a WeatherAppProvider. Tests that depend on time set it
 * through Host.setClock, and their times are built from Host.today(0) plus whole HOUR steps.
 */
package com.obtatec.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;

import com.obtatec.livewallpaper.host.Host;
import com.obtatec.livewallpaper.util.DeviceUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.TimeZone;

import stubs.WeatherAppProvider;

@RunWith(RobolectricTestRunner.class)
public class WeatherLibraryTest {
    /**
     * One hour in milliseconds, added to Host.today(0) to build clock times and the times of
     * stored data.
     */
    private static final long HOUR = 3600 * 1000;
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void temperaturesConvertBetweenUnits() {
        // A text that already carries a unit, such as "25℃", is returned unchanged; so is a value
        // with three parts, such as "10-20-30℃".
        assertEquals("77", TemperatureUtil.toFahrenheitText("25"));
        assertEquals("25℃", TemperatureUtil.toFahrenheitText("25℃"));
        assertEquals("22", TemperatureUtil.toCelsiusText("70"));
        assertEquals("77℉", TemperatureUtil.convertCelsiusToFahrenheit("25℃"));
        assertEquals("50-68℉", TemperatureUtil.convertCelsiusToFahrenheit("10-20℃"));
        assertEquals("22-27℃", TemperatureUtil.convertFahrenheitToCelsius("70-80℉"));
        assertEquals("10-20-30℃", TemperatureUtil.convertCelsiusToFahrenheit("10-20-30℃"));
        // The two directions round differently: -3℃ is 26.6℉ and gives 26, while 70℉ is 21.1℃ and
        // gives 22. In "-5--3℃", each minus sign stays with its number.
        assertEquals("26℉", TemperatureUtil.convertCelsiusToFahrenheit("-3℃"));
        assertEquals("23-26℉", TemperatureUtil.convertCelsiusToFahrenheit("-5--3℃"));
        assertEquals("-20℃", TemperatureUtil.convertFahrenheitToCelsius("-4℉"));
    }

    @Test
    public void changeCityIsBroadcastAndNeedsAContext() {
        TemperatureUtil.sendChangeCityBroadcast(app);
        assertEquals(TemperatureUtil.CHANGE_CITY_ACTION, shadowOf(app).getBroadcastIntents().get(0).getAction());
        // Without a context, the call throws instead of doing nothing.
        assertThrows(RuntimeException.class, () -> TemperatureUtil.sendChangeCityBroadcast(null));
    }

    @Test
    public void weatherTextAndCodeMapBothWays() {
        WeatherTextMapper mapper = WeatherTextMapper.getInstance();
        // Codes 1 to 29 each survive a round trip through their Chinese name, and 30 is past the
        // table, so its name is 未知.
        for (int code = 1; code <= 29; code++) {
            assertEquals(code, mapper.parseWeatherCode(mapper.getChineseName(code)));
        }
        assertEquals("Heavy rainstorm", mapper.getEnglishName("特大暴雨"));
        assertEquals(20, mapper.parseWeatherCode("局部小雨"));
        assertEquals(14, mapper.parseWeatherCode("Sunny"));
        // Besides exact names, a variant text and an English name also parse, and null gives 0.
        assertEquals(0, mapper.parseWeatherCode(null));
        assertEquals("未知", mapper.getChineseName(30));
    }

    @Test
    public void weatherUriFollowsTheInstalledWeatherAppAndItsVersion() {
        // With no weather app installed, caseLanguageUri is the default.
        assertEquals(WeatherUris.caseLanguageUri, WeatherUris.getWeatherUri(app));
        Host.installWeatherApp(DeviceUtils.PKG_COOL_WEATHER, 1102000110);
        // For the first app, the URI changes between version codes ending 110 and 111; it is
        // removed before each reinstall.
        assertEquals(WeatherUris.coolwindWallpaperUri, WeatherUris.getWeatherUri(app));
        Host.removeWeatherApp(DeviceUtils.PKG_COOL_WEATHER);
        Host.installWeatherApp(DeviceUtils.PKG_COOL_WEATHER, 1102000111);
        assertEquals(WeatherUris.coolwindCaseLanguageUri, WeatherUris.getWeatherUri(app));
        // With both apps installed, the second app's version decides: 1102000305 gives
        // wallpaperUri and 1102000306 gives caseLanguageUri.
        Host.installWeatherApp(DeviceUtils.PKG_AMI_WEATHER, 1102000305);
        assertEquals(WeatherUris.wallpaperUri, WeatherUris.getWeatherUri(app));
        Host.removeWeatherApp(DeviceUtils.PKG_AMI_WEATHER);
        Host.installWeatherApp(DeviceUtils.PKG_AMI_WEATHER, 1102000306);
        assertEquals(WeatherUris.caseLanguageUri, WeatherUris.getWeatherUri(app));
    }

    @Test
    public void cityInfoParsesNameAndId() {
        // ofCity splits "name-id" at the dash, so a text without a dash throws
        // ArrayIndexOutOfBoundsException, and an empty id is refused with
        // IllegalArgumentException.
        CityInfo city = CityInfo.ofCity("广州-101280101");
        assertEquals("广州", city.getName());
        assertEquals("101280101", city.getId());
        assertEquals(CityInfo.ofNameAndId("广州", "101280101"), city);
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> CityInfo.ofCity("广州"));
        assertThrows(IllegalArgumentException.class, () -> CityInfo.ofNameAndId("广州", ""));
    }

    @Test
    public void cityDatabaseFindsAPlaceWithinItsProvinceOnly() {
        // The database needs the context set before getInstance is called.
        AppContextManager.getInstance().setContext(app);
        CityDatabase database = CityDatabase.getInstance();
        // A province matches both written as 北京市 and as 广东, a place looked up under another
        // province gives null, and 京 does not match 北京.
        assertEquals("101010200", database.getCityId("北京市", "海淀"));
        assertEquals("101280601", database.getCityId("广东", "深圳"));
        assertNull(database.getCityId("广东", "海淀"));
        assertNull(database.getCityId("四川", "成都"));
        assertNull(database.getCityId("京", "北京"));
    }

    @Test
    public void storedWeatherStaysFreshWithinTheHourAndThroughTheNight() {
        long today = Host.today(0);
        // At 15:15, data from 14:10 is 65 minutes old and still fresh. At 15:25, data from 15:00
        // is fresh but data from 14:10 is 75 minutes old and outdated.
        Host.setClock(today + 15 * HOUR + 15 * 60000);
        assertFalse(NightTimeUtil.isOutdated(WeatherUtils.formatDateMillis(today + 14 * HOUR + 10 * 60000)));
        Host.setClock(today + 15 * HOUR + 25 * 60000);
        assertFalse(NightTimeUtil.isOutdated(WeatherUtils.formatDateMillis(today + 15 * HOUR)));
        assertTrue(NightTimeUtil.isOutdated(WeatherUtils.formatDateMillis(today + 14 * HOUR + 10 * 60000)));
        // A time in the future, tomorrow 06:00, counts as fresh, while null or a text that is not
        // a date counts as outdated.
        assertFalse(NightTimeUtil.isOutdated(WeatherUtils.formatDateMillis(today + 30 * HOUR)));
        assertTrue(NightTimeUtil.isOutdated(null));
        assertTrue(NightTimeUtil.isOutdated("soon"));

        // At night the limit is longer: at 23:00, data from 21:00 is fresh, and at 02:00 the next
        // day, data from 23:00 is still fresh. By 09:00 the next day, the same data is outdated.
        Host.setClock(today + 23 * HOUR);
        assertFalse(NightTimeUtil.isOutdated(WeatherUtils.formatDateMillis(today + 21 * HOUR)));
        Host.setClock(today + 26 * HOUR);
        assertFalse(NightTimeUtil.isOutdated(WeatherUtils.formatDateMillis(today + 23 * HOUR)));
        Host.setClock(today + 33 * HOUR);
        assertTrue(NightTimeUtil.isOutdated(WeatherUtils.formatDateMillis(today + 23 * HOUR)));
    }

    @Test
    public void parsedWeatherJoinsTheDaysStatesAndRejectsAMissingPart() throws Exception {
        long now = Host.today(10);
        Host.setClock(now);
        // morning is today's 08:00 in GMT+8 in seconds, the same form the server's forecasts use,
        // and the second forecast is 12 hours later.
        Calendar gmt8 = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        gmt8.setTimeInMillis(now);
        gmt8.set(Calendar.HOUR_OF_DAY, 8);
        long morning = gmt8.getTimeInMillis() / 1000;
        JSONObject result = new JSONObject()
                .put("ct", new JSONArray().put(new JSONObject().put("cn", "北京").put("id", "101010100")))
                .put("sk", new JSONArray().put(new JSONObject().put("w", "晴").put("tp", "3")))
                .put("fc", new JSONArray()
                        .put(new JSONObject().put("ist", morning).put("w", "晴").put("t", "6"))
                        .put(new JSONObject().put("ist", morning + 12 * 3600).put("w", "多云").put("t", "-2")));
        JSONObject json = new JSONObject().put("st", now / 1000).put("ut", now / 1000).put("rs", result);

        // The two forecasts are joined: 晴 and 多云 become 晴转多云, and 6 and -2 become the low~high
        // range -2~6. The live 晴 maps to code 14, as "Sunny" does.
        WeatherData weather = new BeiJingWeatherSource().parseJson(json.toString());
        assertEquals("101010100", weather.getCityId());
        assertEquals("晴转多云", weather.getForecastState());
        assertEquals("-2~6", weather.getForecastTemperature());
        assertEquals(14, weather.getLiveStateInt());
        TemperatureInfo temperatures = Host.<DayWeatherData>field(weather, "dayWeatherData").getTemperatureInfo();
        // The Fahrenheit values drop their fractions: -2℃ is 28.4, so 28, and 6℃ is 42.8, so 42.
        // The live 3℃ is 37.4, shown as 37.
        assertEquals("28~42", temperatures.getTemperatureFahrenheit());
        assertEquals(37, temperatures.getDisplayTemperatureFahrenheitValue());

        AppContextManager.getInstance().setContext(app);
        // This parse, with the context set, leaves city 101010100 in WeatherStore. The later parse
        // with "sk" removed returns null and leaves that data in place, which the last assert
        // shows.
        new BeiJingWeatherSource().parseWeather(json.toString().getBytes(StandardCharsets.UTF_8));
        result.remove("sk");
        assertNull(new BeiJingWeatherSource().parseJson(json.toString()));
        assertNull(new BeiJingWeatherSource().parseWeather(json.toString().getBytes(StandardCharsets.UTF_8)));
        assertEquals("101010100", WeatherStore.getInstance().getWeatherData().getCityId());
    }

    @Test
    public void streamThatFailsPartwayGivesNoBytes() {
        // The stream gives three bytes and then throws, so a partial "aaa" would be a wrong
        // answer; readStreamToBytes returns null instead.
        InputStream failing = new InputStream() {
            private int left = 3;

            @Override
            public int read() throws IOException {
                if (left-- > 0) {
                    return 'a';
                }
                throw new IOException("connection reset");
            }
        };
        assertNull(WeatherUtils.readStreamToBytes(failing));
        assertEquals("abc", new String(WeatherUtils.readStreamToBytes(new ByteArrayInputStream("abc".getBytes()))));
    }

    @Test
    public void legacyCacheTakesTheStatusOfThePeriod() {
        // With no weather app installed, and then with the app installed but no row stored, there
        // is nothing to read and the result is null.
        assertNull(WeatherData.loadFromCache(app));
        WeatherAppProvider provider = Host.installWeatherApp(DeviceUtils.PKG_COOL_WEATHER, 1102000110);
        assertNull(WeatherData.loadFromCache(app));
        ContentValues row = new ContentValues();
        row.put("status1", "7");
        row.put("status2", "20");
        row.put("status3", "9");
        provider.insert(WeatherUris.coolwindWallpaperUri, row);

        // The status column depends on the hour: at 10:00 status1 gives 7, at 15:00 status3 gives
        // 9, and at 22:00 status2 gives 20.
        Host.setClock(Host.today(10));
        assertEquals(7, WeatherData.loadFromCache(app).getLiveStateInt());
        Host.setClock(Host.today(15));
        assertEquals(9, WeatherData.loadFromCache(app).getLiveStateInt());
        Host.setClock(Host.today(22));
        assertEquals(20, WeatherData.loadFromCache(app).getLiveStateInt());
    }
}
