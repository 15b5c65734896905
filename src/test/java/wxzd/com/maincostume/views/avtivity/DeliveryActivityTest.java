/*
 * Walks outbound deliveries through the list and detail screens, as the engineer and then as the
 * receiving installer. Two helpers stand in for the hardware. tapRow lays a RecyclerView out so
 * its rows exist before one is tapped, and pdaScan sends the scanner's broadcast and runs the main
 * looper so receivers get it. The helpers openGoods, rows and until come from
 * WarehousingActivityTest. Results are passed between screens by hand with receiveResult, so each
 * test states which screen regains focus and when it reloads.
 */
package wxzd.com.maincostume.views.avtivity;

import static wxzd.com.maincostume.StandIn.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static wxzd.com.maincostume.views.avtivity.WarehousingActivityTest.openGoods;
import static wxzd.com.maincostume.views.avtivity.WarehousingActivityTest.rows;
import static wxzd.com.maincostume.views.avtivity.WarehousingActivityTest.until;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import wxzd.com.maincostume.R;
import wxzd.com.maincostume.StandIn;
import wxzd.com.maincostume.StandInTestBase;

/** Jobs W8-W10: outbound deliveries (SysType 02), and a delivery from allocated to received. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryActivityTest extends StandInTestBase {

    /** Taps row i of a list, as a finger would once the list has laid out. */
    static void tapRow(Activity screen, int list, int i) {
        // measure(0, 0) passes UNSPECIFIED specs, and the fixed 1080x1920 layout makes the adapter
        // bind the visible rows.
        RecyclerView rv = screen.findViewById(list);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        // findViewHolderForAdapterPosition returns null for a row that is not bound, so i has to
        // fall within the laid-out rows.
        rv.findViewHolderForAdapterPosition(i).itemView.performClick();
    }

    /** The PDA's built-in scanner hands its code over in a broadcast. */
    static void pdaScan(String code) {
        // The intent carries the code under "scannerdata" on the scanner service's action.
        Intent scan = new Intent("com.android.server.scannerservice.broadcast").putExtra("scannerdata", code);
        org.robolectric.RuntimeEnvironment.getApplication().sendBroadcast(scan);
        // Idling the main looper delivers the broadcast before pdaScan returns, so the caller can
        // assert right after it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void w8ThePdaScanOnTheAllocatedTabOpensTheDeliveryOfThatPile() throws Exception {
        DeliveryActivity list = openGoods("engineer", "engineer123", R.id.cl_ship);
        // The first tab's count has to load before a second tab is selected.
        until(() -> "1".equals(text(list, R.id.tv_todo_num)));
        com.google.android.material.tabs.TabLayout tabs = list.findViewById(R.id.tab_delivery);
        // The tab at index 1 is the allocated tab the scan is aimed at, and its count of 2 is
        // awaited before scanning.
        tabs.getTabAt(1).select();
        until(() -> "2".equals(text(list, R.id.tv_done_num)));

        // The scanned code names a pile, and the list has to find the delivery that holds it.
        pdaScan("FZD1001/ERP7002");
        until(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent detail = shadowOf(list).getNextStartedActivity();
        // The pile maps to delivery CK2405002, which the list opens on its own.
        assertEquals("CK2405002", detail.getStringExtra("stockDeliveryNo"));
        // The scanned code is also left in the list's search field.
        assertEquals("FZD1001/ERP7002", text(list, R.id.et_delivery));
    }

    @Test
    public void w9AllocatedPilesAreShippedAndThenReceivedByTheSupplier() throws Exception {
        DeliveryActivity list = openGoods("engineer", "engineer123", R.id.cl_ship);
        // One allocated delivery is expected before row 0 is tapped.
        until(() -> rows(list, R.id.rv_delivery) == 1);
        tapRow(list, R.id.rv_delivery, 0);
        Intent opened = shadowOf(list).getNextStartedActivity();
        DeliveryDetailActivity detail = StandIn.open(opened);
        until(() -> "CK2405001".equals(text(detail, R.id.tv_delivery_r1))
                && !text(detail, R.id.tv_delivery_notify).isEmpty());
        // The expected note ends in a space, exactly as the screen renders it.
        assertEquals("客户急需，请优先配货 ", text(detail, R.id.tv_delivery_notify));

        detail.findViewById(R.id.tv_commit).performClick();
        // Committing before any pile is added is refused with a toast.
        assertEquals("请先扫码添加充电桩", ShadowToast.getTextOfLatestToast());
        // iv_scan starts the camera, and its result is handed back with the first pile code under
        // "pileCode".
        detail.findViewById(R.id.iv_scan).performClick();
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("pileCode", "FZD2001/ERP7001"));
        // The second pile comes from the PDA broadcast, so both input paths feed the same list,
        // and the count reads 2.
        pdaScan("FZD2002/ERP7001");
        assertEquals("2", text(detail, R.id.tv_pile_num));
        Thread.sleep(1100); // the button takes one tap a second
        detail.findViewById(R.id.tv_commit).performClick();
        until(detail::isFinishing);
        // The list only reloads once it receives the detail's result, after which the shipped
        // delivery leaves it.
        shadowOf(list).receiveResult(opened, Activity.RESULT_OK, null);
        until(() -> rows(list, R.id.rv_delivery) == 0);

        // the supplier's installer now has it to receive, and scans both piles in
        WarehousingActivity receiving = openGoods("installer", "install123", R.id.cl_warehousing);
        // The installer's receiving screen starts with 3 deliveries to receive.
        until(() -> "3".equals(text(receiving, R.id.tv_receipt_num)));
        receiving.findViewById(R.id.tv_pile_warehousing).performClick();
        WarehousingPileActivity pile = StandIn.open(shadowOf(receiving).getNextStartedActivity());
        for (String code : new String[] {"FZD2001/ERP7001", "FZD2002/ERP7001"}) {
            // Each code comes back as if returned by the camera, then save sends it.
            shadowOf(pile).receiveResult(new Intent(pile, CustomCaptureActivity.class), Activity.RESULT_OK,
                    new Intent().putExtra("pileCode", code));
            // The reset lets the wait below see only this save's toast, not the one left by the
            // previous pile.
            ShadowToast.reset();
            pile.findViewById(R.id.tv_save).performClick();
            until(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("充电桩收货成功！", ShadowToast.getTextOfLatestToast());
            Thread.sleep(1100); // the button takes one tap a second
        }
        // Going back reports RESULT_OK, which the receiving screen needs in order to refresh.
        pile.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(pile).getResultCode());
        shadowOf(receiving).receiveResult(new Intent(receiving, WarehousingPileActivity.class), Activity.RESULT_OK, null);
        // With both piles received, the count falls from 3 to 2 and two rows remain.
        until(() -> "2".equals(text(receiving, R.id.tv_receipt_num)) && rows(receiving, R.id.rv_warehousing) == 2);
    }

    @Test
    public void w9bAPdaScanReachesTheDetailOnceBackFromTheCameraAndNotTheListBehindIt() throws Exception {
        DeliveryActivity list = openGoods("engineer", "engineer123", R.id.cl_ship);
        until(() -> rows(list, R.id.rv_delivery) == 1);
        tapRow(list, R.id.rv_delivery, 0);
        DeliveryDetailActivity detail = StandIn.open(shadowOf(list).getNextStartedActivity());
        until(() -> "CK2405001".equals(text(detail, R.id.tv_delivery_r1)));
        // Pausing the list and then pausing and resuming the detail plays out a trip to the camera
        // and back.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(list);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(detail); // the camera opens, then is left
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(detail);

        ShadowToast.reset();
        // After that round trip the broadcast must reach only the detail that is now in front.
        pdaScan("FZD2001/ERP7001");
        assertEquals("1", text(detail, R.id.tv_pile_num));
        // The reset above means any toast here came from this scan, for instance a duplicate pile
        // reported by a second receiver.
        assertNull(ShadowToast.getTextOfLatestToast()); // a second delivery would say 该充电桩已存在
        // The list behind the detail did not handle the scan, since its search field stays empty.
        assertEquals("", text(list, R.id.et_delivery));
    }

    @Test
    public void w10AShippedDeliveryOpensReadOnly() throws Exception {
        DeliveryActivity list = openGoods("engineer", "engineer123", R.id.cl_ship);
        until(() -> rows(list, R.id.rv_delivery) == 1);
        ((com.google.android.material.tabs.TabLayout) list.findViewById(R.id.tab_delivery)).getTabAt(3).select();
        until(() -> rows(list, R.id.rv_delivery) == 2);
        tapRow(list, R.id.rv_delivery, 0);
        DeliveryDetailActivity detail = StandIn.open(shadowOf(list).getNextStartedActivity());
        until(() -> "CK2405002".equals(text(detail, R.id.tv_delivery_r1)));

        // Model and date are shown for a shipped delivery.
        assertEquals("11kW交流桩", text(detail, R.id.tv_delivery_r5));
        assertEquals("2024-05-08", text(detail, R.id.tv_delivery_r4));
        // The bottom bar is hidden, so the detail offers nothing to commit.
        assertEquals(android.view.View.GONE, detail.findViewById(R.id.ll_bottom).getVisibility());

        // one that holds only spares lists them
        tapRow(list, R.id.rv_delivery, 1);
        DeliveryDetailActivity spares = StandIn.open(shadowOf(list).getNextStartedActivity());
        until(() -> rows(spares, R.id.rv_delivery_pile) == 2);
        RecyclerView rv = spares.findViewById(R.id.rv_delivery_pile);
        rv.measure(0, 0);
        // The list is laid out before searching, so StandIn.find can reach rows that are bound.
        rv.layout(0, 0, 1080, 1920);
        assertNotNull(StandIn.find(rv, "充电枪"));
    }
}
