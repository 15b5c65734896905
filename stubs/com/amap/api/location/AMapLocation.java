// Stand-in for the AMap location SDK (a location service, not rebuilt): a fix as Android's LocationManager gave it.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public AMapLocation(Location location) {
        super(location);
    }

    /** 0: a fix; the stand-in only reports fixes. */
    public int getErrorCode() {
        return 0;
    }

    public String getErrorInfo() {
        return "success";
    }

    /** No reverse geocoding: the stand-in knows no addresses. */
    public String getAddress() {
        return "";
    }
}
