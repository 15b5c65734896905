// Stand-in for the AMap 3D map SDK (a map renderer, not rebuilt): the AMap app could not take the navigation.
package com.amap.api.maps;

public class AMapException extends Exception {
    public AMapException(String message) {
        super(message);
    }
}
