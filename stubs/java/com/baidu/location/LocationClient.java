/*
 * Stand-in for the Baidu location service, which can't be had here. It hands the work on to the
 * platform: requestLocation() takes LocationManager's last known fix (the network provider first
 * when the option asks for NetWorkFirst, else gps first), reverse-geocodes it with
 * android.location.Geocoder, and calls each listener on the main thread. Without a fix or an
 * address the listeners get a BDLocation of type TypeNoResult.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private static final String TAG = "LocationClient";

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private volatile boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /**
     * Only sets a flag. Nothing is delivered until requestLocation() is called, whereas the SDK's
     * start() launches its service, which then reports fixes on its own.
     */
    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public void requestLocation() {
        if (!started) {
            return;
        }
        // The fix lookup and any Geocoder call run on the caller's thread, and Geocoder may block
        // while it does so. Only the delivery is posted to the main thread, whereas the SDK does
        // the locating in its own service.
        final BDLocation location = locate();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (started) {
                    for (BDLocationListener listener : listeners) {
                        listener.onReceiveLocation(location);
                    }
                }
            }
        });
    }

    private BDLocation locate() {
        String[] providers = option.priority == LocationClientOption.NetWorkFirst
                ? new String[] {LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}
                : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : providers) {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null) {
                    return toLocation(provider, fix);
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "location failed", e);
        }
        return new BDLocation(BDLocation.TypeNoResult);
    }

    private BDLocation toLocation(String provider, Location fix) throws Exception {
        Address address = null;
        if (option.needAddress) {
            List<Address> addresses = new Geocoder(context, Locale.CHINA)
                    .getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty()) {
                return new BDLocation(BDLocation.TypeNoResult);
            }
            address = addresses.get(0);
        }
        // Only the GPS and network types ever arise here. Cache and offline results, which the SDK
        // can return, never appear.
        BDLocation location = new BDLocation(LocationManager.GPS_PROVIDER.equals(provider)
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        location.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(fix.getTime()));
        location.latitude = fix.getLatitude();
        location.longitude = fix.getLongitude();
        location.radius = fix.getAccuracy();
        location.speed = fix.getSpeed();
        location.satelliteNumber = fix.getExtras() != null ? fix.getExtras().getInt("satellites") : 0;
        if (address != null) {
            location.addrStr = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
            location.province = address.getAdminArea();
            location.city = address.getLocality();
            location.district = address.getSubLocality();
            location.street = address.getThoroughfare();
            location.streetNumber = address.getSubThoroughfare();
        }
        return location;
    }
}
