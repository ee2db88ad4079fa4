/*
 * Static helpers: date formatting and same-day checks in the TimeZoneConstants.gmt8 zone,
 * version-name trimming, null and empty checks, reading a stream into bytes, and creating a file's
 * parent directories. The date helpers get their formatter from createDateFormat, which accepts
 * only a null or empty pattern.
 */
package com.obtatec.weather;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

final class WeatherUtils {
	private WeatherUtils() {
		
	}

	private static final String GMT8_ZONE_ID= "GMT+8";
	private static final String DATE_FORMAT_PATTERN= "yyyy-MM-dd HH:mm:ss";
	
	/**
	 * isSameDay reuses these calendars on every call, and its synchronized modifier keeps two
	 * threads from overwriting each other's dates.
	 */
	private static Calendar cachedCalendar;
	private static Calendar cachedCalendarTo;
	
	public static String formatDateMillis(long dateMillis) {
		Date date= new Date(dateMillis);
		SimpleDateFormat  format= createDateFormat(null);
		return format.format(date);
	}
	
	/**
	 * "V1.2.3" is trimmed and lowercased to "v1.2.3", loses the leading v to give "1.2.3", and is
	 * cut at the last dot to give "1.2". A name with no dot, or any lookup failure, throws inside
	 * the try and gives null.
	 */
	public static String getAppVersion(Context context) {
	 	String appVersion = null;
		try {
			String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName.trim().toLowerCase();
			// 去掉字串中的以“v”字母开头的部分
			if(versionName.startsWith("v")) {
				versionName = versionName.replaceFirst("v", "");
			}
			
			versionName  = versionName.subSequence(0, versionName.lastIndexOf("."))
					.toString();
			appVersion = versionName;
		} catch (Exception e) {
		}
		return appVersion;
	}
	
	/**
	 * Any non-empty pattern throws; the returned formatter always has its zone set to
	 * TimeZoneConstants.gmt8.
	 */
	public static SimpleDateFormat createDateFormat(String pattern) {
		if(isEmpty(pattern)) {
			SimpleDateFormat  format= DateFormats.getFormatter();
			format.setTimeZone(TimeZoneConstants.gmt8);
			return format;
		} else {
			throw new RuntimeException("Unsupport operation!!!");
		}
	}
	
	public static TimeZone getTimeZone() {
		return TimeZoneConstants.gmt8;
	}
	
	public static boolean isNull(Object obj) {
		return obj == null;
	}
	
	public static boolean isNotNull(Object obj) {
		return obj != null;
	}
	
	public static boolean isEmpty(String obj) {
		return obj == null || "".equals(obj);
	}
	
	public static boolean isNotEmpty(String obj) {
		return obj != null && !"".equals(obj);
	}
	
	/**
	 * Compares year, month and day in the getTimeZone zone rather than the device zone; a null on
	 * either side gives false.
	 */
	public synchronized static boolean isSameDay(Date d1, Date d2) {
		if(d1!=null &&  d2!=null ) {
			
			if(cachedCalendar==null) {
				cachedCalendar= Calendar.getInstance();
				cachedCalendarTo= Calendar.getInstance();
			}
			cachedCalendar.setTime(d1);
			cachedCalendar.setTimeZone(getTimeZone());
			cachedCalendarTo.setTime(d2);
			cachedCalendarTo.setTimeZone(getTimeZone());
			return cachedCalendar.get(Calendar.YEAR)==cachedCalendarTo.get(Calendar.YEAR) 
					&& cachedCalendar.get(Calendar.MONTH)==cachedCalendarTo.get(Calendar.MONTH) 
					&& cachedCalendar.get(Calendar.DATE)==cachedCalendarTo.get(Calendar.DATE);
		}
		
		return false;
	}
	
	
	/**
	 * 从输入流读取字节数组，读取出错时返回 null
	 */
	public static byte[] readStreamToBytes(InputStream in) {
		ByteArrayOutputStream out= null;
		try {
			out= new ByteArrayOutputStream();
			byte[] b= new byte[1024];
			int count= 0;
			while((count= in.read(b))!=-1) {
				out.write(b, 0, count);
			}
		} catch (IOException e) {
			return null;
		} finally {
			// Closes both streams, the caller's input included, and ignores close failures; after
			// a read error the method still returns null.
			try {
				if(out!=null) {
					out.close();
				}
				if(in!=null) {
					in.close();
				}
			} catch (IOException e) {
				
			}
		}
		
		return out.toByteArray();
	}

    /**
     * 创建父目录并返回文件对象,如果创建目录失败，返回null
     */
	public static File createFileWithDirs(String path) {
		// A bare file name has no directory to create.
		if(path.lastIndexOf(File.separator) < 0) {
			return new File(path);
		}
		// For "a/b/c.txt" the directory "a/b" is created when missing. A failed mkdirs gives null,
		// and an existing directory is reused as it is.
		String dirPath= path.substring(0, path.lastIndexOf(File.separator));
		File dir= new File(dirPath);
		if(!dir.exists()) {
			boolean isSucc= dir.mkdirs();
			if(!isSucc) {
				return null;
			}
		}
		
		return new File(path);
	}
}
