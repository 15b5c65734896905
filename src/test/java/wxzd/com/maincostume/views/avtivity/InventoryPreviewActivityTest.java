/*
 * A single test opens the supplier's pile preview from the goods panel, checks the totals and rows
 * on both tabs, then follows the rules link into H5Activity and reads the asset page it loads.
 */
package wxzd.com.maincostume.views.avtivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import wxzd.com.maincostume.R;
import wxzd.com.maincostume.StandIn;
import wxzd.com.maincostume.StandInTestBase;

/** Job V9: the supplier's pile stock and consumption (SysType 01). */
@RunWith(RobolectricTestRunner.class)
public class InventoryPreviewActivityTest extends StandInTestBase {

    @Test
    public void v9ShowsTheUnconsumedAndConsumedPilesAndTheConsumptionRules() throws Exception {
        InventoryPreviewActivity preview = WarehousingActivityTest.openGoods("installer", "install123", R.id.cl_preview);
        // The first tab is expected to show a total of 2, with one row listed and 1 in the out
        // figure.
        WarehousingActivityTest.until(() -> "2".contentEquals(((TextView) preview.findViewById(R.id.tv_zong)).getText())
                && WarehousingActivityTest.rows(preview, R.id.rv_preview) == 1);
        assertEquals("1", ((TextView) preview.findViewById(R.id.tv_out_num)).getText().toString());

        ((TabLayout) preview.findViewById(R.id.tab_preview)).getTabAt(1).view.performClick();
        // The second tab lists exactly one row, carrying order number ZDCPC24040010002.
        WarehousingActivityTest.until(() -> "ZDCPC24040010002".contentEquals(((TextView) WarehousingActivityTest.row(preview, R.id.rv_preview, 0).findViewById(R.id.tv_warehousing_l2)).getText()));
        assertEquals(1, WarehousingActivityTest.rows(preview, R.id.rv_preview));
        // back on 未消耗, the row drawn for the consumed pile shows no order number
        ((TabLayout) preview.findViewById(R.id.tab_preview)).getTabAt(0).view.performClick();
        // Switching back redraws row 0; the test waits until that row no longer shows the order
        // number and then checks that tv_warehousing_l7 is hidden.
        WarehousingActivityTest.until(() -> !"ZDCPC24040010002".contentEquals(((TextView) WarehousingActivityTest.row(preview, R.id.rv_preview, 0).findViewById(R.id.tv_warehousing_l2)).getText()));
        assertEquals(View.GONE, WarehousingActivityTest.row(preview, R.id.rv_preview, 0).findViewById(R.id.tv_warehousing_l7).getVisibility());

        preview.findViewById(R.id.tv_rule).performClick();
        // getNextStartedActivity also takes the intent off the queue, so it is read only once.
        Intent rules = shadowOf(preview).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), rules.getComponent().getClassName());
        assertEquals("消耗规则", rules.getStringExtra("title"));
        H5Activity h5 = StandIn.open(rules);
        String url = shadowOf((WebView) h5.findViewById(R.id.webView)).getLastLoadedUrl();
        try (InputStream page = h5.getAssets().open(url.substring("file:///android_asset/".length()))) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("未消耗"));
        }
    }
}
