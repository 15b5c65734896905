/*
 * Wraps one CarBean as a clusterable point, converting its coordinates to bd09 once.
 */
package wxzd.com.maincostume.clusterutil.clustering.view;

import com.baidu.mapapi.model.LatLng;

import wxzd.com.maincostume.clusterutil.clustering.ClusterItem;
import wxzd.com.maincostume.model.CarBean;
import wxzd.com.maincostume.utils.GPSUtil;

/**
 * 地图上的一个订单点: 订单坐标是 WGS-84, 百度地图用 bd09
 */
public class MyClusterItem implements ClusterItem {
    private final CarBean rentalData;
    private final LatLng position;

    public MyClusterItem(CarBean carBean) {
        rentalData = carBean;
        // The position is fixed here, with bd09[0] read as latitude and bd09[1] as longitude;
        // later changes to the CarBean do not move the point.
        double[] bd09 = GPSUtil.gps84_To_bd09(carBean.getLatDouble(), carBean.getLonDouble());
        position = new LatLng(bd09[0], bd09[1]);
    }

    public CarBean getRentalData() {
        return rentalData;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }
}
