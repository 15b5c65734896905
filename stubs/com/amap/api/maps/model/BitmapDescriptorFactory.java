// Stand-in for the AMap 3D map SDK (a map renderer, not rebuilt): makes a marker's picture from a view.
package com.amap.api.maps.model;

import android.view.View;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor(view);
    }
}
