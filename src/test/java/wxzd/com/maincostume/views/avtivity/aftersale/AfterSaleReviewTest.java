/*
 * Drives after-sale orders through the repair, submission and both reviews, then reads each
 * order's status back from the list screen after every step. The static helpers are also used by
 * AfterSaleSideScreensTest. inAfterSale opens a list tab and openOrder taps a row and returns the
 * screen it starts. statusNow reads the step number, while pick, dealDialog, fillDeal and
 * handPhoto drive popups, the deal dialog and pickers. The tests must run in name order because
 * each one relies on the order state an earlier one left, for example a10a expects SH20240506005
 * at 10, where a09b leaves it. Activity results are carried back to the calling screen by hand
 * through receiveResult on the caller's shadow.
 */
package wxzd.com.maincostume.views.avtivity.aftersale;

import static wxzd.com.maincostume.StandIn.find;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import wxzd.com.maincostume.R;
import wxzd.com.maincostume.StandIn;
import wxzd.com.maincostume.StandInTestBase;
import wxzd.com.maincostume.adapter.AfterSaleListAdapter;
import wxzd.com.maincostume.model.AfterSaleList;
import wxzd.com.maincostume.views.avtivity.AddSpareActivity;
import wxzd.com.maincostume.views.avtivity.FixedPileNoActivity;
import wxzd.com.maincostume.views.avtivity.ServiceItemsActivity;
import wxzd.com.maincostume.views.avtivity.SpareActivity;
import wxzd.com.maincostume.views.fragment.AfterSaleFragment;
import wxzd.com.maincostume.views.fragment.AfterSaleFragmentTest;

/**
 * Jobs A9, A10, A13, A14: order SH20240506005 goes from the repair (9) through submission and both reviews, in name order;
 * SH20240507006 asks for an IoT card change and fails its first review; SH20240508007 (no visit) is resubmitted (A11) and verified (A12).
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AfterSaleReviewTest extends StandInTestBase {

    /**
     * The order that a09a through a14 move forward in turn; the other orders are named inline in
     * their tests.
     */
    private static final String ORDER = "SH20240506005";
    /** The list of a tab (0 to-do, 1 in after-sale) once the order is in it. */
    static RecyclerView inAfterSale(String account, String password, String orderNo, int tab) throws Exception {
        // Signs in with the given account and opens the after-sale screen; every call starts a
        // fresh screen.
        AfterSaleFragment screen = AfterSaleFragmentTest.openAfterSale(account, password);
        ((ViewPager2) screen.requireView().findViewById(R.id.viewpager)).setCurrentItem(tab, false);
        // ViewPager2's FragmentStateAdapter tags each page fragment "f" plus its item id, which by
        // default is the position, so the page must exist before its view can be read.
        StandIn.await(() -> screen.getChildFragmentManager().findFragmentByTag("f" + tab) != null);
        RecyclerView list = screen.getChildFragmentManager().findFragmentByTag("f" + tab).requireView().findViewById(R.id.rvAfterSaleList);
        // The list fills asynchronously. Waiting for this order number, not for any data, keeps
        // the wait going while the tab still shows a list without the order.
        StandIn.await(() -> ((AfterSaleListAdapter) list.getAdapter()).getData().stream().anyMatch(o -> o.getOrderNo().equals(orderNo)));
        return list;
    }

    /** Taps the order's row on the "in after-sale" tab: the status screen it starts, once its detail is in. */
    static <T extends Activity> T openOrder(String account, String password, String orderNo) throws Exception {
        // Defaults to tab 1. Orders still at the supplier contact or at dispatch are opened with
        // tab 0 instead.
        return openOrder(account, password, orderNo, 1);
    }

    static <T extends Activity> T openOrder(String account, String password, String orderNo, int tab) throws Exception {
        RecyclerView list = inAfterSale(account, password, orderNo, tab);
        AfterSaleListAdapter adapter = (AfterSaleListAdapter) list.getAdapter();
        // Robolectric creates no view holders until the list is measured and laid out, so without
        // this findViewHolderForAdapterPosition would return null.
        layOut(list);
        // The linear search always ends on a match, because inAfterSale only returns once the
        // order is in the adapter's data.
        int row = 0;
        while (!adapter.getData().get(row).getOrderNo().equals(orderNo)) row++;
        // The click listener sits on llSale inside the row, not on the row's root view.
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.llSale).performClick();
        // The tap only records the started intent on the shadow activity; StandIn.open builds the
        // screen from it. T is whatever the caller assigns, so an unexpected screen class fails
        // with a ClassCastException at the call site.
        T opened = StandIn.open(shadowOf((Activity) list.getContext()).getNextStartedActivity());
        // The order_no row's label reading 订单号 is the sign that the status screen has bound its
        // detail.
        StandIn.await(() -> "订单号".contentEquals(((TextView) opened.findViewById(R.id.order_no).findViewById(R.id.tvName)).getText()));
        return opened;
    }

    /** The order's status as the stand-in now lists it. */
    static int statusNow(String account, String password, String orderNo) throws Exception {
        // Always goes through tab 1, so it can only read orders that are listed under in
        // after-sale.
        AfterSaleListAdapter adapter = (AfterSaleListAdapter) inAfterSale(account, password, orderNo, 1).getAdapter();
        // Returns the first match's getStepMatrix, or -1 if no row matches.
        return adapter.getData().stream().filter(o -> o.getOrderNo().equals(orderNo)).mapToInt(AfterSaleList::getStepMatrix).findFirst().orElse(-1);
    }

    /**
     * An exact 1080 by 4000 size is large enough to bind rows as deep as position 7 of
     * rv_repair_images, which a09ab reads.
     */
    static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the row
     * lacks it.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps the option of that text in the list popup now shown. */
    static void pick(String option) {
        // ShadowDialog.getLatestDialog is the most recently created dialog. The wait also requires
        // it to be showing and to contain the option text, so an older dialog with other text does
        // not satisfy it.
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), option) != null);
        // find is asked again rather than reusing the view from the wait, which is discarded after
        // the check.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), option).performClick();
    }

    /** Waits for the dialog of picks, a remark and 确定 that the tap just opened. */
    static android.app.Dialog dealDialog() {
        // The rvDeal list is what tells the deal dialog apart from the list popups that pick
        // handles.
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rvDeal) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Picks the options of the dialog's rows in turn, types the remark and taps 确定. */
    static void fillDeal(android.app.Dialog deal, String remark, String... picks) {
        RecyclerView rows = deal.findViewById(R.id.rvDeal);
        // Lays out the dialog's list so that a view holder exists for each row picked below.
        layOut(rows);
        for (int row = 0; row < picks.length; row++) {
            // Each row's tvPauseType opens its own list popup. A picks array longer than the row
            // count leaves findViewHolderForAdapterPosition returning null.
            rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tvPauseType).performClick();
            // Running the main looper for 200 ms lets the popup's posted work run before pick
            // looks for it.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            // picks[row] is chosen for the row at the same index, so picks must follow the
            // dialog's row order.
            pick(picks[row]);
        }
        ((EditText) deal.findViewById(R.id.etMark)).setText(remark);
        // The remark is set before 确定. a15 shows that tapping 确定 with fields empty leaves the
        // dialog up with an error.
        deal.findViewById(R.id.btnConfirm).performClick();
    }

    /**
     * Types into etInputContent, the input used by the form rows that a12, a13a and a14 fill.
     */
    static void type(View row, String value) {
        ((EditText) row.findViewById(R.id.etInputContent)).setText(value);
    }

    /** Hands a small picture to the photo picker the screen has just opened. */
    static void handPhoto(Activity screen) throws Exception {
        // A real PNG file is written so that the screen can decode whatever it is handed.
        File photo = File.createTempFile("repair", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 40 by 40 ARGB bitmap; PNG is lossless, so the quality of 100 has no effect on the
            // result.
            android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // Takes the pending startActivityForResult intent so that receiveResult replies to the
        // same request code the screen used.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Answers with RESULT_OK and a file URI as the data, as a picker returning one image
        // would.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
    }

    /**
     * Adds one spare at price 30 and amount 1, so beyond_total reads 30. A scanned pileCode
     * "FZD7001099/ERP7002" splits at the slash: FZD7001099 becomes the pile number and ERP7002
     * ends the pile type "11kW交流桩-ERP7002". Saving with btn_1 and reopening must show all three
     * values again.
     */
    @Test
    public void a09a_theRepairSavesAnAddedSpareAndTheScannedPileNo() throws Exception {
        ProcessingActivityNew repair = openOrder("installer", "install123", ORDER);
        repair.findViewById(R.id.selectSpares).findViewById(R.id.tvOptions).performClick();
        // The intent is kept so that SpareActivity's result can later be routed back to the repair
        // screen.
        Intent toSpares = shadowOf(repair).getNextStartedActivityForResult().intent;
        SpareActivity spares = StandIn.open(toSpares);
        spares.findViewById(R.id.btnAdd).performClick();
        Intent toAdd = shadowOf(spares).getNextStartedActivityForResult().intent;
        AddSpareActivity add = StandIn.open(toAdd);
        ((EditText) add.findViewById(R.id.etContent)).setText("通讯板");
        ((EditText) add.findViewById(R.id.etDesc)).setText("原板烧毁");
        ((EditText) add.findViewById(R.id.etPrice)).setText("30");
        ((EditText) add.findViewById(R.id.etAmount)).setText("1");
        add.findViewById(R.id.btnAdd).performClick();
        // AddSpareActivity's result is copied by hand into SpareActivity, which then passes it on
        // when confirmed.
        shadowOf(spares).receiveResult(toAdd, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        spares.findViewById(R.id.btnConfirm).performClick();
        shadowOf(repair).receiveResult(toSpares, shadowOf(spares).getResultCode(), shadowOf(spares).getResultIntent());
        assertEquals("30", text(repair.findViewById(R.id.beyond_total), R.id.tvContent));

        repair.findViewById(R.id.repairAfter).findViewById(R.id.tvOptions).performClick();
        Intent toPileNo = shadowOf(repair).getNextStartedActivityForResult().intent;
        FixedPileNoActivity pileNo = StandIn.open(toPileNo);
        pileNo.findViewById(R.id.scanQR).performClick();
        Intent scan = shadowOf(pileNo).getNextStartedActivityForResult().intent;
        // Stands in for the scanner's answer, which carries the pile code as the pileCode extra.
        shadowOf(pileNo).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("pileCode", "FZD7001099/ERP7002"));
        pileNo.findViewById(R.id.confirm).performClick();
        shadowOf(repair).receiveResult(toPileNo, shadowOf(pileNo).getResultCode(), shadowOf(pileNo).getResultIntent());
        assertEquals("FZD7001099", text(repair.findViewById(R.id.repairAfter), R.id.tvOptions));
        assertEquals("11kW交流桩-ERP7002", text(repair.findViewById(R.id.afterPileType), R.id.tvOptions));

        // btn_1 saves and finishes. The reopened screen is still ProcessingActivityNew on tab 1,
        // so the order has not moved on.
        repair.findViewById(R.id.btn_1).performClick();
        StandIn.await(repair::isFinishing);
        ProcessingActivityNew again = openOrder("installer", "install123", ORDER);
        // The wait is on afterPileType because it is filled only after the reopened screen loads
        // the detail.
        StandIn.await(() -> "11kW交流桩-ERP7002".equals(text(again.findViewById(R.id.afterPileType), R.id.tvOptions)));
        assertEquals("FZD7001099", text(again.findViewById(R.id.repairAfter), R.id.tvOptions));
        assertEquals("30", text(again.findViewById(R.id.beyond_total), R.id.tvContent));
    }

    /** A9: a photo added to the repair is deleted again; the group shows none, then and when the order is opened anew. */
    @Test
    public void a09ab_aPhotoAddedToTheRepairIsDeletedAgain() throws Exception {
        // Group position 7 is the one labelled 其他. Its inner list starts with a single add tile at
        // position 0, which is tapped to pick a photo.
        ProcessingActivityNew repair = openOrder("installer", "install123", ORDER);
        RecyclerView groups = repair.findViewById(R.id.rv_repair_images);
        layOut(groups);
        assertEquals("其他", text(groups.findViewHolderForAdapterPosition(7).itemView, R.id.tvTypeName));
        ((RecyclerView) groups.findViewHolderForAdapterPosition(7).itemView.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image).performClick();
        handPhoto(repair);
        // Each check lays the list out again, since the upload rebinds the group and the new
        // holders need a layout first.
        StandIn.await(() -> {
            layOut(groups);
            return "已上传1张".equals(text(groups.findViewHolderForAdapterPosition(7).itemView, R.id.tvLimit));
        });

        ((RecyclerView) groups.findViewHolderForAdapterPosition(7).itemView.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgDelete).performClick();
        // After the delete, the inner list holds only the add tile, so a count of 1 means no
        // photos are left.
        StandIn.await(() -> {
            layOut(groups);
            return ((RecyclerView) groups.findViewHolderForAdapterPosition(7).itemView.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 1;
        });
        assertEquals("已上传0张", text(groups.findViewHolderForAdapterPosition(7).itemView, R.id.tvLimit));
        ProcessingActivityNew again = openOrder("installer", "install123", ORDER);
        RecyclerView reopened = again.findViewById(R.id.rv_repair_images);
        // The reopened screen fills its 8 groups asynchronously, and position 7 is only read once
        // they are all there.
        StandIn.await(() -> reopened.getAdapter().getItemCount() == 8);
        layOut(reopened);
        assertEquals("已上传0张", text(reopened.findViewHolderForAdapterPosition(7).itemView, R.id.tvLimit));
    }

    /** A9: a service amount typed from its decimal point on leaves the overrun cell empty until it is a number. */
    @Test
    public void a09ac_aServiceAmountStartedWithItsDecimalPointIsTakenOnceComplete() throws Exception {
        // Opens the service items screen and types into the second row's amount field, one
        // character at a time.
        ProcessingActivityNew repair = openOrder("installer", "install123", ORDER);
        repair.findViewById(R.id.serviceItem).findViewById(R.id.tvOptions).performClick();
        ServiceItemsActivity items = StandIn.open(shadowOf(repair).getNextStartedActivityForResult().intent);
        RecyclerView rows = items.findViewById(R.id.rvAfterSaleServices);
        StandIn.await(() -> rows.getAdapter().getItemCount() == 2);
        layOut(rows);
        View second = rows.findViewHolderForAdapterPosition(1).itemView;
        EditText amount = second.findViewById(R.id.et_sevice_amount);
        // A lone "." is not yet a number, and the overrun cell stays empty instead of the screen
        // failing on it.
        amount.setText(".");
        assertEquals("", text(second, R.id.tvBeyond));
        // Appending 5 makes the amount ".5", which the screen takes as a number and turns into an
        // overrun of 60.25.
        amount.append("5");
        assertEquals("60.25", text(second, R.id.tvBeyond));
    }

    /**
     * Adds a power-on photo, checks the second service item with amount 2 (total 271) and picks 3
     * lights. btn_2 then moves the order to submission (10), and the submit screen shows the same
     * values.
     */
    @Test
    public void a09b_theInstallerRecordsTheRepairAndGoesOnToSubmission() throws Exception {
        ProcessingActivityNew repair = openOrder("installer", "install123", ORDER);

        RecyclerView groups = repair.findViewById(R.id.rv_repair_images);
        layOut(groups);
        // Group position 6 is checked by its label, 充电桩通电照片, before the photo is added to it.
        View power = groups.findViewHolderForAdapterPosition(6).itemView;
        assertEquals("充电桩通电照片", text(power, R.id.tvTypeName));
        ((RecyclerView) power.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image).performClick();
        handPhoto(repair);
        StandIn.await(() -> {
            layOut(groups);
            return "已上传1张".equals(text(groups.findViewHolderForAdapterPosition(6).itemView, R.id.tvLimit));
        });

        repair.findViewById(R.id.serviceItem).findViewById(R.id.tvOptions).performClick();
        Intent toItems = shadowOf(repair).getNextStartedActivityForResult().intent;
        ServiceItemsActivity items = StandIn.open(toItems);
        RecyclerView rows = items.findViewById(R.id.rvAfterSaleServices);
        StandIn.await(() -> rows.getAdapter().getItemCount() == 2);
        layOut(rows);
        View second = rows.findViewHolderForAdapterPosition(1).itemView;
        // The checkbox selects the row, so its amount is counted when the items are confirmed.
        second.findViewById(R.id.checkbox).performClick();
        ((EditText) second.findViewById(R.id.et_sevice_amount)).setText("2");
        items.findViewById(R.id.btnConfirm).performClick();
        shadowOf(repair).receiveResult(toItems, shadowOf(items).getResultCode(), shadowOf(items).getResultIntent());
        assertEquals("271", text(repair.findViewById(R.id.beyond_total), R.id.tvContent));

        repair.findViewById(R.id.light_count).performClick();
        pick("3");

        // btn_2 finishes the repair screen and starts the next one directly, instead of returning
        // to the list.
        repair.findViewById(R.id.btn_2).performClick();
        StandIn.await(repair::isFinishing);
        Intent next = shadowOf(repair).getNextStartedActivity();
        // The next screen receives the new status, 10, in the after.sale.order.status extra.
        assertEquals(10, next.getIntExtra("after.sale.order.status", 0));
        PendingSubmitActivity submit = StandIn.open(next);
        // The light count is waited on, so the submit screen has loaded what the repair saved.
        StandIn.await(() -> "3".equals(text(submit.findViewById(R.id.light_count), R.id.tvOptions)));
        assertEquals("271", text(submit.findViewById(R.id.beyond_total), R.id.tvContent));
    }

    @Test
    public void a10a_theRepairIsSubmittedForReview() throws Exception {
        // At status 10 the order opens as PendingSubmitActivity. Its btn_2 submits the order,
        // which then lists at 13.
        PendingSubmitActivity submit = openOrder("installer", "install123", ORDER);
        submit.findViewById(R.id.btn_2).performClick();
        StandIn.await(submit::isFinishing);
        assertEquals(13, statusNow("installer", "install123", ORDER));
    }

    @Test
    public void a10b_anIotCardChangeIsAskedForAndThenShownAsInReview() throws Exception {
        // Asks for an IoT card change on SH20240507006. Before the request the card screen shows
        // 未审核; afterwards it shows 审核中 with the new number, and its submit button reads 返回.
        FirstInstanceActivity review = openOrder("engineer", "engineer123", "SH20240507006");
        View before = review.findViewById(R.id.beforeCard).findViewById(R.id.enabledInput);
        // The current card number is waited on before the tap, so the modify screen opens with
        // loaded data.
        StandIn.await(() -> "89860000000000000006".contentEquals(((TextView) before).getText()));
        before.performClick();
        ModifyIotCardActivity modify = StandIn.open(shadowOf(review).getNextStartedActivity());
        assertEquals("未审核", text(modify.getWindow().getDecorView(), R.id.tvResult));
        ((EditText) modify.findViewById(R.id.etContentIMEI)).setText("860000000000026");
        ((EditText) modify.findViewById(R.id.etContentIot)).setText("89860000000000000026");
        modify.findViewById(R.id.tvSubmit).performClick();
        StandIn.await(modify::isFinishing);

        FirstInstanceActivity again = openOrder("engineer", "engineer123", "SH20240507006");
        View card = again.findViewById(R.id.beforeCard).findViewById(R.id.enabledInput);
        // When the order is reopened, the card field is tapped only once it is visible.
        StandIn.await(() -> card.getVisibility() == View.VISIBLE);
        card.performClick();
        ModifyIotCardActivity shown = StandIn.open(shadowOf(again).getNextStartedActivity());
        assertEquals("审核中", text(shown.getWindow().getDecorView(), R.id.tvResult));
        assertEquals("89860000000000000026", text(shown.getWindow().getDecorView(), R.id.tvContentIot));
        assertEquals("返回", text(shown.getWindow().getDecorView(), R.id.tvSubmit));
    }

    @Test
    public void a11_theInstallerResubmitsANoVisitOrderToCustomerService() throws Exception {
        // The no-visit order SH20240508007 opens as ServiceNotActivity, and resubmitting it lists
        // the order at 12.
        ServiceNotActivity resubmit = openOrder("installer", "install123", "SH20240508007");
        resubmit.findViewById(R.id.btnSubmit1).performClick();
        StandIn.await(resubmit::isFinishing);
        assertEquals(12, statusNow("installer", "install123", "SH20240508007"));
    }

    @Test
    public void a12_customerServiceVerifiesTheNoVisitComplaintWithAChargeAndAudio() throws Exception {
        // Customer service adds one audio clip, sets a charge of 80 with a fee photo, answers 否 to
        // the return visit and 有责 to the complaint. Confirming lists the order at 13.
        CustomerServiceNotActivity verify = openOrder("engineer", "engineer123", "SH20240508007");
        // The audio row is used only after it becomes visible, which happens once the screen has
        // loaded.
        StandIn.await(() -> verify.findViewById(R.id.audio).getVisibility() == View.VISIBLE);
        verify.findViewById(R.id.audio).findViewById(R.id.tvOptions).performClick();
        Intent toAudio = shadowOf(verify).getNextStartedActivityForResult().intent;
        ExtrasAudioActivity audios = StandIn.open(toAudio);
        audios.findViewById(R.id.btnAddAudio).performClick();
        File voice = File.createTempFile("voice", ".mp3");
        // Writes a short file to hand to the audio picker as its result.
        java.nio.file.Files.write(voice.toPath(), new byte[]{'I', 'D', '3', 3, 0, 0, 0, 0, 0, 0});
        shadowOf(audios).receiveResult(shadowOf(audios).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(voice)));
        // The audio screen must list the clip before its result is passed back to the verify
        // screen.
        StandIn.await(() -> ((RecyclerView) audios.findViewById(R.id.rvAudios)).getAdapter().getItemCount() == 1);
        shadowOf(verify).receiveResult(toAudio, shadowOf(audios).getResultCode(), shadowOf(audios).getResultIntent());
        // The extras count then reads 1/10, one clip out of ten.
        StandIn.await(() -> "1/10".equals(text(verify.getWindow().getDecorView(), R.id.tv_extras_count)));

        verify.findViewById(R.id.need_pay).performClick();
        pick("是");
        type(verify.findViewById(R.id.pay_amount), "80");
        RecyclerView groups = verify.findViewById(R.id.rvImages);
        layOut(groups);
        View fee = groups.findViewHolderForAdapterPosition(0).itemView;
        // Group position 0 must be the fee voucher group before a photo is added to it.
        assertEquals("收费凭证", text(fee, R.id.tvTypeName));
        ((RecyclerView) fee.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image).performClick();
        handPhoto(verify);
        StandIn.await(() -> {
            layOut(groups);
            return "已上传1张".equals(text(groups.findViewHolderForAdapterPosition(0).itemView, R.id.tvLimit));
        });
        verify.findViewById(R.id.return_visit).performClick();
        pick("否");
        verify.findViewById(R.id.complain_judgement).performClick();
        pick("有责");
        verify.findViewById(R.id.btConfirm).performClick();
        StandIn.await(verify::isFinishing);
        assertEquals(13, statusNow("engineer", "engineer123", "SH20240508007"));
    }

    @Test
    public void a13a_theFirstReviewPasses() throws Exception {
        // Enters a transaction fee of 20 and answers 是 to the return visit. Passing the first
        // review lists ORDER at 16.
        FirstInstanceActivity review = openOrder("engineer", "engineer123", ORDER);
        StandIn.await(() -> review.findViewById(R.id.return_visit).getVisibility() == View.VISIBLE);
        type(review.findViewById(R.id.transaction_fee), "20");
        review.findViewById(R.id.return_visit).performClick();
        pick("是");
        review.findViewById(R.id.btn_2).performClick();
        StandIn.await(review::isFinishing);
        assertEquals(16, statusNow("engineer", "engineer123", ORDER));
    }

    @Test
    public void a13b_theFirstReviewFailsOnAnItemWithARemark() throws Exception {
        // btn_1 fails the first review through the deal dialog: one picked item and a remark.
        // SH20240507006 then lists at 11.
        FirstInstanceActivity review = openOrder("engineer", "engineer123", "SH20240507006");
        review.findViewById(R.id.btn_1).performClick();
        fillDeal(dealDialog(), "卡号与实物不符", "物联网卡信息错误");
        StandIn.await(review::isFinishing);
        assertEquals(11, statusNow("engineer", "engineer123", "SH20240507006"));
    }

    @Test
    public void a14_theSecondReviewPassesAndTheOrderIsDone() throws Exception {
        // Fills the five amount fields of the second review and passes it with btn_2, after which
        // ORDER lists at 15.
        SecondInstanceActivity review = openOrder("engineer", "engineer123", ORDER);
        // upgrade_amount becoming visible is the sign that the form has loaded before any field is
        // typed into.
        StandIn.await(() -> review.findViewById(R.id.upgrade_amount).getVisibility() == View.VISIBLE);
        type(review.findViewById(R.id.use_pile_amount), "0");
        type(review.findViewById(R.id.use_spare_amount), "1");
        type(review.findViewById(R.id.wtf_name), "0");
        type(review.findViewById(R.id.station_amount), "1");
        type(review.findViewById(R.id.upgrade_amount), "0");
        review.findViewById(R.id.btn_2).performClick();
        StandIn.await(review::isFinishing);
        assertEquals(15, statusNow("engineer", "engineer123", ORDER));
    }
}
