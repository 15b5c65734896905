// Stand-in for the Baidu map SDK (not served by any registry): a change of centre, zoom, or both to fit a box.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdate {
    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;

    MapStatusUpdate(LatLng target, float zoom, LatLngBounds bounds) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
    }

    MapStatus apply(MapStatus now, int width, int height) {
        if (bounds != null) {
            LatLng ne = bounds.northeast, sw = bounds.southwest;
            double dx = Projection.x(ne.longitude) - Projection.x(sw.longitude), dy = Projection.y(sw.latitude) - Projection.y(ne.latitude);
            double fit = Math.log(Math.min(width / dx, height / dy) / 256) / Math.log(2);
            LatLng centre = new LatLng((ne.latitude + sw.latitude) / 2, (ne.longitude + sw.longitude) / 2);
            return new MapStatus(centre, width > 0 && height > 0 && dx + dy > 0 ? (float) Math.min(21, fit) : now.zoom);
        }
        return new MapStatus(target != null ? target : now.target, Float.isNaN(zoom) ? now.zoom : zoom);
    }
}
