/*
 * Robolectric tests of the stock count screen, each logging in through
 * WarehousingActivityTest.openGoods, choosing a depot from a dialog list and then checking the
 * rows and totals the screen shows. openDepot is the shared way in. countScreen opens one count
 * screen from the settings popup and keeps its intent in the static field opened, which back later
 * hands to receiveResult, so countScreen must come before back in a test. V1 deletes a row and
 * confirms a move, then asks the server through api(). V2 to V4 count a pile, pillars or customer
 * piles and check the reloaded list.
 */
package wxzd.com.maincostume.views.avtivity;

import static wxzd.com.maincostume.StandIn.text;
import static wxzd.com.maincostume.StandIn.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import wxzd.com.maincostume.R;
import wxzd.com.maincostume.StandIn;
import wxzd.com.maincostume.StandInTestBase;
import wxzd.com.maincostume.global.RetrofitService;
import wxzd.com.maincostume.global.base.MyApplication;

/** Jobs V1-V4: counting a depot's piles, pillars and customer piles (SysType 01). */
@RunWith(RobolectricTestRunner.class)
public class InventoryActivityTest extends StandInTestBase {

    /**
     * Builds a new RetrofitService from the application's Retrofit on each call, so a test can
     * query the same server the screen talks to without going through the screen.
     */
    static RetrofitService api() {
        return MyApplication.getAppComponent().getRetrofit().create(RetrofitService.class);
    }

    /** The depots the screen has fetched (picked from once there). */
    static java.util.List<?> depots(InventoryActivity screen) {
        // The field is private, so it is read by reflection; if InventoryActivity renames
        // mInstallList, this throws AssertionError rather than quietly returning nothing.
        try {
            java.lang.reflect.Field f = InventoryActivity.class.getDeclaredField("mInstallList");
            f.setAccessible(true);
            return (java.util.List<?>) f.get(screen);
        } catch (ReflectiveOperationException e) {
            // Wrapping the checked exception keeps depots free of a throws clause, so it can sit
            // inside the await condition in openDepot.
            throw new AssertionError(e);
        }
    }

    /** Opens the stock count from the goods panel and picks the depot of that name. */
    static InventoryActivity openDepot(String depot) throws Exception {
        InventoryActivity screen = WarehousingActivityTest.openGoods("installer", "install123", R.id.cl_inventory);
        // Both conditions are needed: tapping the depot chooser before the list has loaded would
        // open a dialog with no row to find.
        StandIn.await(() -> screen.findViewById(R.id.ib_setting).getVisibility() == View.VISIBLE && !depots(screen).isEmpty());
        screen.findViewById(R.id.tv_choose_depot).performClick();
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rvList) != null);
        RecyclerView depots = ShadowDialog.getLatestDialog().findViewById(R.id.rvList);
        // Under Robolectric the dialog's RecyclerView has no size until it is measured and laid
        // out, and find would then see no row views; measure(0, 0) passes unspecified specs and
        // the 1000 by 2000 layout leaves room for every depot row.
        depots.measure(0, 0);
        depots.layout(0, 0, 1000, 2000);
        find(depots, depot).performClick();
        return screen;
    }

    @Test
    public void v1ListsTheCountedPilesDeletesOneAndConfirmsAMove() throws Exception {
        // In the server's data the first depot has two uncounted piles and a stock of one; the
        // loads are asynchronous, so the test waits with until before asserting.
        InventoryActivity screen = openDepot("苏州一号仓");
        WarehousingActivityTest.until(() -> WarehousingActivityTest.rows(screen, R.id.rv_inventory) == 2 && "2".equals(text(screen, R.id.tv_pile_uncounted_size)));
        assertEquals("1", text(screen, R.id.tv_pile_stock_size));

        // Deleting row 0 leaves one row, FZD0078, and the uncounted figure drops from 2 to 1.
        WarehousingActivityTest.row(screen, R.id.rv_inventory, 0).findViewById(R.id.tv_item_delete).performClick();
        WarehousingActivityTest.until(() -> WarehousingActivityTest.rows(screen, R.id.rv_inventory) == 1 && "1".equals(text(screen, R.id.tv_pile_uncounted_size)));
        assertEquals("FZD0078", ((TextView) WarehousingActivityTest.row(screen, R.id.rv_inventory, 0).findViewById(R.id.tv_right_data)).getText().toString());

        // Pausing and then resuming the screen is what brings up the move-confirmation dialog that
        // the next lines wait for.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.choose_sure) != null);
        Dialog move = ShadowDialog.getLatestDialog();
        // The dialog names pile FZD0009 together with the depot it is in and the depot being
        // counted.
        assertEquals("该桩不在此仓库下，请确认是否将FZD0009从苏州一号仓调整到苏州二号仓", ((TextView) move.findViewById(R.id.tv_content)).getText().toString());
        move.findViewById(R.id.choose_sure).performClick();
        // After the move is confirmed, polls checkPileSubmit for SysType 01 and stock ST01 until
        // it has no results; the stock count for ST01 is then expected to report zero piles.
        StandIn.await(() -> api().checkPileSubmit("01", "ST01").blockingFirst().getResults().isEmpty());
        assertEquals(0, api().stockCount(new wxzd.com.maincostume.utils.HttpBody().addParams("stockNo", "ST01").build()).blockingFirst().getResults().getStockPileNum());
    }
    /** Taps the count entry of the popup that 开始盘点 opens, and opens the screen it starts. */
    static <T extends android.app.Activity> T countScreen(InventoryActivity screen, int entry) throws Exception {
        // ib_setting opens a popup window, and entry is the id of one view in it: tv_choose_pile,
        // tv_choose_upright or tv_choose_client.
        screen.findViewById(R.id.ib_setting).performClick();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
        // With type null, next accepts the pending for-result intent to any class but
        // InventoryActivity itself; keeping it in opened lets back deliver the result against the
        // same request.
        opened = next(screen, null);
        return StandIn.open(opened);
    }

    /**
     * Static, so each countScreen call overwrites the intent left by the one before.
     */
    private static android.content.Intent opened;

    /** The screen last started for a result, once it is one of that class (any other than from's own when null). */
    static android.content.Intent next(android.app.Activity from, Class<?> type) {
        // peek leaves the intent in the queue, so a null answer while the screen is still working
        // can be retried, as v2 does from inside await.
        org.robolectric.shadows.ShadowActivity.IntentForResult i = shadowOf(from).peekNextStartedActivityForResult();
        String name = i == null || i.intent.getComponent() == null ? null : i.intent.getComponent().getClassName();
        // For example, with from an InventoryActivity and type null, a started
        // PileInventoryActivity returns its intent and a restarted InventoryActivity returns null;
        // with type InventoryPileImageActivity, only that exact class name matches.
        return name != null && (type == null ? !name.equals(from.getClass().getName()) : name.equals(type.getName())) ? i.intent : null;
    }

    /** The counter goes back to the count screen, which reloads what was saved. */
    static void back(InventoryActivity screen, android.app.Activity count) {
        // Pressing back on the count screen sets its result, and receiveResult then passes that
        // code and intent to InventoryActivity as if the count screen had returned.
        count.onBackPressed();
        shadowOf(screen).receiveResult(opened, shadowOf(count).getResultCode(), shadowOf(count).getResultIntent());
    }

    @Test
    public void v2CountsAPileByScanModelAndLabelPhoto() throws Exception {
        // The second depot starts with one row, so the pile counted here becomes row 1 (checked at
        // the end).
        InventoryActivity screen = openDepot("苏州二号仓");
        WarehousingActivityTest.until(() -> WarehousingActivityTest.rows(screen, R.id.rv_inventory) == 1);
        PileInventoryActivity pile = countScreen(screen, R.id.tv_choose_pile);

        // The scanner is never run: its result is injected directly, with the scanned code in the
        // pileCode extra.
        pile.findViewById(R.id.iv_scan).performClick();
        shadowOf(pile).receiveResult(shadowOf(pile).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK,
                new android.content.Intent().putExtra("pileCode", "FZD2405001"));
        // The camera result arrives as a 40 by 40 bitmap under the data extra, and the label photo
        // view is expected to appear once the screen has taken it.
        pile.findViewById(R.id.iv_pile_add).performClick();
        shadowOf(pile).receiveResult(shadowOf(pile).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK,
                new android.content.Intent().putExtra("data", android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888)));
        StandIn.await(() -> pile.findViewById(R.id.iv_pile).getVisibility() == View.VISIBLE);

        pile.findViewById(R.id.tv_save).performClick();
        // A one-element array lets the await lambda store the intent it finds, since a lambda can
        // only assign through an effectively final reference.
        android.content.Intent[] model = new android.content.Intent[1];
        StandIn.await(() -> (model[0] = next(pile, InventoryPileImageActivity.class)) != null);
        InventoryPileImageActivity image = StandIn.open(model[0]);
        image.findViewById(R.id.tv_erp).performClick();
        // Waits for a dialog holding wheel views, then picks entry 0, which the image screen shows
        // as ERP7001.
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && !StandIn.wheels(ShadowDialog.getLatestDialog().getWindow().getDecorView()).isEmpty());
        StandIn.pick(0);
        assertEquals("ERP7001", text(image, R.id.tv_erp));
        image.findViewById(R.id.tv_save).performClick();
        // The image screen's result goes back to the pile screen under model[0], the intent that
        // started it.
        shadowOf(pile).receiveResult(model[0], shadowOf(image).getResultCode(), shadowOf(image).getResultIntent());
        StandIn.await(() -> "盘点成功，可继续盘点".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

        back(screen, pile);
        WarehousingActivityTest.until(() -> WarehousingActivityTest.rows(screen, R.id.rv_inventory) == 2);
        assertEquals("FZD2405001", ((TextView) WarehousingActivityTest.row(screen, R.id.rv_inventory, 1).findViewById(R.id.tv_right_data)).getText().toString());
    }
    @Test
    public void v3CountsPillarsByType() throws Exception {
        InventoryActivity screen = openDepot("苏州一号仓");
        // Pillar counting in the first depot starts from 0.
        WarehousingActivityTest.until(() -> "0".equals(text(screen, R.id.tv_upright_uncounted_size)));
        UprightInventoryActivity pillars = countScreen(screen, R.id.tv_choose_upright);
        // Saving before a pillar type is chosen only shows a prompt toast and saves nothing.
        pillars.findViewById(R.id.tv_save).performClick();
        assertEquals("请先选择立柱型号", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        pillars.findViewById(R.id.tv_type).performClick();
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && !StandIn.wheels(ShadowDialog.getLatestDialog().getWindow().getDecorView()).isEmpty());
        StandIn.pick(0);
        ((android.widget.EditText) pillars.findViewById(R.id.et_num)).setText("3");
        // Waits a little over a second of real time between entering the number and saving; the
        // test relies on this delay.
        Thread.sleep(1100);
        pillars.findViewById(R.id.tv_save).performClick();
        StandIn.await(() -> "盘点成功，可继续盘点".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

        back(screen, pillars);
        // After back, the pillar figure reads 3 and the list holds a single pillar row with the
        // type chosen above.
        WarehousingActivityTest.until(() -> "3".equals(text(screen, R.id.tv_upright_uncounted_size)) && WarehousingActivityTest.rows(screen, R.id.rv_inventory) == 1
                && "立柱A型(个)".equals(((TextView) WarehousingActivityTest.row(screen, R.id.rv_inventory, 0).findViewById(R.id.tv_pile_title)).getText().toString()));
        View row = WarehousingActivityTest.row(screen, R.id.rv_inventory, 0);
        // The status text shows 3 counted and 2 still to count.
        assertEquals("已盘点数量 3 剩余盘点数量 2", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void v4CountsCustomerSuppliedPiles() throws Exception {
        InventoryActivity screen = openDepot("苏州一号仓");
        // A non-empty stock figure shows that the depot's data has loaded before the count screen
        // is opened.
        WarehousingActivityTest.until(() -> !text(screen, R.id.tv_pile_stock_size).isEmpty());
        InventoryClientActivity client = countScreen(screen, R.id.tv_choose_client);
        client.findViewById(R.id.tv_type).performClick();
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && !StandIn.wheels(ShadowDialog.getLatestDialog().getWindow().getDecorView()).isEmpty());
        StandIn.pick(0);
        // Choosing wheel entry 0 also fills the ERP field, here with ERP7002.
        assertEquals("ERP7002", text(client, R.id.tv_erp));
        ((android.widget.EditText) client.findViewById(R.id.et_num)).setText("2");
        client.findViewById(R.id.tv_save).performClick();
        StandIn.await(() -> "盘点成功，可继续盘点".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

        back(screen, client);
        WarehousingActivityTest.until(() -> WarehousingActivityTest.rows(screen, R.id.rv_inventory) == 1
                && "AC11-B(个)".equals(((TextView) WarehousingActivityTest.row(screen, R.id.rv_inventory, 0).findViewById(R.id.tv_pile_title)).getText().toString()));
        // The customer row shows the 2 entered as its count, and its status shows 2 counted with
        // none left to count.
        assertEquals("2", ((TextView) WarehousingActivityTest.row(screen, R.id.rv_inventory, 0).findViewById(R.id.tv_right_data)).getText().toString());
        assertEquals("已盘点数量 2 剩余盘点数量 0", ((TextView) WarehousingActivityTest.row(screen, R.id.rv_inventory, 0).findViewById(R.id.tv_status)).getText().toString());
    }
}
