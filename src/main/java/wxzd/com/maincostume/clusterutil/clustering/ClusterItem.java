/*
 * Any object the clustering code can place by its getPosition LatLng.
 */
package wxzd.com.maincostume.clusterutil.clustering;

import com.baidu.mapapi.model.LatLng;

/**
 * 可聚合的地图点
 */
public interface ClusterItem {
    LatLng getPosition();
}
