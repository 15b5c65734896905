package wxzd.com.maincostume.views.avtivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;
import wxzd.com.maincostume.R;
import wxzd.com.maincostume.StandIn;

/** Job V9: the supplier's pile stock and consumption (SysType 01). */
@RunWith(RobolectricTestRunner.class)
public class InventoryPreviewActivityTest {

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

    @Test
    public void v9ShowsTheUnconsumedPilesAndOpensTheConsumptionRules() throws Exception {
        InventoryPreviewActivity preview = WarehousingActivityTest.openGoods("installer", "install123", R.id.cl_preview);
        WarehousingActivityTest.until(() -> "2".contentEquals(((TextView) preview.findViewById(R.id.tv_zong)).getText())
                && WarehousingActivityTest.rows(preview, R.id.rv_preview) == 1);
        assertEquals("1", ((TextView) preview.findViewById(R.id.tv_out_num)).getText().toString());

        preview.findViewById(R.id.tv_rule).performClick();
        Intent rules = shadowOf(preview).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), rules.getComponent().getClassName());
        assertEquals("消耗规则", rules.getStringExtra("title"));
    }
}
