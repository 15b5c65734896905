/*
 * Drives the in-storage plan screens as the engineer against the local API server: listing and
 * searching plans by batch number, creating a plan for an inventory code chosen in a query screen,
 * binding a scanned pile to a plan and removing it, and listing the piles in stock. Robolectric
 * does not carry a result from one screen to the one that started it, so the test hands each
 * result on with receiveResult. Where the screen alone proves nothing, the data the server holds
 * is read through InventoryActivityTest.api().
 */
package wxzd.com.maincostume.views.avtivity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wxzd.com.maincostume.R;
import wxzd.com.maincostume.StandIn;
import wxzd.com.maincostume.StandInTestBase;

/** Job V5: the in-storage plans (SysType 02). */
@RunWith(RobolectricTestRunner.class)
public class AssetWarehousingActivityTest extends StandInTestBase {

    @Test
    public void v5ListsThePlansAndFindsOneByBatchNo() throws Exception {
        AssetWarehousingActivity plans = WarehousingActivityTest.openGoods("engineer", "engineer123", R.id.cl_in_storage);
        // Waits for at least two plans first, so the drop to one row later comes from the search.
        WarehousingActivityTest.until(() -> WarehousingActivityTest.rows(plans, R.id.rv_asset) >= 2);

        ((TextView) plans.findViewById(R.id.et_delivery)).setText("PC2405002");
        plans.findViewById(R.id.iv_search).performClick();
        WarehousingActivityTest.until(() -> WarehousingActivityTest.rows(plans, R.id.rv_asset) == 1);
        TextView row = WarehousingActivityTest.row(plans, R.id.rv_asset, 0).findViewById(R.id.tv_warehousing_r2);
        // A plan row shows inventory code and pile type joined by a slash.
        assertEquals("ERP6001/60kW直流桩", row.getText().toString());
    }
    @Test
    public void v6CreatesAPlanForAPileTypeFoundByItsCode() throws Exception {
        AssetWarehousingActivity plans = WarehousingActivityTest.openGoods("engineer", "engineer123", R.id.cl_in_storage);
        plans.findViewById(R.id.tv_ship_query).performClick();
        AssetWarehousingAddActivity add = StandIn.open(org.robolectric.Shadows.shadowOf(plans).getNextStartedActivity());
        // Committing with no inventory code chosen is refused with this toast.
        add.findViewById(R.id.tv_commit).performClick();
        assertEquals("请选择存货编码", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.cl_warehousing).performClick();
        // The started Intent is kept so the query screen's result can be handed back against it.
        android.content.Intent pick = org.robolectric.Shadows.shadowOf(add).getNextStartedActivityForResult().intent;
        AssetWarehousingQueryActivity query = StandIn.open(pick);
        ((TextView) query.findViewById(R.id.et_delivery)).setText("ERP7001");
        query.findViewById(R.id.iv_search).performClick();
        WarehousingActivityTest.until(() -> WarehousingActivityTest.rows(query, R.id.rv_asset) == 1);
        // Tapping the row sets the query screen's result, which the next line gives to the add
        // screen.
        WarehousingActivityTest.row(query, R.id.rv_asset, 0).performClick();
        org.robolectric.Shadows.shadowOf(add).receiveResult(pick, org.robolectric.Shadows.shadowOf(query).getResultCode(), org.robolectric.Shadows.shadowOf(query).getResultIntent());
        // The chosen code's pile type fills the add screen.
        assertEquals("7kW交流桩", ((TextView) add.findViewById(R.id.tv_warehousing_r2)).getText().toString());

        ((TextView) add.findViewById(R.id.tv_warehousing_r3)).setText("5");
        // A second must pass after the earlier commit tap before another is taken.
        Thread.sleep(1100);
        add.findViewById(R.id.tv_commit).performClick();
        StandIn.await(add::isFinishing);
        // A successful commit finishes the add screen and starts the plan's detail with the typed
        // quantity as scheduleNum.
        android.content.Intent detail = org.robolectric.Shadows.shadowOf(add).getNextStartedActivity();
        assertEquals(AssetWarehousingDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5", detail.getStringExtra("scheduleNum"));
        // Read from the server, not a screen: the code ERP7001 must now have two plans.
        assertEquals(2, InventoryActivityTest.api().getAssetListIndex1("0", "10", null, "ERP7001").blockingFirst().getResults().getContent().size());
    }
    @Test
    public void v7BindsAScannedPileToAPlanAndRemovesIt() throws Exception {
        AssetWarehousingActivity plans = WarehousingActivityTest.openGoods("engineer", "engineer123", R.id.cl_in_storage);
        WarehousingActivityTest.until(() -> WarehousingActivityTest.rows(plans, R.id.rv_asset) >= 2);
        // Opens the second plan, whose scan count starts at 0.
        WarehousingActivityTest.row(plans, R.id.rv_asset, 1).performClick();
        AssetWarehousingDetailActivity detail = StandIn.open(org.robolectric.Shadows.shadowOf(plans).getNextStartedActivity());
        WarehousingActivityTest.until(() -> "0".equals(((TextView) detail.findViewById(R.id.tv_scan_num)).getText().toString()));

        detail.findViewById(R.id.tv_scan).performClick();
        // The print screen is started for result; its Intent is kept to answer it later.
        android.content.Intent scan = org.robolectric.Shadows.shadowOf(detail).getNextStartedActivityForResult().intent;
        AssetScanPrintActivity print = StandIn.open(scan);
        print.findViewById(R.id.iv_scan).performClick();
        // The scanner's result is handed to the print screen under "pileCode", as from the camera.
        org.robolectric.Shadows.shadowOf(print).receiveResult(org.robolectric.Shadows.shadowOf(print).getNextStartedActivityForResult().intent,
                android.app.Activity.RESULT_OK, new android.content.Intent().putExtra("pileCode", "1570000000009"));
        // The save button reading 下一个 marks the binding done; then the printed code must end with
        // the scanned code after a slash.
        StandIn.await(() -> "下一个".contentEquals(((TextView) print.findViewById(R.id.tv_save)).getText()));
        assertEquals("ZDCPC24050020003/1570000000009", ((TextView) print.findViewById(R.id.tv_print_code)).getText().toString());

        print.onBackPressed();
        // Leaving the print screen sets its result, passed on to the detail screen, which then
        // lists the bound pile.
        org.robolectric.Shadows.shadowOf(detail).receiveResult(scan, org.robolectric.Shadows.shadowOf(print).getResultCode(), org.robolectric.Shadows.shadowOf(print).getResultIntent());
        WarehousingActivityTest.until(() -> WarehousingActivityTest.rows(detail, R.id.rv_asset) == 1);
        // The server must report one bound pile on the plan for batch PC2405002.
        assertEquals("1", InventoryActivityTest.api().getAssetListIndex("0", "10", null, "PC2405002").blockingFirst().getResults().getContent().get(0).getBindNum().toString());

        // ll_hidden removes the binding, and the detail list must empty.
        WarehousingActivityTest.row(detail, R.id.rv_asset, 0).findViewById(R.id.ll_hidden).performClick();
        WarehousingActivityTest.until(() -> WarehousingActivityTest.rows(detail, R.id.rv_asset) == 0);
    }
    @Test
    public void v8ShowsThePilesInStockAndFindsThoseOfABatch() throws Exception {
        AssetWarehousingActivity plans = WarehousingActivityTest.openGoods("engineer", "engineer123", R.id.cl_in_storage);
        WarehousingActivityTest.until(() -> WarehousingActivityTest.rows(plans, R.id.rv_asset) >= 2);
        WarehousingActivityTest.row(plans, R.id.rv_asset, 0).performClick();
        AssetWarehousingDetailActivity detail = StandIn.open(org.robolectric.Shadows.shadowOf(plans).getNextStartedActivity());
        // cl_surplus opens the piles in stock for the plan's screen; two rows must show before
        // searching, one after searching by batch number.
        detail.findViewById(R.id.cl_surplus).performClick();
        AssetWarehousingSurplusActivity stock = StandIn.open(org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity());
        WarehousingActivityTest.until(() -> WarehousingActivityTest.rows(stock, R.id.rv_asset) == 2);

        ((TextView) stock.findViewById(R.id.et_delivery)).setText("PC2405002");
        stock.findViewById(R.id.iv_search).performClick();
        WarehousingActivityTest.until(() -> WarehousingActivityTest.rows(stock, R.id.rv_asset) == 1);
    }
}
