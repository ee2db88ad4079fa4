package com.obtatec.weather;

import android.database.Cursor;
import android.util.Log;

class WeatherCursorMapper {
	static final int schemaVersion = 1102000305;
	
	private static final String cityColumn = "city";
	private static final String dateColumn = "date";
	private static final String status1Column = "status1";
	private static final String status2Column = "status2";
	private static final String status3Column = "status3";
	private static final String statusColumn = "status";

	/**
	 * Returns null only for a null cursor. It reads the row the cursor already points at and never
	 * moves it. Columns are found by name, so their order in the query does not matter.
	 */
	static WeatherData fromCursor(Cursor c) {
		WeatherData weatherData = null;
		if (c != null) {
			
			OldWeatherBean ow = null;

			int statusColumnIdx = c.getColumnIndex(statusColumn);
			int status1ColumnIdx = c.getColumnIndex(WeatherCursorMapper.status1Column);
			int status2ColumnIdx = c.getColumnIndex(WeatherCursorMapper.status2Column);
			int status3ColumnIdx = c.getColumnIndex(WeatherCursorMapper.status3Column);
			int cityColumnIdx = c.getColumnIndex(WeatherCursorMapper.cityColumn);

			ow = new OldWeatherBean();
			ow.status = c.getString(statusColumnIdx);
			ow.statusPrimary = c.getString(status1ColumnIdx);
			ow.statusSecondary = c.getString(status2ColumnIdx);
			ow.statusTertiary = c.getString(status3ColumnIdx);
			ow.city = c.getString(cityColumnIdx);
			
			Log.d("cng_cursor", "bean = " + ow);
			
			weatherData = WeatherData.fromLegacy(ow);
		}
		return weatherData;
	}
}
