package wxzd.com.maincostume.views.avtivity;

import static org.junit.Assert.assertEquals;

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

/** Job V5: the in-storage plans (SysType 02). */
@RunWith(RobolectricTestRunner.class)
public class AssetWarehousingActivityTest {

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
    public void v5ListsThePlansAndFindsOneByBatchNo() throws Exception {
        AssetWarehousingActivity plans = WarehousingActivityTest.openGoods("engineer", "engineer123", R.id.cl_in_storage);
        WarehousingActivityTest.until(() -> WarehousingActivityTest.rows(plans, R.id.rv_asset) == 2);

        ((TextView) plans.findViewById(R.id.et_delivery)).setText("PC2405002");
        plans.findViewById(R.id.iv_search).performClick();
        WarehousingActivityTest.until(() -> WarehousingActivityTest.rows(plans, R.id.rv_asset) == 1);
        TextView row = WarehousingActivityTest.row(plans, R.id.rv_asset, 0).findViewById(R.id.tv_warehousing_r2);
        assertEquals("ERP6001/60kW直流桩", row.getText().toString());
    }
}
