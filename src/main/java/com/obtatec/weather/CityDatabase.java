package com.obtatec.weather;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Wraps the city SQLite file that ships as a raw resource. It is copied into the app's files
 * directory before use, and it maps province and city names to a city id.
 */
final class CityDatabase {

	private static final String DB_NAME = "citysofweather.db";
	private static boolean copied = false;
	private static final String COPY_SUCCESS_KEY = "copy_sucess";

	private SQLiteDatabase database = null;

	private static final String TAG = "CitiesDatabaseBrowser";

	private String databasePath;

	/**
	 * The copy step runs before the open, so openOrCreateDatabase opens the copied file rather
	 * than creating an empty one.
	 */
	CityDatabase() {
		Context context = AppContextManager.getInstance().getContext();
		databasePath = context.getFilesDir().getAbsolutePath();
		initDatabase(context);
		database = SQLiteDatabase.openOrCreateDatabase(new File(databasePath,
				DB_NAME), null);

	}

	public static CityDatabase getInstance() {
		return CityDatabaseHolder.instance;
	}

	public void release() {
	}

	private void initDatabase(Context context) {
		String dbFile = databasePath + File.pathSeparator + DB_NAME;

		// A second attempt is made only when the first one returns false.
		boolean copied = ensureDatabaseCopied(context, dbFile);
		if (copied) {
			this.copied = true;
		}else{
			this.copied = ensureDatabaseCopied(context, dbFile);
		}
	}

	private static void copyRawDatabase(Context context,
			SharedPreferences prefs) {
		int id = context.getResources().getIdentifier("citysofweather", "raw",
				context.getPackageName());

		Log.d("cng_wallpaper", "id " + id);

		InputStream is = context.getResources().openRawResource(id);
		FileOutputStream fos = null;
		try {

			fos = context.openFileOutput(DB_NAME,
					Context.MODE_WORLD_READABLE);

			int length = 0;
			byte[] buffer = new byte[1024 * 10];
			while ((length = is.read(buffer)) > 0) {
				fos.write(buffer, 0, length);
			}

			fos.close();
			is.close();

			SharedPreferences.Editor editor = prefs.edit();
			// The flag is written only after the whole resource has been copied and both streams
			// closed. A copy that stops early leaves the flag unset, so the next start copies
			// again.
			editor.putBoolean(COPY_SUCCESS_KEY, true);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
			// Closes what the copy left open, and fails, so that the partial file is deleted and
			// the copy tried again.
			try {
				is.close();
				if (fos != null) {
					fos.close();
				}
			} catch (IOException closeError) {
			}
			throw new IllegalStateException(e);
		}

	}

	/**
	 * Copies when the file is missing or the success flag is unset. A leftover file is deleted
	 * first, and false is returned if it cannot be deleted.
	 */
	private static boolean ensureDatabaseCopied(Context context, String dbFile) {
		try {
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(context);

			File file = new File(dbFile);
			if (!file.exists()
					|| !prefs.getBoolean(COPY_SUCCESS_KEY, false)) {
				if (file.exists()) {
					if (!file.delete()) {
						return false;

					}

				}
				copyRawDatabase(context, prefs);
			}

			return true;
		} catch (Exception e) {
			File file = new File(dbFile);
			if (file.exists()) {
				if (!file.delete()) {

				}

			}
		}
		return false;
	}

	public String getCityId(String proviceHanZi, String cityHanZi) {
		if (database != null) {
			Cursor cursor = null;
			String proviceId = null;
			try {
				String[] selectionArgs = new String[1];
				// Matches provinces by the first two characters of the name as a prefix. A name
				// shorter than two characters throws here, and proviceId stays null.
				selectionArgs[0] = proviceHanZi.substring(0, 2) + "%";
				cursor = database.query("provices",
						null,
						"hanzi like ?",
						selectionArgs, null, null, null);

				cursor.moveToFirst();
				// Runs at most once: it takes column 1 of the first matching row.
				while (!cursor.isAfterLast()) {
					proviceId = cursor.getString(1);
					break;
				}

			} catch (Exception e) {
				Log.d("cng_wallpaper", "id ", e);
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}

			try {

				cursor = database.query("citys",
						null,
						"proviceid=? and hanzi=?",
						new String[] { proviceId, cityHanZi }, null, null, null);

				cursor.moveToFirst();

				String cityId = null;

				while (!cursor.isAfterLast()) {
					cityId = cursor.getString(1);
					break;
				}
				// Returns null when no city row matches or either query throws.
				return cityId;
			} catch (Exception e) {
				e.printStackTrace();
				Log.d("cng_wallpaper", "e ", e);
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return null;
	}

}
