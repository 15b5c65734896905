/*
 * Keeps a list of items and redraws them on each cluster() call. That call removes the previous
 * markers through MarkerManager, projects each item to screen pixels, buckets the items by grid
 * cell and adds one marker per non-empty cell. Each marker is added with this object as its
 * listener, so a click that MarkerManager routes back lands in onMarkerClick. addItem and
 * clearItems never redraw; markers change only when cluster() runs, either directly or after a map
 * status change finishes.
 */
package wxzd.com.maincostume.clusterutil.clustering;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import wxzd.com.maincostume.R;
import wxzd.com.maincostume.clusterutil.MarkerManager;

/**
 * 地图停止移动或缩放后重新聚合: 屏幕上落在同一格(60dp)的点合成一个标记, 多于一个点时标出个数
 */
public class ClusterManager<T extends ClusterItem> implements BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMarkerClickListener {
    private final Context context;
    private final BaiduMap map;
    private final MarkerManager markerManager;
    private final List<T> items = new ArrayList<>();
    /**
     * Maps each marker of the current run to its cluster; it is emptied at the start of every
     * cluster() call, after those markers are removed.
     */
    private final Map<Marker, Cluster<T>> shown = new HashMap<>();
    private OnClusterItemClickListener<T> onClusterItemClickListener;

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    public ClusterManager(Context context, BaiduMap map, MarkerManager markerManager) {
        this.context = context;
        this.map = map;
        this.markerManager = markerManager;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        onClusterItemClickListener = listener;
    }

    public void clearItems() {
        items.clear();
    }

    public void addItem(T item) {
        items.add(item);
    }

    public void cluster() {
        for (Marker marker : shown.keySet()) {
            markerManager.remove(marker);
        }
        shown.clear();
        // Cell size in pixels: at density 2.0 this is 120 and at 1.5 it is 90; the cast drops any
        // fraction.
        int grid = (int) (60 * context.getResources().getDisplayMetrics().density);
        Map<Point, Cluster<T>> cells = new LinkedHashMap<>();
        for (T item : items) {
            // Screen positions depend on the current zoom and centre, so the grouping only holds
            // until the map moves again.
            Point p = map.getProjection().toScreenLocation(item.getPosition());
            // floorDiv keeps off-screen cells apart: x = -10 with grid 120 gives cell -1, where
            // plain division would give 0 and merge the point with those at x 0 to 119. Point
            // equality on x and y makes equal cells share one key, and LinkedHashMap keeps the
            // order in which cells were first seen.
            cells.computeIfAbsent(new Point(Math.floorDiv(p.x, grid), Math.floorDiv(p.y, grid)), k -> new Cluster<>()).getItems().add(item);
        }
        for (Cluster<T> cluster : cells.values()) {
            View view = View.inflate(context, R.layout.maker, null);
            if (cluster.getItems().size() > 1) {
                TextView count = new TextView(context);
                count.setText(String.valueOf(cluster.getItems().size()));
                ((ViewGroup) view).addView(count);
            }
            // The marker sits at the first item's position in list order, not at the middle of the
            // cluster.
            MarkerOptions options = new MarkerOptions().position(cluster.getItems().get(0).getPosition())
                    .icon(BitmapDescriptorFactory.fromView(view));
            shown.put(markerManager.addMarker(options, this), cluster);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Cluster<T> cluster = shown.get(marker);
        // A click on a marker that groups two or more items returns false and reaches no listener.
        if (cluster == null || cluster.getItems().size() != 1 || onClusterItemClickListener == null) {
            return false;
        }
        return onClusterItemClickListener.onClusterItemClick(cluster.getItems().get(0));
    }

    @Override
    public void onMapStatusChangeStart(MapStatus status) {
    }

    @Override
    public void onMapStatusChangeStart(MapStatus status, int reason) {
    }

    @Override
    public void onMapStatusChange(MapStatus status) {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
        cluster();
    }
}
