// Stand-in for the AMap 3D map SDK (a map renderer, not rebuilt): the navigation target handed to the AMap app.
package com.amap.api.maps.model;

public class NaviPara {
    private LatLng targetPoint;
    private int naviStyle;

    public LatLng getTargetPoint() {
        return targetPoint;
    }

    public void setTargetPoint(LatLng targetPoint) {
        this.targetPoint = targetPoint;
    }

    public int getNaviStyle() {
        return naviStyle;
    }

    public void setNaviStyle(int naviStyle) {
        this.naviStyle = naviStyle;
    }
}
