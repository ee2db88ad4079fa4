/*
 * Base for location providers: a subclass supplies requestLocation() and stopLocation(), while
 * this class holds the single LocationCallback listener and a finished flag. Callers must call
 * setListener() before startLocation(), which resets finished and hands requestLocation() a new
 * LocationCallbackAdapter wrapping this locator.
 */
package com.obtatec.weather;

import java.util.concurrent.atomic.AtomicBoolean;

abstract class AbstractLocator {
    protected static final String provinceSuffix = "省";
    protected static final String citySuffix = "市";
    protected static final String countySuffix = "县";
    protected static final String districtSuffix = "区";
    private static final String tag = "BaseLocation";
    LocationCallback listener;
    /**
     * Reset to false at the start of each startLocation() call.
     */
    AtomicBoolean finished = new AtomicBoolean(false);

    protected abstract void requestLocation(LocationResultCallback locationCallback);

    /**
     * A null listener is rejected with LocationException, so after any successful call listener is
     * non-null until clearListener() runs.
     */
    public final void setListener(LocationCallback listener) {
        if (listener == null) {
            throw new LocationException("The listener is null");
        }
        this.listener = listener;
    }

    /**
     * Throws if no listener is set, including after clearListener(). It resets finished and
     * notifies the listener through onError() before the request starts.
     */
    public final void startLocation(boolean oneShot) {
        if (listener == null) {
            throw new LocationException("The listener is null");
        }
        finished.set(false);
        listener.onError();
        startLocating();
    }

    private void startLocating() {
        // Each start builds a fresh adapter around this locator.
        requestLocation(new LocationCallbackAdapter(this));
    }

    public abstract boolean stopLocation();

    public final void clearListener() {
        this.listener = null;
    }

}
