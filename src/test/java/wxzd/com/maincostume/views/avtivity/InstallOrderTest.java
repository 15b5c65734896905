/*
 * Drives one install order through each step screen, with the same entry an order row uses.
 * openRow turns the order's JSON into an AgendaItem, builds its screen with the item under "data",
 * and waits until the loading dialog is gone. The helpers tap, choose, shown, row and scan act
 * like a user: each tap waits over a second, and lists are laid out before a row is taken from
 * them. After a screen finishes, the order is read back through order() and its stepMatrix and
 * fields are checked. The expected matrix, for example "1,0,1,0,0,0,0,0,0,0,0", shows which step
 * each test's order moves to.
 */
package wxzd.com.maincostume.views.avtivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

import wxzd.com.maincostume.R;
import wxzd.com.maincostume.StandIn;
import wxzd.com.maincostume.StandInTestBase;
import wxzd.com.maincostume.model.AgendaItem;

/** Jobs I3-I9: install orders, each opened the way an order row opens it, through the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InstallOrderTest extends StandInTestBase {

    @Before
    public void logIn() {
        // Every test runs as the installer, logged in before its screen is built.
        StandIn.logIn("installer", "install123");
    }

    /** Taps the order's row as AgendaFragment does: the screen of its stepMatrix, with the item under "data". */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T openRow(String orderNo) throws Exception {
        // order() gives the order's JSON, which Gson reads into an AgendaItem.
        AgendaItem item = new Gson().fromJson(order(orderNo), AgendaItem.class);
        item.getThreeText();
        // The item picks the activity class, so one helper opens the contact, person, sure,
        // detail, start, audit and exception screens.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), item.getActivity());
        // The screens read the item back from the "data" extra, as a Serializable.
        intent.putExtra("data", item);
        // setup() takes the activity through create, start and resume before the wait for loading.
        T screen = (T) Robolectric.buildActivity(item.getActivity(), intent).setup().get();
        StandIn.await(InstallOrderTest::loaded);
        return screen;
    }

    /** The loading dialog is gone: the screen's answers are in. */
    private static boolean loaded() {
        // No dialog at all also counts as loaded, for screens that never show one.
        return ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing();
    }

    private static String step(String orderNo) throws Exception {
        // stepMatrix is kept as one comma-separated string, not as an array.
        return order(orderNo).get("stepMatrix").getAsString();
    }

    /**
     * Walks the tree depth-first, parent before children, adding every view of the type whose text
     * equals text exactly, or every view of the type when text is null. It returns the last match
     * in that order, or null when there is none.
     */
    private static <V extends View> V find(View root, Class<V> type, String text, java.util.List<V> all) {
        if (type.isInstance(root) && (text == null || root instanceof TextView && text.contentEquals(((TextView) root).getText()))) all.add(type.cast(root));
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) find(((ViewGroup) root).getChildAt(i), type, text, all);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** In the open picker, turns its last shown wheel to index and taps 确定. */
    /** In the open dialog, taps the rows of its list at these positions. */
    private static void tapRows(Dialog dialog, int... positions) {
        // The dialog's list is found by type alone, which returns the last RecyclerView in the
        // dialog.
        RecyclerView list = find(dialog.getWindow().getDecorView(), RecyclerView.class, null, new java.util.ArrayList<>());
        for (int p : positions) {
            // Exact 1080x1920 specs are used before each tap, because a click can change the rows,
            // and an unbound row would make findViewHolderForAdapterPosition return null.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            list.findViewHolderForAdapterPosition(p).itemView.performClick();
        }
    }

    @Test
    public void i3BooksTheInstallDateAndPeriod() throws Exception {
        InstallContactActivity screen = openRow("AZ20240601001");
        screen.findViewById(R.id.sure_sign).performClick();
        // The booking is refused until a date is chosen.
        assertEquals("请选择预约日期", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.date_appointment).performClick();
        // The date picker takes index 1 and the period picker index 0.
        StandIn.pick(1);
        screen.findViewById(R.id.is_install).performClick();
        StandIn.pick(0);
        screen.findViewById(R.id.sure_sign).performClick();
        StandIn.await(screen::isFinishing);

        JsonObject order = order("AZ20240601001");
        // Booking moves the order to the step marked third in the matrix.
        assertEquals("1,0,1,0,0,0,0,0,0,0,0", order.get("stepMatrix").getAsString());
        assertEquals("02", order.get("installAppointType").getAsString());
        // Only the day is booked, so the stored time ends at midnight.
        assertTrue(order.get("installAppointTime").getAsString().endsWith(" 00:00:00"));
    }

    @Test
    public void i4AssignsTheLeaderAndWorkers() throws Exception {
        InstallPersonActivity screen = openRow("AZ20240601002");
        screen.findViewById(R.id.sure_sign).performClick();
        // The leader is required before the workers.
        assertEquals("请选择施工负责任", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.construct_director).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        tapRows(chooser, 0);
        chooser.findViewById(R.id.sure_person).performClick();
        screen.findViewById(R.id.constructor).performClick();
        // The same chooser dialog serves the workers' field, and rows 0 and 1 pick two workers.
        tapRows(chooser, 0, 1);
        chooser.findViewById(R.id.sure_person).performClick();
        // Names are joined with a comma, matching the "W1001,W1002" numbers stored below.
        assertEquals("张安装,王师傅", ((TextView) screen.findViewById(R.id.constructor)).getText().toString());
        screen.findViewById(R.id.sure_sign).performClick();
        StandIn.await(screen::isFinishing);

        JsonObject order = order("AZ20240601002");
        assertEquals("1,0,0,1,0,0,0,0,0,0,0", order.get("stepMatrix").getAsString());
        assertEquals("W1001", order.get("installLeaderUserNo").getAsString());
        assertEquals("W1001,W1002", order.get("installUserNos").getAsString());
    }

    @Test
    public void i5TheLeaderRefusesAndTheOrderGoesBackToDispatch() throws Exception {
        InstallSureActivity screen = openRow("AZ20240601003");
        screen.findViewById(R.id.refuse_order).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        // Confirming with an empty reason is refused.
        reason.findViewById(R.id.sure).performClick();
        assertEquals("请输入拒签原因", ShadowToast.getTextOfLatestToast());
        ((EditText) reason.findViewById(R.id.refuse_reason)).setText("当天有事");
        reason.findViewById(R.id.sure).performClick();
        StandIn.await(screen::isFinishing);

        JsonObject order = order("AZ20240601003");
        // Refusing sends the order back a step, clears the leader and keeps the reason as the
        // remark.
        assertEquals("1,0,1,0,0,0,0,0,0,0,0", order.get("stepMatrix").getAsString());
        assertEquals("", order.get("installLeaderUserNo").getAsString());
        assertEquals("当天有事", order.get("remark").getAsString());
    }

    @Test
    public void i6DepartsAndChecksInAtTheSite() throws Exception {
        // A current position is stored before the screen opens.
        SPUtils.getInstance().put("current_lat", "31.3001");
        SPUtils.getInstance().put("current_lon", "120.6001");
        InstallDetailActivity screen = openRow("AZ20240601004");
        java.util.List<TextView> all = new java.util.ArrayList<>();
        find(screen.getWindow().getDecorView(), TextView.class, null, all);
        // Several pages below the tabs share the sure_sign id, so every match is kept and the last
        // in tree order is taken.
        all.removeIf(v -> v.getId() != R.id.sure_sign);
        TextView button = all.get(all.size() - 1); // the screen's own, below the tabs' pages
        assertEquals("前往安装", button.getText().toString());
        button.performClick();
        // The first tap asks for confirmation, and the dialog's sure_sure button gives it.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_sure).performClick();
        // Once the departure is stored, the same button switches to its arrival text.
        StandIn.await(() -> "到达安装".contentEquals(button.getText()));
        assertEquals("Y", order("AZ20240601004").get("installProceedFlg").getAsString());

        // The second tap checks in, closes the screen and starts the install screen with the same
        // order.
        button.performClick();
        StandIn.await(screen::isFinishing);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(InstallStartActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("AZ20240601004", ((AgendaItem) next.getSerializableExtra("data")).getOrderNo());
        JsonObject order = order("AZ20240601004");
        assertEquals("1,0,0,0,0,1,0,0,0,0,0", order.get("stepMatrix").getAsString());
        assertEquals("Y", order.get("checkInSignFlg").getAsString());
    }

    /** The screen takes one tap a second (AppHelper.isFastClick); a person taps no faster. */
    private static void tap(View view) throws InterruptedException {
        // The 1001 ms pause costs about a second per call, which adds up in the longer tests.
        Thread.sleep(1001);
        view.performClick();
    }

    /** Taps the field that opens the screen's choice list, the row at position, and closes the list. */
    private static void choose(Activity screen, int field, int position) throws InterruptedException {
        tap(screen.findViewById(field));
        Dialog list = shown(R.id.person_recycle);
        // The tap goes to the row's constraint_layout, where the click handler sits, not to the
        // row view itself.
        tap(row(list.findViewById(R.id.person_recycle), position).findViewById(R.id.constraint_layout));
        tap(list.findViewById(R.id.sure_person));
    }

    /** The last shown dialog that holds this view. */
    private static Dialog shown(int view) {
        // The list is copied so that removeIf leaves ShadowDialog's own list untouched.
        java.util.List<Dialog> all = new java.util.ArrayList<>(ShadowDialog.getShownDialogs());
        all.removeIf(d -> !d.isShowing() || d.findViewById(view) == null);
        // When no showing dialog holds the view, get(-1) throws, which fails the test.
        return all.get(all.size() - 1);
    }

    private static View row(RecyclerView list, int position) {
        // The 5000 px height binds more rows than a screen would, for example row 2 of image_list.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the scan screen the tap started, shows it the code, and hands its answer back. */
    private static void scan(Activity screen, View button, String code) throws Exception {
        tap(button);
        Intent camera = shadowOf(screen).getNextStartedActivity();
        // The camera's intent is opened with the code under "stub.scan.code", and the capture
        // screen sets its result from it.
        CustomCaptureActivity capture = StandIn.open(new Intent(camera).putExtra("stub.scan.code", code));
        // The capture's own result code and intent go back to the screen, as a real return from
        // the camera would.
        shadowOf(screen).receiveResult(camera, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
    }

    @Test
    public void i7RecordsTheInstallWithItsScansAndSubmitsIt() throws Exception {
        InstallStartActivity screen = openRow("AZ20240601005");
        tap(screen.findViewById(R.id.sample));
        // The sample opens a page served on the test's port.
        assertEquals("http://127.0.0.1:" + port + "/order/ipes", shadowOf(screen).getNextStartedActivity().getStringExtra("url"));
        tap(screen.findViewById(R.id.sure_sign));
        // The first required field, the power point type, is named in the refusal.
        assertEquals(screen.getString(R.string.select_text, "电源点类型"), ShadowToast.getTextOfLatestToast());

        choose(screen, R.id.electrical_type, 0);
        tap(screen.findViewById(R.id.pile_no));
        Dialog pile = shown(R.id.pile_code);
        scan(screen, pile.findViewById(R.id.scan_pile), "FZD0009/ERP7001");
        tap(pile.findViewById(R.id.sure));
        // The pile check is finished when the order's first pile carries that remark, and a failed
        // read becomes an AssertionError, which fails the test.
        StandIn.await(() -> {
            try {
                return "通过".equals(order("AZ20240601005").getAsJsonArray("installPileEntities").get(0).getAsJsonObject().get("installErrorRemark").getAsString());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        tap(screen.findViewById(R.id.pile_verification_code));
        Dialog code = shown(R.id.pile_code);
        ((EditText) code.findViewById(R.id.pile_code)).setText("HX0000"); // typed, not the order's code
        tap(code.findViewById(R.id.sure));
        // A typed code that is not the order's is refused.
        StandIn.await(() -> "核销码不正确".equals(ShadowToast.getTextOfLatestToast()));
        // The same dialog then takes the order's code by scan and closes.
        scan(screen, code.findViewById(R.id.scan_pile), "HX0005");
        tap(code.findViewById(R.id.sure));
        StandIn.await(() -> !code.isShowing());
        choose(screen, R.id.install_way, 0);
        choose(screen, R.id.install_result, 0);
        choose(screen, R.id.need_pay, 1);
        choose(screen, R.id.tv_cable, 0);
        // Each of the five fee fields is set to 0.
        for (int fee : new int[]{R.id.etTraffic, R.id.etCollect, R.id.etLizhu, R.id.etArea, R.id.etYDong}) ((EditText) screen.findViewById(fee)).setText("0");

        // the verification code's photo group is required: a photo is picked into it
        View group = row(screen.findViewById(R.id.image_list), 2);
        tap(group.findViewById(R.id.image));
        java.io.File photo = java.io.File.createTempFile("code", ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // A 40x40 PNG written to a temp file comes back as the picked image's URI.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        // The group's counter, which ends in "1/5", shows the photo was added.
        StandIn.await(() -> ((TextView) row(screen.findViewById(R.id.image_list), 2).findViewById(R.id.image_count)).getText().toString().endsWith("1/5"));
        // an other material: 添加 gives a row to fill
        tap(screen.findViewById(R.id.fill_material));
        Dialog materials = shown(R.id.material_other);
        // add_material is clicked directly, without tap's pause, before the new row 0 is filled.
        materials.findViewById(R.id.add_material).performClick();
        View other = row(materials.findViewById(R.id.material_other), 0);
        ((EditText) other.findViewById(R.id.material_other_name)).setText("穿线管");
        ((EditText) other.findViewById(R.id.material_other_price)).setText("30");
        tap(materials.findViewById(R.id.sure_material));
        tap(screen.findViewById(R.id.sure_sign));
        StandIn.await(screen::isFinishing);

        JsonObject order = order("AZ20240601005");
        JsonObject installed = order.getAsJsonArray("installPileEntities").get(0).getAsJsonObject();
        assertEquals("FZD0009", installed.get("pileCode").getAsString());
        assertEquals("HX0005", installed.get("verificationCode").getAsString());
        // The code photo is stored with attachType "52".
        assertEquals("52", order.getAsJsonArray("orderAttachEntityList").get(0).getAsJsonObject().get("attachType").getAsString());
        assertEquals("穿线管", order.getAsJsonArray("materialEntityList").get(0).getAsJsonObject().get("otherExplain").getAsString());
        // the order now opens where I8 starts
        assertEquals("1,0,0,0,0,0,1,0,0,0,0", order.get("stepMatrix").getAsString());
        // Reopening the row now leads to the audit screen.
        assertTrue(openRow("AZ20240601005") instanceof InstallAuditActivity);
    }

    @Test
    public void i7ATmallOrderTakesOnlyItsOwnScannedTmallCode() throws Exception {
        InstallStartActivity screen = openRow("AZ20240601008");
        TextView field = screen.findViewById(R.id.tv_tmall);
        tap(field);
        Dialog tmall = shown(R.id.tmall_code);
        // A scanned code other than the order's own is refused.
        scan(screen, tmall.findViewById(R.id.scan_tmall), "TM20240699");
        tap(tmall.findViewById(R.id.sure_tmall));
        StandIn.await(() -> "请扫描天猫养车核销码!".equals(ShadowToast.getTextOfLatestToast()));

        // Tapping the field again shows the same dialog, which is reused for the second scan.
        tap(field);
        scan(screen, tmall.findViewById(R.id.scan_tmall), "TM20240608");
        tap(tmall.findViewById(R.id.sure_tmall));
        StandIn.await(() -> "TM20240608".contentEquals(field.getText()));
        // The accepted code is stored on the order as "code".
        assertEquals("TM20240608", order("AZ20240601008").get("code").getAsString());
    }

    @Test
    public void i7ASaveThatCollectsPaymentNeedsItsSerialNumber() throws Exception {
        InstallStartActivity screen = openRow("AZ20240601005");
        choose(screen, R.id.need_pay, 0); // 是
        StandIn.await(() -> "是".contentEquals(((TextView) screen.findViewById(R.id.need_pay)).getText()));
        tap(screen.findViewById(R.id.sure_save));
        // Waits for either outcome, so the assertion below shows whether saving went through
        // without the serial number.
        StandIn.await(() -> screen.isFinishing() || "请输入支付流水号".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("请输入支付流水号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void i8SubmitsAFinishedInstallForAudit() throws Exception {
        InstallAuditActivity screen = openRow("AZ20240601006");
        assertEquals("AZ20240601006", ((TextView) screen.findViewById(R.id.top_title)).getText().toString());
        // The audit button is found by its text, and the last match in tree order is clicked.
        find(screen.getWindow().getDecorView(), TextView.class, "审核", new java.util.ArrayList<>()).performClick();
        StandIn.await(screen::isFinishing);
        // Submitting moves the matrix to "2,1,…", its first value changing from 1 to 2.
        assertEquals("2,1,0,0,0,0,0,0,0,0,0", step("AZ20240601006"));
    }

    @Test
    public void i9AnExceptionIsRebookedWithTheOwnerOrRefused() throws Exception {
        InstallExceptionActivity screen = openRow("AZ20240601007");
        assertEquals("客户不在家", ((TextView) screen.findViewById(R.id.remark)).getText().toString());
        // Rebooking closes this screen and opens the contact screen for the same order.
        screen.findViewById(R.id.reappointment).performClick();
        StandIn.await(screen::isFinishing);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(InstallContactActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1,1,0,0,0,0,0,0,0,0,0", step("AZ20240601007"));

        // another exception is refused with a reason (不安装): the screen closes and the order is marked refused
        InstallExceptionActivity refused = openRow("AZ20240601009");
        // order_back opens the reason dialog.
        refused.findViewById(R.id.order_back).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.refuse_reason)).setText("客户不装了");
        dialog.findViewById(R.id.sure).performClick();
        StandIn.await(refused::isFinishing);
        // A refused order is marked with invalidFlg "Y".
        assertEquals("Y", order("AZ20240601009").get("invalidFlg").getAsString());
    }
}
