/*
 * Adds overlays to the map and keeps, for each returned marker, the listener that should get its
 * clicks; onMarkerClick looks the marker up and hands the click on.
 */
package wxzd.com.maincostume.clusterutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;

import java.util.HashMap;
import java.util.Map;

/**
 * 记下每个标记由谁添加, 地图的标记点击交给它
 */
public class MarkerManager implements BaiduMap.OnMarkerClickListener {
    private final BaiduMap map;
    private final Map<Marker, BaiduMap.OnMarkerClickListener> listeners = new HashMap<>();

    public MarkerManager(BaiduMap map) {
        this.map = map;
    }

    public Marker addMarker(MarkerOptions options, BaiduMap.OnMarkerClickListener listener) {
        Marker marker = map.addOverlay(options);
        listeners.put(marker, listener);
        return marker;
    }

    public void remove(Marker marker) {
        listeners.remove(marker);
        // The entry is dropped before the overlay goes, so a later lookup for this marker finds
        // nothing.
        marker.remove();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        BaiduMap.OnMarkerClickListener listener = listeners.get(marker);
        // An unknown marker or a null listener gives false.
        return listener != null && listener.onMarkerClick(marker);
    }
}
