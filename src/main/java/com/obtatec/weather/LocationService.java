/*
 * Shared instance, returned by getInstance(), that runs one city lookup at a time. start() sets
 * running, creates a BaiduLocationProvider with a CityLocationHandler and starts it. updateCity()
 * saves the CityInfo to WeatherStore when its name-id string differs from the stored one, reports
 * the result to the WeatherCallback, and clears running.
 */
package com.obtatec.weather;

final class LocationService {
	private static final String providerName = "LocationManager";
	WeatherCallback listener;
	volatile boolean running = false;
	private AbstractLocator locator;

	/**
	 * 获得LocationService的实例
	 */
	public static LocationService getInstance() {
		return LocationServiceHolder.instance;
	}

	final void updateCity(String cityName, String cityId) {
		CityInfo cityInfo = CityInfo.ofNameAndId(cityName, cityId);
		cityName = cityInfo.getCityName();
		boolean updated = !cityName.equals(WeatherStore.getInstance()
				.getCityName());
		if (updated) {
			WeatherStore.getInstance().saveCity(cityInfo);
		}
		if (listener != null) {
			listener.onResult(cityName, updated);
		}
		running = false;
	}

	/**
	 * 开始定位城市。
	 * @param listener 定位监听
	 */
	public void start(WeatherCallback listener) {
		// While a lookup is running, further calls are ignored, and so is the listener they pass.
		if (!running) {
			running = true;
			this.listener = listener;
			locator = new BaiduLocationProvider(AppContextManager.getInstance().getContext());
			locator.setListener(new CityLocationHandler(this));
			locator.startLocation(true);
		}
	}
	
	public boolean isRunning() {
		return running;
	}

	/**
	 * 停止定位
	 */
	public synchronized void stop() {
		// running is not cleared here; only updateCity() resets it.
		if (locator != null && running) {
			locator.stopLocation();
		}
	}

}
