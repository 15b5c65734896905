/*
 * Drives AMapActivity with the extras ProspectContactActivity gives it: a point, a district name
 * under "zoom", an address and, in one test, the choose flag. The first test drags the map so a
 * target point ends under the map's centre, confirms, and expects that point back in the result.
 * The second installs a Baidu map package and checks the nav button starts nothing until a
 * location fix exists, then starts a baidumap link. locate feeds the fix through the shadow
 * LocationManager; touch sends raw motion events.
 */
package wxzd.com.maincostume.views.avtivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wxzd.com.maincostume.R;
import wxzd.com.maincostume.StandIn;

/** The map screen in choose mode (job O1), opened with the extras ProspectContactActivity gives it. */
@RunWith(RobolectricTestRunner.class)
public class AMapActivityTest {

    @Test
    public void returnsThePointTheMapWasDraggedTo() throws Exception {
        // Granted before the screen opens, so its location request is allowed.
        StandIn.grantPermissions();
        AMapActivity screen = StandIn.open(new Intent(RuntimeEnvironment.getApplication(), AMapActivity.class)
                .putExtra("lat", 31.35).putExtra("lon", 120.44).putExtra("zoom", "吴中区")
                .putExtra("address", "苏州市吴中区东吴北路1号").putExtra("choose", true));
        // The screen gets its first fix before the drag, as it would on a device.
        locate(screen);

        MapView map = screen.findViewById(R.id.aMapView);
        // The target's pixel position comes from the map's current projection, so the drag starts
        // wherever the target is drawn now.
        Point site = map.getMap().getProjection().toScreenLocation(new LatLng(31.301, 120.602));
        // The drag ends at the centre of the map view, which is the point the screen reports when
        // chosen.
        float x = map.getWidth() / 2f, y = map.getHeight() / 2f;
        touch(map, MotionEvent.ACTION_DOWN, site.x, site.y);
        // A midway move makes it a real drag rather than a jump from down straight to up.
        touch(map, MotionEvent.ACTION_MOVE, (site.x + x) / 2, (site.y + y) / 2);
        touch(map, MotionEvent.ACTION_MOVE, x, y);
        touch(map, MotionEvent.ACTION_UP, x, y);
        screen.findViewById(R.id.tvSign).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        // The 1e-4 degree tolerance, roughly 11 m of latitude, absorbs rounding from pixel to
        // coordinate.
        assertEquals(31.301, result.getDoubleExtra("chooseLat", 0), 1e-4);
        assertEquals(120.602, result.getDoubleExtra("chooseLon", 0), 1e-4);
    }

    @Test
    public void navigatesWithBaiduOnceTheLocationIsKnown() throws Exception {
        StandIn.grantPermissions();
        // A bare package record named com.baidu.BaiduMap makes the shadow package manager report
        // that app as installed.
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        baidu.applicationInfo = new ApplicationInfo();
        baidu.applicationInfo.packageName = baidu.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(baidu);
        AMapActivity screen = StandIn.open(new Intent(RuntimeEnvironment.getApplication(), AMapActivity.class)
                .putExtra("lat", 31.35).putExtra("lon", 120.44).putExtra("zoom", "吴中区")
                .putExtra("address", "苏州市吴中区东吴北路1号"));
        // The nav view may not exist right after open, so the test waits for it.
        StandIn.await(() -> screen.findViewById(R.id.nav) != null);

        screen.findViewById(R.id.nav).performClick(); // no location fix yet
        assertNull(shadowOf(screen).getNextStartedActivity());

        locate(screen);
        screen.findViewById(R.id.nav).performClick();
        assertEquals("baidumap", shadowOf(screen).getNextStartedActivity().getData().getScheme());
    }

    /** The first location fix: the user stands at 31.30, 120.60. */
    private static void locate(AMapActivity screen) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.30);
        here.setLongitude(120.60);
        // The fix carries the current time, as a fresh reading would.
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) screen.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        // Delivers the simulated location to listeners on the main looper before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(MapView map, int action, float x, float y) {
        // Down time and event time are both now; the trailing 0 is the meta state, no keys held.
        long now = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }
}
