/*
 * Converts coordinates between WGS84, GCJ02 and BD09 and measures great-circle distance.
 * gps84_To_bd09 chains the private gps84_To_Gcj02 shift into gcj02_To_Bd09, and bd09_To_Gcj02
 * undoes only the BD09 step. Points inside a rough China rectangle get an offset built by
 * transformLat and transformLon and scaled by the ellipsoid; points outside pass through
 * unchanged. Arrays go in and out as {latitude, longitude}, but getDistance takes longitude before
 * latitude for each point.
 */
package wxzd.com.maincostume.utils;

import android.content.Context;
import android.location.LocationManager;

/**
 * 坐标系转换 (WGS84 / GCJ02 火星坐标 / BD09 百度坐标) 与距离; 坐标数组为 {纬度, 经度}
 */
public final class GPSUtil {

    private static final double PI = Math.PI;
    /**
     * Multiplying a degree value by X_PI gives that value times 3000, in radians; it drives the
     * small periodic terms of the BD09 step.
     */
    private static final double X_PI = PI * 3000.0 / 180.0;
    /**
     * A and EE are the semi-major axis in metres and the squared first eccentricity of the
     * ellipsoid used for the GCJ02 offset.
     */
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;
    /**
     * Equatorial radius in metres, used by getDistance as the radius of a sphere.
     */
    private static final double EARTH_RADIUS = 6378137.0;

    private GPSUtil() {
    }

    private static double[] gps84_To_Gcj02(double lat, double lon) {
        if (outOfChina(lat, lon)) {
            return new double[]{lat, lon};
        }
        // Offsets are computed relative to the point 105°E, 35°N and are in metre-like units until
        // the next lines turn them into degrees.
        double dLat = transformLat(lon - 105.0, lat - 35.0);
        double dLon = transformLon(lon - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // dLat is divided by the meridian radius of curvature and dLon by the parallel radius
        // times cos(latitude), each times π/180, giving degrees.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * PI);
        dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * PI);
        return new double[]{lat + dLat, lon + dLon};
    }

    public static double[] gcj02_To_Bd09(double lat, double lon) {
        // The radius gets a tiny latitude-dependent push and the angle a tiny longitude-dependent
        // turn, then a fixed shift of 0.006 in latitude and 0.0065 in longitude is added.
        double z = Math.sqrt(lon * lon + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lon) + 0.000003 * Math.cos(lon * X_PI);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }

    public static double[] bd09_To_Gcj02(double lat, double lon) {
        // The fixed shift is removed first and the same small terms are subtracted using the
        // shifted point, so a round trip through gcj02_To_Bd09 lands close to, not exactly on, the
        // start.
        double x = lon - 0.0065;
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
    }

    public static double[] gps84_To_bd09(double lat, double lon) {
        double[] gcj02 = gps84_To_Gcj02(lat, lon);
        return gcj02_To_Bd09(gcj02[0], gcj02[1]);
    }

    /**
     * 两点间的球面距离, 单位米; 先经度后纬度
     */
    public static double getDistance(double lon1, double lat1, double lon2, double lat2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lon1) - Math.toRadians(lon2);
        // Haversine: s is the central angle in radians; two equator points one degree of longitude
        // apart give 0.01745 × 6378137 ≈ 111319 m.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        return s * EARTH_RADIUS;
    }

    /**
     * GPS 或网络定位是否打开
     */
    public static boolean isOPen(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either provider being on counts as enabled.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    private static boolean outOfChina(double lat, double lon) {
        // A latitude/longitude rectangle only, so any point inside it, such as latitude 10.0 and
        // longitude 100.0, is treated as in China.
        return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    private static double transformLat(double x, double y) {
        // x is the longitude offset and y the latitude offset from 105, 35; the polynomial plus
        // sine terms give a value that gps84_To_Gcj02 still has to rescale.
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * PI) + 320 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLon(double x, double y) {
        // Same shape as transformLat with different coefficients, and its later sine terms depend
        // on x only.
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0 * PI)) * 2.0 / 3.0;
        return ret;
    }
}
