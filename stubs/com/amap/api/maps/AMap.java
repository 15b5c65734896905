// Stand-in for the AMap 3D map SDK (a map renderer, not rebuilt): the camera (centre and zoom), markers and listeners
// of a MapView. Each camera move is reported to the camera-change listener, and its end as finished. With my location
// on, the first fix of Android's LocationManager (through the AMap location stand-in) is centred when the style says
// locate once (type 1).
package com.amap.api.maps;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    final MapView view;
    final List<Marker> markers = new ArrayList<>();
    CameraPosition camera = new CameraPosition(new LatLng(0, 0), 15);
    boolean moving;
    private MyLocationStyle myLocationStyle;
    private AMapLocationClient locator;
    private OnCameraChangeListener cameraChangeListener;
    private OnMapLoadedListener mapLoadedListener;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    AMap(MapView view) {
        this.view = view;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    void loaded() {
        if (mapLoadedListener != null) mapLoadedListener.onMapLoaded();
    }

    public MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public boolean isMyLocationEnabled() {
        return locator != null;
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (locator != null) locator.stopLocation();
        locator = null;
        if (!enabled) return;
        try {
            locator = new AMapLocationClient(view.getContext());
        } catch (Exception e) {
            return;
        }
        locator.setLocationListener(fix -> {
            locator.stopLocation();
            if (myLocationStyle != null && myLocationStyle.getMyLocationType() == 1) {
                moveTo(new LatLng(fix.getLatitude(), fix.getLongitude()));
                finishMove();
            }
        });
        locator.startLocation();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    /** The view's content follows a finger moved by (dx, dy) pixels. */
    void scrollBy(float dx, float dy) {
        double degrees = Projection.degreesPerPixel(camera.zoom);
        moveTo(new LatLng(camera.target.latitude + dy * degrees, camera.target.longitude - dx * degrees));
    }

    private void moveTo(LatLng target) {
        camera = new CameraPosition(target, camera.zoom);
        moving = true;
        if (cameraChangeListener != null) cameraChangeListener.onCameraChange(camera);
    }

    void finishMove() {
        moving = false;
        if (cameraChangeListener != null) cameraChangeListener.onCameraChangeFinish(camera);
    }
}
