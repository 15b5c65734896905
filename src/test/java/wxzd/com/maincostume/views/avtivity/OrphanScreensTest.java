/*
 * Opens screens from hand-built intents and checks what text they show. texts flattens a view tree
 * into its TextView texts so assertions can use contains, and open turns a map into intent extras.
 * The tests cover a tap on a map marker, a map of a given place, a scan that is accepted and one
 * that is refused, signing an install order and listing a return's piles.
 */
package wxzd.com.maincostume.views.avtivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.google.gson.Gson;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import wxzd.com.maincostume.R;
import wxzd.com.maincostume.StandIn;
import wxzd.com.maincostume.StandInTestBase;
import wxzd.com.maincostume.clusterutil.clustering.view.MyClusterItem;
import wxzd.com.maincostume.global.RetrofitService;
import wxzd.com.maincostume.global.base.MyApplication;
import wxzd.com.maincostume.model.AgendaItem;
import wxzd.com.maincostume.model.CarBean;

/** Screens nothing reachable from the launcher starts, each opened with the extras its code reads. */
@RunWith(RobolectricTestRunner.class)
public class OrphanScreensTest extends StandInTestBase {

    /** Every text the view shows, one per line. */
    static String texts(View v) {
        // Walks the tree depth-first, one line for each TextView, subclasses such as buttons
        // included; for example, a layout holding TextViews a and b yields "a\nb\n", and views
        // without text add nothing.
        StringBuilder out = new StringBuilder();
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.append(texts(((ViewGroup) v).getChildAt(i)));
        return out.toString();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Class<T> type, Map<String, ?> extras) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (Map.Entry<String, ?> e : extras.entrySet()) {
            // A value that is neither a Double nor Serializable is left out of the intent without
            // any error.
            if (e.getValue() instanceof Double) intent.putExtra(e.getKey(), (Double) e.getValue());
            else if (e.getValue() instanceof java.io.Serializable) intent.putExtra(e.getKey(), (java.io.Serializable) e.getValue());
        }
        return StandIn.open(intent);
    }

    @Test
    public void mainActivityMapsTheOrdersAndShowsTheTappedOne() throws Exception {
        StandIn.logIn("installer", "install123");
        // The login on the line before comes first, then the map screen is opened.
        MainActivity main = open(MainActivity.class, Map.of());
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(31.2701);
        fix.setLongitude(120.6301);
        fix.setTime(System.currentTimeMillis());
        // The fix is fed to the network provider that the map screen listens to.
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        MapView map = main.findViewById(R.id.map);
        // A CarBean with only lat and lon set, at the same spot as the order, gives MyClusterItem
        // the marker's map position.
        CarBean order = new Gson().fromJson("{\"lat\":\"31.2701\",\"lon\":\"120.6301\"}", CarBean.class);
        View sheet = main.findViewById(R.id.bottom_sheet);
        StandIn.await(() -> {
            // The screen point is worked out again on every poll because the map may still be
            // moving; each poll sends an ACTION_UP one pixel above it until the bottom sheet shows
            // the tapped order.
            Point at = map.getMap().getProjection().toScreenLocation(new MyClusterItem(order).getPosition());
            map.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at.x, at.y - 1, 0));
            return texts(sheet).contains("刘女士");
        });
        assertTrue(texts(sheet).contains("苏州市吴中区东吴北路100号"));
    }

    @Test
    public void mapActivityShowsTheGivenPlace() throws Exception {
        // lat and lon go in as Doubles, and zoom and address as strings.
        MapActivity screen = open(MapActivity.class, Map.of("lat", 31.3, "lon", 120.6, "zoom", "江苏省苏州市虎丘区", "address", "苏州市虎丘区狮山路1号"));
        // Idling the main looper runs the posted work that fills the bottom sheet.
        shadowOf(Looper.getMainLooper()).idle();
        String shown = texts(screen.findViewById(R.id.bottom_sheet));
        assertTrue(shown, shown.contains("江苏省苏州市虎丘区") && shown.contains("苏州市虎丘区狮山路1号"));
    }

    @Test
    public void scanActivityHandsBackThePileCodeScanned() throws Exception {
        // The stub.scan.code extra supplies the scanned text; ZDC?zd/FZD0009 is expected to come
        // back as the pile code FZD0009, with the screen finishing.
        ScanActivity scan = open(ScanActivity.class, Map.of("stub.scan.code", "ZDC?zd/FZD0009"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scan.isFinishing());
        assertEquals("FZD0009", shadowOf(scan).getResultIntent().getStringExtra("pileCode"));
    }

    @Test
    public void scanActivityRefusesACodeOfNoPile() throws Exception {
        // A code of this other form is refused with a toast, and the screen stays open.
        ScanActivity scan = open(ScanActivity.class, Map.of("stub.scan.code", "https://example.com/FZD0009"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(scan.isFinishing());
        assertEquals("二维码有误,请换根桩试试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void installSignActivityShowsTheOrderAndSignsIt() throws Exception {
        StandIn.logIn("installer", "install123");
        // Fetches the agenda item for order AZ20240428005 (sameDayType 05) from the server, and
        // the install sign screen is given it as the data extra.
        AgendaItem item = MyApplication.getAppComponent().getRetrofit().create(RetrofitService.class)
                .getAgenda(Map.of("sameDayType", "05", "orderNo", "AZ20240428005")).blockingFirst().getResults().getContent().get(0);
        InstallSignActivity sign = open(InstallSignActivity.class, Map.of("data", item));
        assertTrue(texts(sign.findViewById(android.R.id.content)).contains("周先生"));
        // Signing ends with the screen finishing, which the test waits for.
        sign.findViewById(R.id.sure_sign).performClick();
        StandIn.await(sign::isFinishing);
    }

    @Test
    public void returnSignforCreateListDetailActivityListsTheReturnsPiles() throws Exception {
        StandIn.logIn("installer", "install123");
        ReturnSignforCreateListDetailActivity list = open(ReturnSignforCreateListDetailActivity.class, Map.of("returnNo", "TH000005"));
        View rows = list.findViewById(R.id.rv_allot_list);
        // The rows are measured and laid out again on every poll, so rows bound after the data
        // arrives exist as views that texts can read.
        StandIn.await(() -> {
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 1080, 2000);
            return texts(rows).contains("ZDT10050005");
        });
    }
}
