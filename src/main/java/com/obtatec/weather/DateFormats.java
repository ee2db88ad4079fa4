package com.obtatec.weather;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class DateFormats {
	
	/**
	 * SimpleDateFormat is not thread safe, so each thread gets its own instance.
	 */
	private static final ThreadLocal<SimpleDateFormat> formatHolder = new DateFormatThreadLocal();

	private DateFormats() {
	}

	public static String formatDate(Date date) {

		return getFormatter().format(date);
	}

	/**
	 * A ParseException is thrown through unchecked, even though this method declares no
	 * exceptions.
	 */
	public static Date parseDate(String str) {
		try {
			return getFormatter().parse(str);
		} catch (ParseException e) {
			throw DateFormats.<RuntimeException>rethrowUnchecked(e);
		}
	}

	static SimpleDateFormat getFormatter() {

		return formatHolder.get();
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
