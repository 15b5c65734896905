// Stand-in for the AMap 3D map SDK (a map renderer, not rebuilt): a marker kept by the map (not drawn).
package com.amap.api.maps.model;

public class Marker {
    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }
}
