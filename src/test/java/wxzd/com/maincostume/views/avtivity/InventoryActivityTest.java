package wxzd.com.maincostume.views.avtivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;
import wxzd.com.maincostume.R;
import wxzd.com.maincostume.StandIn;
import wxzd.com.maincostume.global.RetrofitService;
import wxzd.com.maincostume.global.base.MyApplication;

/** Jobs V1-V4: counting a depot's piles, pillars and customer piles (SysType 01). */
@RunWith(RobolectricTestRunner.class)
public class InventoryActivityTest {

    private static int port;

    @BeforeClass
    public static void startApi() throws Exception {
        port = StandIn.start(null);
    }

    @AfterClass
    public static void stopApi() {
        ApiServer.stop(port);
    }

    @After
    public void logOut() {
        com.blankj.utilcode.util.SPUtils.getInstance().remove("token");
    }

    static RetrofitService api() {
        return MyApplication.getAppComponent().getRetrofit().create(RetrofitService.class);
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The depots the screen has fetched (picked from once there). */
    static java.util.List<?> depots(InventoryActivity screen) {
        try {
            java.lang.reflect.Field f = InventoryActivity.class.getDeclaredField("mInstallList");
            f.setAccessible(true);
            return (java.util.List<?>) f.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the stock count from the goods panel and picks the depot of that name. */
    static InventoryActivity openDepot(String depot) throws Exception {
        InventoryActivity screen = WarehousingActivityTest.openGoods("installer", "install123", R.id.cl_inventory);
        StandIn.await(() -> screen.findViewById(R.id.ib_setting).getVisibility() == View.VISIBLE && !depots(screen).isEmpty());
        screen.findViewById(R.id.tv_choose_depot).performClick();
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rvList) != null);
        RecyclerView depots = ShadowDialog.getLatestDialog().findViewById(R.id.rvList);
        depots.measure(0, 0);
        depots.layout(0, 0, 1000, 2000);
        find(depots, depot).performClick();
        return screen;
    }

    @Test
    public void v1ListsTheCountedPilesDeletesOneAndConfirmsAMove() throws Exception {
        InventoryActivity screen = openDepot("苏州一号仓");
        WarehousingActivityTest.until(() -> WarehousingActivityTest.rows(screen, R.id.rv_inventory) == 2 && "2".equals(text(screen, R.id.tv_pile_uncounted_size)));
        assertEquals("1", text(screen, R.id.tv_pile_stock_size));

        WarehousingActivityTest.row(screen, R.id.rv_inventory, 0).findViewById(R.id.tv_item_delete).performClick();
        WarehousingActivityTest.until(() -> WarehousingActivityTest.rows(screen, R.id.rv_inventory) == 1 && "1".equals(text(screen, R.id.tv_pile_uncounted_size)));
        assertEquals("FZD0078", ((TextView) WarehousingActivityTest.row(screen, R.id.rv_inventory, 0).findViewById(R.id.tv_right_data)).getText().toString());

        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.choose_sure) != null);
        Dialog move = ShadowDialog.getLatestDialog();
        assertEquals("该桩不在此仓库下，请确认是否将FZD0009从苏州一号仓调整到苏州二号仓", ((TextView) move.findViewById(R.id.tv_content)).getText().toString());
        move.findViewById(R.id.choose_sure).performClick();
        StandIn.await(() -> api().checkPileSubmit("01", "ST01").blockingFirst().getResults().isEmpty());
        assertEquals(0, api().stockCount(new wxzd.com.maincostume.utils.HttpBody().addParams("stockNo", "ST01").build()).blockingFirst().getResults().getStockPileNum());
    }
}
