// Stand-in for the AMap 3D map SDK (a map renderer, not rebuilt): how the map treats the own position; AMap acts on
// type 1 only (centre the first fix once).
package com.amap.api.maps.model;

public class MyLocationStyle {
    private int type;

    public MyLocationStyle myLocationType(int type) {
        this.type = type;
        return this;
    }

    public int getMyLocationType() {
        return type;
    }
}
