package com.obtatec.weather;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

/**
 * Blocking HTTP GET with up to three attempts. On Android it must run off the main thread.
 */
class WeatherDownloader {

	private static final String TAG = "DownloadWeatherSource";
	private static final int MAX_RETRIES = 3;
	private static final int RETRY_DELAY_MS = 1000 * 5;
	private static final int CONNECT_TIMEOUT_MS = 1000 * 15;
	private static final int READ_TIMEOUT_MS = 1000 * 20;

	/**
	 * The first attempt waits 0 ms, the second 5000 ms and the third 10000 ms, on top of the 15 s
	 * connect and 20 s read timeouts per attempt.
	 */
	private static int retryDelay(int retries) {
		return RETRY_DELAY_MS * retries;
	}

	/**
	 * Returns null on a read error rather than partial data. Both streams are closed in every
	 * case.
	 */
	private static byte[] readFully(InputStream in) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] content = null;
		try {
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				baos.write(buffer, 0, len);
			}
			content = baos.toByteArray();
		} catch (IOException e) {

		} finally {
			try {
				if (baos != null) {
					baos.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
			}
		}
		return content;
	}

	/**
	 * A null or empty address throws instead of returning null. Returns null once all attempts
	 * fail, or when the thread is interrupted while it waits to retry.
	 */
	static byte[] download(String urlString) {
		if (urlString == null || "".equals(urlString)) {
			throw new IllegalArgumentException("The weather data address is null");
		}
		for (int retries = 0; retries < MAX_RETRIES; retries++) {
			try {
				if (retries != 0) {
					TimeUnit.MILLISECONDS.sleep(retryDelay(retries));
				}
				int responseCode = -1;
				URL url = new URL(urlString);
				AppLog.logDebug(TAG, "download url is " + url);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod("GET");
				conn.addRequestProperty("Content-Type", "application/json");
				conn.addRequestProperty("Accept-Encoding", "gzip");
				conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
				conn.setReadTimeout(READ_TIMEOUT_MS);
				conn.connect();
				// If the status cannot be read, responseCode stays -1 and the attempt counts as
				// failed.
				try {
					responseCode = conn.getResponseCode();
					AppLog.logDebug(TAG, "responseCode " + responseCode);
				} catch (IOException e) {
					AppLog.logDebug(TAG, "download error : " + e);
				}
				// Any status other than 200 closes the connection and moves on to the next attempt.
				// A 200 returns at once, even when readFully yields null, so a failed read is not
				// retried.
				if (responseCode == 200) {
					String contentEncoding = conn.getContentEncoding();
					InputStream is = null;
					try {
						AppLog.logDebug(TAG, "contentCode : " + contentEncoding);
						is = conn.getInputStream();
						// The body is decompressed only when Content-Encoding mentions gzip.
						if (isNotEmpty(contentEncoding) && contentEncoding.contains("gzip")) {
							is = wrapGzip(is);
						}
						return readFully(is);
					} finally {
						if (is != null) {
							is.close();
						}
						conn.disconnect();
					}
				}
				conn.disconnect();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
				Thread.currentThread().interrupt();
				break;
			}
		}
		return null;
	}

	/**
	 * Peeks up to two bytes and resets, so GZIPInputStream, whose constructor reads the header, is
	 * built only on a body that is not empty. An empty body or an IOException returns the body
	 * unwrapped, from the buffered stream that holds the bytes already read, reset to its start.
	 */
	private static InputStream wrapGzip(InputStream is) {
		BufferedInputStream bufInputStream = new BufferedInputStream(is);
		is = bufInputStream;
		byte[] w = new byte[2];
		bufInputStream.mark(2);
		try {
			if (bufInputStream.read(w) != -1) {
				bufInputStream.reset();
				GZIPInputStream gzipInputStream = new GZIPInputStream(bufInputStream);
				is = gzipInputStream;
			}
		} catch (IOException e) {
			e.printStackTrace();
			try {
				bufInputStream.reset();
			} catch (IOException resetError) {
			}
		}
		return is;
	}

	private static boolean isNotEmpty(String content) {
		return content != null && !"".equals(content);
	}
}
