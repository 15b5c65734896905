// Stand-in for the AMap 3D map SDK (a map renderer, not rebuilt): map points to view pixels, linearly, the camera's
// target at the view's centre and 360 / (256 * 2^zoom) degrees of latitude or longitude a pixel.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;

public class Projection {
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    static double degreesPerPixel(float zoom) {
        return 360 / (256 * Math.pow(2, zoom));
    }

    public Point toScreenLocation(LatLng p) {
        LatLng t = map.camera.target;
        double degrees = degreesPerPixel(map.camera.zoom);
        return new Point((int) Math.round(map.view.getWidth() / 2.0 + (p.longitude - t.longitude) / degrees),
                (int) Math.round(map.view.getHeight() / 2.0 - (p.latitude - t.latitude) / degrees));
    }
}
