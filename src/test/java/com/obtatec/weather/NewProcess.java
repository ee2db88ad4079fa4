/*
 * Resets three library singletons in place, the context, the stored weather and the location
 * service's running flag, and must run before a test locates or fetches.
 */
package com.obtatec.weather;

import org.robolectric.RuntimeEnvironment;

/**
 * A phone starts the app's process afresh; Robolectric keeps one per test class, so each test
 * that locates or fetches weather starts the library's singletons as a new process has them.
 */
public final class NewProcess {
    private NewProcess() {
    }

    public static void start() {
        AppContextManager.getInstance().setContext(RuntimeEnvironment.getApplication());
        WeatherStore.getInstance().saveWeatherData("");
        LocationService.getInstance().running = false;
    }
}
