// Stand-in for the Baidu location SDK (not served by any registry): reports the positions Android's LocationManager gives
// (network, plus GPS if openGps) to the registered listeners on the main thread, as they come, unconverted. Without the
// location permission it reports nothing. A run gives positions through the LocationManager (e.g. Robolectric's
// ShadowLocationManager.simulateLocation).
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private final LocationManager manager;
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final LocationListener updates = this::report;
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        for (String provider : providers()) {
            try {
                manager.requestLocationUpdates(provider, option.scanSpan, 0, updates, Looper.getMainLooper());
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission or no such provider: nothing to report from it
            }
        }
    }

    public void stop() {
        started = false;
        manager.removeUpdates(updates);
    }

    public boolean isStarted() {
        return started;
    }

    /** Reports the last known position at once, if there is one. */
    public void requestLocation() {
        for (String provider : providers()) {
            try {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null) {
                    report(last);
                    return;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // as in start
            }
        }
    }

    /** The hot spot state is never known here; nothing is reported. */
    public boolean requestHotSpotState() {
        return false;
    }

    private List<String> providers() {
        List<String> providers = new ArrayList<>();
        if (option.openGps) providers.add(LocationManager.GPS_PROVIDER);
        providers.add(LocationManager.NETWORK_PROVIDER);
        return providers;
    }

    private void report(Location location) {
        BDLocation fix = new BDLocation(location);
        for (BDLocationListener l : listeners) l.onReceiveLocation(fix);
    }
}
