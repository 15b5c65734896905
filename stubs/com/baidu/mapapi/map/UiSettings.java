// Stand-in for the Baidu map SDK (not served by any registry): the map here draws no compass and takes no tilt gesture.
package com.baidu.mapapi.map;

public class UiSettings {
    public void setCompassEnabled(boolean enabled) {
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
    }
}
