package com.obtatec.weather;

import java.text.SimpleDateFormat;

/**
 * The first get() on each thread builds that thread's own formatter with this pattern.
 */
final class DateFormatThreadLocal extends ThreadLocal<SimpleDateFormat> {

	@Override
	protected synchronized SimpleDateFormat initialValue() {

		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}
}
