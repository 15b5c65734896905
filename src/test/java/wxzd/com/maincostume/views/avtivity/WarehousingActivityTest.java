package wxzd.com.maincostume.views.avtivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;
import wxzd.com.maincostume.R;
import wxzd.com.maincostume.StandIn;

/** Jobs W1-W6: receiving deliveries and allots (SysType 01). */
@RunWith(RobolectricTestRunner.class)
public class WarehousingActivityTest {

    private static int port;

    @BeforeClass
    public static void startApi() throws Exception {
        port = StandIn.start(null);
    }

    @AfterClass
    public static void stopApi() {
        ApiServer.stop(port);
    }

    /** Logs in, taps the goods icon (third on the panel) and the entry, and opens the screen it starts. */
    static <T extends android.app.Activity> T openGoods(String account, String password, int entry) throws Exception {
        com.blankj.utilcode.util.SPUtils.getInstance().remove("token"); // logged out: the login screen stays
        ControlPanelActivity panel = StandIn.open(StandIn.logIn(account, password));
        RecyclerView grid = panel.findViewById(R.id.rvControlPanel);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.image).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        panel.findViewById(entry).performClick();
        return StandIn.open(shadowOf(panel).getNextStartedActivity());
    }

    /** StandIn.await that also lets the main looper's clock run, so delayed posts (refresh animations) happen. */
    static void until(java.util.function.BooleanSupplier condition) {
        StandIn.await(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /** The rows shown (the adapter counts its empty view as one). */
    static int rows(android.app.Activity screen, int list) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ((RecyclerView) screen.findViewById(list)).getAdapter()).getData().size();
    }

    @Test
    public void w1ListsTheShippedDeliveriesToReceive() throws Exception {
        WarehousingActivity screen = openGoods("installer", "install123", R.id.cl_warehousing);
        StandIn.await(() -> ((RecyclerView) screen.findViewById(R.id.rv_warehousing)).getAdapter() != null);

        assertEquals("2", ((TextView) screen.findViewById(R.id.tv_receipt_num)).getText().toString());
        assertEquals(2, rows(screen, R.id.rv_warehousing));
    }
}
