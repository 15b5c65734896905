/*
 * Walks job W7 against the local API server as the installer: opens the allot list and its single
 * allot, then scans a pile outside the allot-out warehouse, which is refused, and a valid one,
 * which is saved. It deletes that pile from the detail tab and adds it again, submits the whole
 * allot, and finally checks the receiving list. Row and wait helpers come from
 * WarehousingActivityTest and DeliveryActivityTest, while scan, pickPhoto and save stand for the
 * user's taps; each wait fails the test on timeout.
 */
package wxzd.com.maincostume.views.avtivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static wxzd.com.maincostume.views.avtivity.DeliveryActivityTest.tapRow;
import static wxzd.com.maincostume.StandIn.text;
import static wxzd.com.maincostume.views.avtivity.WarehousingActivityTest.openGoods;
import static wxzd.com.maincostume.views.avtivity.WarehousingActivityTest.row;
import static wxzd.com.maincostume.views.avtivity.WarehousingActivityTest.rows;
import static wxzd.com.maincostume.views.avtivity.WarehousingActivityTest.until;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import wxzd.com.maincostume.R;
import wxzd.com.maincostume.StandIn;
import wxzd.com.maincostume.StandInTestBase;
import wxzd.com.maincostume.adapter.ImageSingleAdapter;

/** Job W7: allot out (SysType 01), then the allot waits in the receiving list. */
@RunWith(RobolectricTestRunner.class)
public class AllotActivityTest extends StandInTestBase {

    /** Taps the camera icon and hands back the code the scanner read. */
    private static void scan(AllotDetailActivity detail, String code) throws InterruptedException {
        Thread.sleep(1100); // the icon takes one tap a second
        detail.findViewById(R.id.iv_camera).performClick();
        // The tap started the scanner; its result is handed back under "pileCode" as the scanner
        // screen would return it.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("pileCode", code));
    }

    /** Taps the add-photo tile, picks a small picture and waits until it is uploaded and shown. */
    private static void pickPhoto(AllotDetailActivity detail) throws Exception {
        RecyclerView images = detail.findViewById(R.id.rv_allot_detail);
        // The holder is created and bound by hand at position 0, where the adapter shows the add
        // tile, rather than searched for in the laid-out list.
        RecyclerView.ViewHolder add = images.getAdapter().createViewHolder(images, 0);
        images.getAdapter().onBindViewHolder(add, 0);
        add.itemView.findViewById(R.id.image).performClick();
        // A 40 by 40 px PNG written to a temporary file is the picked picture; its file Uri is
        // returned as the picker's result.
        java.io.File photo = java.io.File.createTempFile("pile", ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(photo)));
        until(() -> ((ImageSingleAdapter) images.getAdapter()).getImages().size() == 2);
    }

    private static void save(AllotDetailActivity detail, String toast) throws InterruptedException {
        // The save button also takes one tap a second; the toast is reset so only a toast from
        // this tap can match.
        Thread.sleep(1100);
        ShadowToast.reset();
        detail.findViewById(R.id.tv_btn1).performClick();
        until(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void w7PilesScannedWithPhotosIntoAnAllotAreSubmittedToTheReceivingDepot() throws Exception {
        AllotActivity list = openGoods("installer", "install123", R.id.cl_allot);
        until(() -> rows(list, R.id.rv_allot) == 1);
        tapRow(list, R.id.rv_allot, 0);
        AllotDetailActivity detail = StandIn.open(shadowOf(list).getNextStartedActivity());
        until(() -> "1".equals(text(detail, R.id.tv_num_ing)));

        // The expected refusal toast says the pile is not in the allot-out warehouse.
        scan(detail, "FZD9999/ERP7001");
        pickPhoto(detail);
        save(detail, "该桩不在调出仓库");
        // No new photo is picked before this save; the one picked above goes with it.
        scan(detail, "FZD0009/ERP7001");
        save(detail, "提交成功");
        // Counters must move together: one pile done and none pending.
        until(() -> "1".equals(text(detail, R.id.tv_num_ed)) && "0".equals(text(detail, R.id.tv_num_ing)));

        // the detail tab lists it; the user deletes it, then scans it in again
        ((TabLayout) detail.findViewById(R.id.tab_allot)).getTabAt(1).select();
        until(() -> rows(detail, R.id.rv_allot_list) == 1);
        // The row shows the part of the label before the slash, the same pile code ScanCodeUtils
        // takes from such a label.
        assertEquals("桩码：FZD0009", ((android.widget.TextView) row(detail, R.id.rv_allot_list, 0).findViewById(R.id.tv_allot_detail_title1)).getText().toString());
        // ll_hidden deletes the row; both the list and the done counter must fall back to zero.
        row(detail, R.id.rv_allot_list, 0).findViewById(R.id.ll_hidden).performClick();
        until(() -> rows(detail, R.id.rv_allot_list) == 0 && "0".equals(text(detail, R.id.tv_num_ed)));
        ((TabLayout) detail.findViewById(R.id.tab_allot)).getTabAt(0).select();
        // The bottom bar shows again on tab 0, so the scan controls are usable before the next
        // scan.
        until(() -> detail.findViewById(R.id.cl_bot).getVisibility() == View.VISIBLE);
        scan(detail, "FZD0009/ERP7001");
        pickPhoto(detail);
        save(detail, "提交成功");
        until(() -> "1".equals(text(detail, R.id.tv_num_ed)));

        // tv_btn2 submits the whole allot, again at least a second after the last tap.
        Thread.sleep(1100);
        detail.findViewById(R.id.tv_btn2).performClick();
        until(detail::isFinishing);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());

        WarehousingActivity receiving = openGoods("installer", "install123", R.id.cl_warehousing);
        // Expected after the submit: two allots waiting in the receiving list.
        until(() -> rows(receiving, R.id.rv_warehousing) == 2);
        ((TabLayout) receiving.findViewById(R.id.tab_allot)).getTabAt(1).select();
        // On tab 1 the receipt count must read 3.
        until(() -> "3".equals(text(receiving, R.id.tv_receipt_num)));
    }
}
