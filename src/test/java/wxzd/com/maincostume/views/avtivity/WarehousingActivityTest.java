/*
 * Drives the goods-receiving screens against the server run by the base class. openGoods logs in,
 * opens the goods panel on the control panel and starts one of its screens; until and rows poll
 * lists that load in the background, and row lays a list out to reach a row's views. The tests
 * receive pillars, spares and piles, then hand results back by hand and check the counts the list
 * shows. Receiving changes server data, so the after hook restarts the server after each test, and
 * every test starts from the same counts whatever order JUnit runs them in.
 */
package wxzd.com.maincostume.views.avtivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wxzd.com.maincostume.R;
import wxzd.com.maincostume.StandIn;
import wxzd.com.maincostume.StandInTestBase;

/** Jobs W1-W6: receiving deliveries and allots (SysType 01). */
@RunWith(RobolectricTestRunner.class)
public class WarehousingActivityTest extends StandInTestBase {

    /** W3 receives a delivery in full, and it leaves the lists the other tests count: each test starts from the data file. */
    @After
    public void freshData() throws Exception {
        // The server is stopped on the current port and started again; the new port goes back into
        // the inherited field that later tests use.
        apiserver.ApiServer.stop(port);
        port = StandIn.start(null);
    }

    /** Logs in, taps the goods icon (third on the panel) and the entry, and opens the screen it starts. */
    static <T extends android.app.Activity> T openGoods(String account, String password, int entry) throws Exception {
        com.blankj.utilcode.util.SPUtils.getInstance().remove("token"); // logged out: the login screen stays
        // logIn's result is opened as the control panel, where the goods icon lives.
        ControlPanelActivity panel = StandIn.open(StandIn.logIn(account, password));
        RecyclerView grid = panel.findViewById(R.id.rvControlPanel);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        // Position 2 of the grid is the goods icon. Idling afterwards runs what the tap posted, so
        // the entry view can be clicked next.
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.image).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        panel.findViewById(entry).performClick();
        // The entry starts its screen with a plain start, which the test opens itself.
        return StandIn.open(shadowOf(panel).getNextStartedActivity());
    }

    /** StandIn.await that also lets the main looper's clock run, so delayed posts (refresh animations) happen. */
    static void until(java.util.function.BooleanSupplier condition) {
        StandIn.await(() -> {
            // Each poll moves the main looper's clock on by 50 ms before it checks the condition.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /** The rows shown (the adapter counts its empty view as one). */
    static int rows(android.app.Activity screen, int list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) screen.findViewById(list)).getAdapter();
        // A missing adapter counts as zero rows. Otherwise the adapter is cast to
        // BaseQuickAdapter, so every list passed here must use that type.
        return adapter == null ? 0 : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) adapter).getData().size();
    }

    @Test
    public void w1ListsTheShippedDeliveriesToReceive() throws Exception {
        WarehousingActivity screen = openGoods("installer", "install123", R.id.cl_warehousing);
        StandIn.await(() -> ((RecyclerView) screen.findViewById(R.id.rv_warehousing)).getAdapter() != null);

        // The receipt counter "2" matches the two shipped deliveries in the list.
        assertEquals("2", ((TextView) screen.findViewById(R.id.tv_receipt_num)).getText().toString());
        assertEquals(2, rows(screen, R.id.rv_warehousing));
    }

    /** The view of row i of a list, once the list has laid out. */
    static android.view.View row(android.app.Activity screen, int list, int i) {
        RecyclerView rv = screen.findViewById(list);
        // Without this layout no view holder exists and itemView throws; rows off the 1080x1920
        // area also have none.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    @Test
    public void w3ThePillarsAndSparesReceivedAreCountedOnTheDelivery() throws Exception {
        WarehousingActivity list = openGoods("installer", "install123", R.id.cl_warehousing);
        until(() -> rows(list, R.id.rv_warehousing) == 2);
        TextView pillars = row(list, R.id.rv_warehousing, 0).findViewById(R.id.tv_warehousing_l4_value);
        // Row 0 shows received over expected: "0/3" before counting, "3/3" after three are saved.
        assertEquals("0/3", pillars.getText().toString());
        row(list, R.id.rv_warehousing, 0).findViewById(R.id.tv_receipt).performClick();
        android.content.Intent opened = shadowOf(list).getNextStartedActivity();
        WarehousingPillarActivity receipt = StandIn.open(opened);
        until(() -> rows(receipt, R.id.rv_warehousing_pillar) == 1);

        android.widget.EditText count = row(receipt, R.id.rv_warehousing_pillar, 0).findViewById(R.id.tv_sign_num);
        count.setText("3");
        receipt.findViewById(R.id.tv_save).performClick();
        until(receipt::isFinishing);
        // The list reloads only when the result comes back, which is handed over by hand with
        // RESULT_OK.
        shadowOf(list).receiveResult(opened, android.app.Activity.RESULT_OK, null);
        until(() -> "3/3".equals(((TextView) row(list, R.id.rv_warehousing, 0).findViewById(R.id.tv_warehousing_l4_value)).getText().toString()));

        // the spares delivery's second line was received before: counting its first in full receives the delivery
        row(list, R.id.rv_warehousing, 1).findViewById(R.id.tv_receipt).performClick();
        WarehousingPillarActivity spares = StandIn.open(shadowOf(list).getNextStartedActivity());
        until(() -> rows(spares, R.id.rv_warehousing_pillar) == 2);
        ((android.widget.EditText) row(spares, R.id.rv_warehousing_pillar, 0).findViewById(R.id.et_warehousing_content_4)).setText("2");
        spares.findViewById(R.id.tv_save).performClick();
        until(spares::isFinishing);
    }

    @Test
    public void w5TheDetailOfASparesDeliveryListsNoPilesAndItsSpares() throws Exception {
        WarehousingActivity list = openGoods("installer", "install123", R.id.cl_warehousing);
        until(() -> rows(list, R.id.rv_warehousing) == 2);
        row(list, R.id.rv_warehousing, 1).findViewById(R.id.tv_detail).performClick();
        WarehousingDetailActivity detail = StandIn.open(shadowOf(list).getNextStartedActivity());
        com.google.android.material.tabs.TabLayout tabs = detail.findViewById(R.id.tab_warehousing);
        // The spares tab label has two spaces on each side. Waiting for it shows that the detail
        // has loaded, and its first tab, the piles, has no rows.
        until(() -> "  备件  ".equals(tabs.getTabAt(1).getText().toString()));
        assertEquals(0, rows(detail, R.id.rv_warehousing_detail));

        tabs.getTabAt(1).select();
        // Selecting tab 1 fills the same list with the two spares, first 充电枪.
        assertEquals(2, rows(detail, R.id.rv_warehousing_detail));
        assertEquals("充电枪", ((TextView) row(detail, R.id.rv_warehousing_detail, 0).findViewById(R.id.tv_content)).getText().toString());
    }

    /** The receiving list on its second tab (调拨入库), once the first tab has loaded. */
    static WarehousingActivity openAllots() throws Exception {
        WarehousingActivity list = openGoods("installer", "install123", R.id.cl_warehousing);
        until(() -> rows(list, R.id.rv_warehousing) == 2);
        ((com.google.android.material.tabs.TabLayout) list.findViewById(R.id.tab_allot)).getTabAt(1).select();
        // On the allot tab the list gets a WarehousingAllotAdapter, which shows that the allots
        // have replaced the deliveries.
        until(() -> ((RecyclerView) list.findViewById(R.id.rv_warehousing)).getAdapter() instanceof wxzd.com.maincostume.adapter.WarehousingAllotAdapter);
        return list;
    }

    @Test
    public void w4ThePillarsReceivedAreCountedOnTheAllot() throws Exception {
        WarehousingActivity list = openAllots();
        // The first allot shows "0/2", received over the count waiting.
        assertEquals("0/2", ((TextView) row(list, R.id.rv_warehousing, 0).findViewById(R.id.tv_warehousing_l4_value)).getText().toString());
        row(list, R.id.rv_warehousing, 0).findViewById(R.id.tv_receipt).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        WarehousingPillarAllotActivity receipt = StandIn.open(opened);
        until(() -> rows(receipt, R.id.rv_warehousing_pillar) == 1);

        android.widget.EditText count = row(receipt, R.id.rv_warehousing_pillar, 0).findViewById(R.id.et_warehousing_content_4);
        count.setText("3");
        // Entering 3 with only 2 waiting gives a toast and the field is reset to "0". The 2
        // entered next is accepted and turns the row into "2/2".
        assertEquals("数量不可超过待入库数量", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("0", count.getText().toString());
        count.setText("2");
        receipt.findViewById(R.id.tv_save).performClick();
        until(receipt::isFinishing);
        // The receipt screen was opened with a plain start, so its RESULT_OK is passed back by
        // hand to make the list reload.
        shadowOf(list).receiveResult(opened, android.app.Activity.RESULT_OK, null);
        until(() -> "2/2".equals(((TextView) row(list, R.id.rv_warehousing, 0).findViewById(R.id.tv_warehousing_l4_value)).getText().toString()));
    }

    @Test
    public void w6TheDetailOfAnAllotListsItsPilesAndPillars() throws Exception {
        WarehousingActivity list = openAllots();
        row(list, R.id.rv_warehousing, 0).findViewById(R.id.tv_detail).performClick();
        WarehousingDetailAllotActivity detail = StandIn.open(shadowOf(list).getNextStartedActivity());
        until(() -> rows(detail, R.id.rv_warehousing_detail) == 1);
        // The first tab of the allot detail lists piles by code; tab 1 then shows the pillar LZ01.
        assertEquals("FZD3001", ((TextView) row(detail, R.id.rv_warehousing_detail, 0).findViewById(R.id.tv_sign_num)).getText().toString());

        ((com.google.android.material.tabs.TabLayout) detail.findViewById(R.id.tab_warehousing)).getTabAt(1).select();
        assertEquals("LZ01", ((TextView) row(detail, R.id.rv_warehousing_detail, 0).findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void w2AnAllotsPileScannedOnTheAllotTabIsReceived() throws Exception {
        WarehousingActivity list = openAllots();
        // Two piles wait on the allot tab; receiving one should bring the counter down to "1".
        until(() -> "2".equals(((TextView) list.findViewById(R.id.tv_receipt_num)).getText().toString()));
        list.findViewById(R.id.tv_pile_warehousing).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        WarehousingPileActivity pile = StandIn.open(opened);
        pile.findViewById(R.id.iv_scan).performClick();
        // The scanner's answer is handed back by hand as the pileCode extra, in the form the pile
        // screen reads.
        shadowOf(pile).receiveResult(shadowOf(pile).getNextStartedActivity(), android.app.Activity.RESULT_OK,
                new Intent().putExtra("pileCode", "FZD3002/ERP7001"));
        pile.findViewById(R.id.tv_save).performClick();
        until(() -> "充电桩收货成功！".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

        // Going back sets the pile screen's result, and that result is what makes the list reload
        // its counter.
        pile.onBackPressed();
        shadowOf(list).receiveResult(opened, shadowOf(pile).getResultCode(), null);
        until(() -> "1".equals(((TextView) list.findViewById(R.id.tv_receipt_num)).getText().toString()));
    }
}
