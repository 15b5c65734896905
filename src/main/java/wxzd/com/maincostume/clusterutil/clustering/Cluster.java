/*
 * Groups items for one map marker; getItems returns the live list itself, so callers add to it
 * directly.
 */
package wxzd.com.maincostume.clusterutil.clustering;

import java.util.ArrayList;
import java.util.List;

/**
 * 屏幕上相近、合成一个标记的点
 */
public class Cluster<T extends ClusterItem> {
    private final List<T> items = new ArrayList<>();

    public List<T> getItems() {
        return items;
    }
}
