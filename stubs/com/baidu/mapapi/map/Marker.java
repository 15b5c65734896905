// Stand-in for the Baidu map SDK (not served by any registry): a marker on the map, drawn with its picture's bottom centre
// at its point.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.graphics.Rect;

public class Marker {
    private final MarkerOptions options;
    BaiduMap map;

    Marker(MarkerOptions options) {
        this.options = options;
    }

    Rect bounds(Projection projection) {
        Point p = options.fixedScreenPosition != null ? options.fixedScreenPosition : projection.toScreenLocation(options.position);
        int w = options.icon == null ? 0 : options.icon.bitmap.getWidth(), h = options.icon == null ? 0 : options.icon.bitmap.getHeight();
        return new Rect(p.x - w / 2, p.y - h, p.x - w / 2 + w, p.y);
    }

    public void remove() {
        map.markers.remove(this);
        map.view.invalidate();
    }

    BitmapDescriptor icon() {
        return options.icon;
    }
}
