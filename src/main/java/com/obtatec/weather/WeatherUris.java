package com.obtatec.weather;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * URI collection for weather content provider.
 * <p>
 * <strong>Don't change any Uri in this class</strong>
 */
public final class WeatherUris {
	/** The content provider authority of amiweather app. <strong>Don't change it</strong> */
	private static final String amiweatherPackage = "com.obtatec.amiweather";
	private static final Uri amiweatherAuthorityUri;
	public static final String cityColumn = "city";
	public static final String dateColumn = "date";
	/** The uri used to query weather without language. <strong>Don't change it</strong> */
	public static final Uri uncaseLanguageUri;
	/** The uri used to query weather with language. <strong>Don't change it</strong> */
	public static final Uri caseLanguageUri;
	public static final String forecastStateColumn = "forecast_state";
	public static final String forecastTemperatureColumn = "forecast_temperature";
	public static final String liveStateColumn = "live_state";
	public static final String liveTemperatureColumn = "live_temperature";
	public static final String temperatureUnitColumn = "temperature_unit";
	public static final String pm25ValueColumn = "pm_25_value";
	public static final String languageColumn = "language";
	public static final String updateDateColumn = "update_date";
	public static final String accessingCityColumn = "accessing_city";
	public static final String liveStateIntColumn = "live_state_int";
	public static final String forecastStateIntColumn = "forecast_state_int";
	/** The uri used to query weather from wallpaper. <strong>Don't change it</strong> */
	public static final Uri wallpaperUri;

	/** The coolwind content provider authority */
	private static final String coolwindPackage = "com.coolwind.weather";
	private static final Uri coolwindAuthorityUri;
	/** The uri used to query weather with language from coolwind for the wallpaper. */
	public static final Uri coolwindCaseLanguageUri;
	/** The uri used to query weather from wallpaper from coolwind for the wallpaper. */
	public static final Uri coolwindWallpaperUri;
	static {
		// The authority URIs must be built before the paths appended to them.
		amiweatherAuthorityUri = Uri.parse("content://" + amiweatherPackage);
		uncaseLanguageUri = Uri.withAppendedPath(amiweatherAuthorityUri, "open_query_weather_uncase_language");
		caseLanguageUri = Uri.withAppendedPath(amiweatherAuthorityUri, "open_query_weather_case_language");
		wallpaperUri = Uri.withAppendedPath(amiweatherAuthorityUri, "search_from_wallpaper");

		coolwindAuthorityUri = Uri.parse("content://" + coolwindPackage);
		coolwindCaseLanguageUri = Uri.withAppendedPath(coolwindAuthorityUri, "open_query_weather_case_language");
		coolwindWallpaperUri = Uri.withAppendedPath(coolwindAuthorityUri, "search_from_wallpaper");
	}

	/**
	 * Checks amiweather first and falls back to coolwind only when amiweather is not installed.
	 * Never returns null: with neither app present, amiweather's caseLanguageUri is returned
	 * anyway.
	 */
	public static final Uri getWeatherUri(Context context) {
		Uri uri;
		boolean useWallpaperUri = false;
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(amiweatherPackage, -1);
			// The bound is inclusive: version code 1102000305 itself still gets the wallpaper URI.
			useWallpaperUri = packageInfo.versionCode <= WeatherCursorMapper.schemaVersion;
			uri = useWallpaperUri ? wallpaperUri : caseLanguageUri;
		} catch (PackageManager.NameNotFoundException e) {
			try {
				PackageInfo packageInfo = context.getPackageManager().getPackageInfo(coolwindPackage, -1);
				// Coolwind has its own bound; version code 1102000110 and below use the wallpaper
				// URI.
				useWallpaperUri = packageInfo.versionCode <= 1102000110;
				uri = useWallpaperUri ? coolwindWallpaperUri : coolwindCaseLanguageUri;
			} catch (PackageManager.NameNotFoundException eNotFound) {
				eNotFound.printStackTrace();
				uri = caseLanguageUri;
			}
		}
		return uri;
	}

	/**
	 * Output the uri for query.
	 * @param context 上下文系统参数
	 * @return 返回一UriInfo对象，包含是真实的URI号；两个天气应用都未安装时返回null。
	 */
	static final WeatherUriInfo buildWeatherQuery(Context context) {
		Uri uri = null;
		WeatherUriInfo uriInfo = null;
		boolean isOldVersion = false;
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(amiweatherPackage, -1);
			isOldVersion = packageInfo.versionCode <= WeatherCursorMapper.schemaVersion;
			uri = isOldVersion ? wallpaperUri : caseLanguageUri;
			uriInfo = new WeatherUriInfo();
			uriInfo.uri = uri;
			uriInfo.useCursorParser = isOldVersion;
		} catch (PackageManager.NameNotFoundException e) {
			try {
				PackageInfo packageInfo = context.getPackageManager().getPackageInfo(coolwindPackage, -1);
				isOldVersion = packageInfo.versionCode <= 1102000110;
				uri = isOldVersion ? coolwindWallpaperUri : coolwindCaseLanguageUri;
				uriInfo = new WeatherUriInfo();
				uriInfo.uri = uri;
				uriInfo.useCursorParser = isOldVersion;
			} catch (PackageManager.NameNotFoundException eNotFound) {
				eNotFound.printStackTrace();
			}
		}
		return uriInfo;
	}
}
