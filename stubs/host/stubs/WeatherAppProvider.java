/*
 * Stand-in for the weather app's content provider (authority com.obtatec.amiweather or
 * com.coolwind.weather), which can't be installed here. It keeps the values inserted or updated
 * into it and answers .../search_from_wallpaper with the old versions' columns and any other path
 * with the current columns: one row, or none while nothing is stored. Each change notifies its URI.
 */
package stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

public class WeatherAppProvider extends ContentProvider {
    private static final String[] COLUMNS = {"city", "date", "forecast_state", "forecast_temperature",
            "live_state", "live_temperature", "pm_25_value", "temperature_unit", "language", "update_date",
            "accessing_city", "live_state_int", "forecast_state_int"};
    private static final String[] LEGACY_COLUMNS = {"city", "status", "status1", "status2", "status3"};

    private final ContentValues stored = new ContentValues();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = "search_from_wallpaper".equals(uri.getLastPathSegment()) ? LEGACY_COLUMNS : COLUMNS;
        MatrixCursor cursor = new MatrixCursor(columns);
        if (stored.size() > 0) {
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                row[i] = stored.get(columns[i]);
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        update(uri, values, null, null);
        return uri;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        stored.putAll(values);
        getContext().getContentResolver().notifyChange(uri, null);
        return 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = stored.size() > 0 ? 1 : 0;
        stored.clear();
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
