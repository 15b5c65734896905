// Stand-in for the AMap location SDK (a location service, not rebuilt): reports the fixes that Android's
// LocationManager gives (GPS, and the network unless the mode is Device_Sensors), on the main thread, at the
// option's interval. Without the location permission it reports nothing. A test or run gives positions with
// ShadowLocationManager.simulateLocation or a mock provider.
package com.amap.api.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

public class AMapLocationClient {
    private final LocationManager manager;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private final LocationListener relay = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (listener != null) {
                listener.onLocationChanged(new AMapLocation(location));
            }
        }
    };

    public AMapLocationClient(Context context) throws Exception {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    @SuppressLint("MissingPermission")
    public void startLocation() {
        stopLocation();
        for (String provider : manager.getProviders(true)) {
            boolean network = LocationManager.NETWORK_PROVIDER.equals(provider);
            if (LocationManager.GPS_PROVIDER.equals(provider)
                    || network && option.getLocationMode() != AMapLocationClientOption.AMapLocationMode.Device_Sensors) {
                try {
                    manager.requestLocationUpdates(provider, option.getInterval(), 0f, relay, Looper.getMainLooper());
                } catch (SecurityException noPermission) {
                    return;
                }
            }
        }
    }

    public void stopLocation() {
        manager.removeUpdates(relay);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
