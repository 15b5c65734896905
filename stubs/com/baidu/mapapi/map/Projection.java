// Stand-in for the Baidu map SDK (not served by any registry): map points to view pixels, Web Mercator, 256 px tiles.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    static double y(double latitude) {
        double r = Math.toRadians(latitude);
        return (1 - Math.log(Math.tan(r) + 1 / Math.cos(r)) / Math.PI) / 2;
    }

    private double scale() {
        return 256 * Math.pow(2, map.getMapStatus().zoom);
    }

    public Point toScreenLocation(LatLng p) {
        LatLng t = map.getMapStatus().target;
        return new Point((int) Math.round(map.view.getWidth() / 2.0 + (x(p.longitude) - x(t.longitude)) * scale()),
                (int) Math.round(map.view.getHeight() / 2.0 + (y(p.latitude) - y(t.latitude)) * scale()));
    }

    /**
     * This method is package-private here, whereas the real Projection offers fromScreenLocation
     * publicly.
     */
    LatLng fromScreenLocation(Point p) {
        LatLng t = map.getMapStatus().target;
        double y = y(t.latitude) + (p.y - map.view.getHeight() / 2.0) / scale();
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))),
                t.longitude + (p.x - map.view.getWidth() / 2.0) / scale() * 360);
    }
}
