package com.obtatec.weather;

public final class DbSchemaConstants {

	/**
	 * Column names, plus the integers used as on/off flag values.
	 */
	public static final String DB_VERSION_COLUMN = "dbversion";

	public static final String ID_COLUMN = "_id";

	public static final int FLAG_ON = 1;

	public static final int FLAG_OFF = 0;
}
