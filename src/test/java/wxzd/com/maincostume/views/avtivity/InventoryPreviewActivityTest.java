package wxzd.com.maincostume.views.avtivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wxzd.com.maincostume.R;
import wxzd.com.maincostume.StandIn;
import wxzd.com.maincostume.StandInTestBase;

/** Job V9: the supplier's pile stock and consumption (SysType 01). */
@RunWith(RobolectricTestRunner.class)
public class InventoryPreviewActivityTest extends StandInTestBase {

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
