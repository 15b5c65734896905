// Stand-in for the AMap 3D map SDK (a map renderer, not rebuilt): a marker's picture, kept as the view it came from.
package com.amap.api.maps.model;

import android.view.View;

public class BitmapDescriptor {
    final View view;

    BitmapDescriptor(View view) {
        this.view = view;
    }
}
