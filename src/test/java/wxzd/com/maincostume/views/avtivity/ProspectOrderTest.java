/*
 * Drives each survey-step screen through Robolectric against the API server run by the base class.
 * One helper reads an order's row from the agenda endpoint, another opens the activity that row
 * selects with the row under "data", and each test taps the screen, checks its toasts and reads
 * the order back from the server. Because the server keeps its state between tests, the
 * name-ascending order matters: s1, s2, s4, s5, s6 and s7 move one shared order forward step by
 * step, and s8b relies on s7b having made its order an exception. Each test logs in itself because
 * the before hook clears the token.
 */
package wxzd.com.maincostume.views.avtivity;

import static wxzd.com.maincostume.StandIn.text;
import static wxzd.com.maincostume.StandIn.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import wxzd.com.maincostume.R;
import wxzd.com.maincostume.adapter.SelectImageAdapter;
import wxzd.com.maincostume.StandIn;
import wxzd.com.maincostume.StandInTestBase;
import wxzd.com.maincostume.global.RetrofitService;
import wxzd.com.maincostume.global.base.MyApplication;
import wxzd.com.maincostume.model.AgendaItem;

/**
 * Survey orders (jobs S1-S9, O2): each step's screen opened with the row the order list gives, as the list opens it.
 * The s1, s2, s4, s5, s6, s7 tests run in name order and take order KC20240501001 from "to sign" to submitted.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ProspectOrderTest extends StandInTestBase {

    /** SPUtils keeps one prefs object for the whole run: each test also starts logged out. */
    @Before
    public void loggedOut() {
        // Only the token goes, so other prefs, such as the position s6 stores, stay for the tests
        // that follow.
        SPUtils.getInstance().remove("token");
    }

    /** The order's row as the survey tab receives it now (after logging in as the installer). */
    private static AgendaItem row(String orderNo) {
        // Asks the agenda for sameDayType "04" and a single order number, blocks on the first
        // emission and takes the first entry; an order with no match makes get(0) throw. Since it
        // reads the server every time, calling it after a step gives the row as that step left it.
        return MyApplication.getAppComponent().getRetrofit().create(RetrofitService.class)
                .getAgenda(Map.of("sameDayType", "04", "orderNo", orderNo)).blockingFirst().getResults().getContent().get(0);
    }

    /** Opens the screen the row picks, with the row under "data", as AgendaFragment does. */
    private static <T extends Activity> T openRow(AgendaItem item) throws Exception {
        // Called before getActivity, as the list does, with its result dropped.
        item.getThreeText();
        Intent intent = new Intent(MyApplication.getAppComponent().getContext(), item.getActivity());
        intent.putExtra("data", item);
        // The caller's variable type must be the screen class the row picks, so each test declares
        // the screen the order's current step leads to.
        return StandIn.open(intent);
    }

    /** Taps 确定 on the picker that is showing. */
    private static void confirmPicker() {
        // The picker's confirm button is found by its label, so no id is needed.
        click(ShadowDialog.getLatestDialog(), "确定");
    }

    private static void click(Dialog dialog, String text) {
        // Searches the dialog's whole window, from its decor view down.
        View found = find(dialog.getWindow().getDecorView(), text);
        found.performClick();
    }

    /** The loading dialog is gone: the screen's answers are in. */
    private static boolean loaded() {
        // True both when no dialog was ever shown and when the latest one has been dismissed, so
        // it can be polled right after a screen opens.
        return ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing();
    }

    /** In the open picker, turns its last shown wheel to index and taps 确定. */
    /** Lays the list out on a phone-sized screen and gives the row at that position. */
    /** Opens the order's dispatch screen (S4) and its chooser of the leader, the latest dialog. */
    private static ProspectPersonActivity leaderChooser() throws Exception {
        // The shared order must be at the dispatch step, which is after s2 and before
        // s4AssignsTheSurveyLeaderAndSurveyors, for its row to open ProspectPersonActivity. The
        // click on construct_director shows the chooser dialog that callers then take as the
        // latest dialog.
        StandIn.logIn("installer", "install123");
        ProspectPersonActivity person = openRow(row("KC20240501001"));
        StandIn.await(ProspectOrderTest::loaded);
        person.findViewById(R.id.construct_director).performClick();
        return person;
    }

    private static View rowAt(RecyclerView list, int position) {
        // Exact specs give the list real bounds so it binds view holders; without this layout,
        // findViewHolderForAdapterPosition returns null and itemView throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a choice field of the survey form, the row at that position of its list, then 确定. */
    private static void choose(Activity screen, int field, int position) {
        // The field opens a dialog listing choices in person_recycle. The row's constraint_layout
        // takes the tap and sure_person confirms it. Idling the main looper then runs what the
        // confirm posted, so the field shows the choice before the next step reads it.
        screen.findViewById(field).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        rowAt(dialog.findViewById(R.id.person_recycle), position).findViewById(R.id.constraint_layout).performClick();
        dialog.findViewById(R.id.sure_person).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void s1SignsANewSurveyOrderIntoADepot() throws Exception {
        // This is the first step for the shared order: its row opens the sign screen.
        StandIn.logIn("installer", "install123");
        ProspectSignActivity sign = openRow(row("KC20240501001"));
        // Signing before a depot is chosen only gives a toast, and the screen stays open.
        sign.findViewById(R.id.sure_sign).performClick();
        assertEquals("请先选择收货仓库", ShadowToast.getTextOfLatestToast());

        sign.findViewById(R.id.tv_deport).performClick();
        // The depot field starts DeportActivity for a result. The test opens that intent itself
        // and later hands the result back by hand, because Robolectric does not pass results
        // between activities.
        Intent pick = shadowOf(sign).getNextStartedActivityForResult().intent;
        DeportActivity deport = StandIn.open(pick);
        deport.findViewById(R.id.tv_deport_r).performClick();
        // The depot list is in a dialog that appears only after loading, so the wait checks for
        // both the dialog and its list.
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rvList) != null);
        RecyclerView depots = ShadowDialog.getLatestDialog().findViewById(R.id.rvList);
        // measure(0, 0) is UNSPECIFIED in both directions. The layout that follows binds the rows,
        // so find can reach 南京仓.
        depots.measure(0, 0);
        depots.layout(0, 0, 1000, 2000);
        find(depots, "南京仓").performClick();
        StandIn.await(() -> "南京仓".equals(((TextView) deport.findViewById(R.id.tv_deport_r)).getText().toString()));
        deport.findViewById(R.id.tv_commit).performClick();
        // DeportActivity's own result code and intent go back to the sign screen, which copies the
        // depot name into tv_deport.
        shadowOf(sign).receiveResult(pick, shadowOf(deport).getResultCode(), shadowOf(deport).getResultIntent());
        assertEquals("南京仓", ((TextView) sign.findViewById(R.id.tv_deport)).getText().toString());

        sign.findViewById(R.id.sure_sign).performClick();
        StandIn.await(sign::isFinishing);
        AgendaItem after = row("KC20240501001");
        // After signing, the 1 sits in the third slot of stepMatrix. Each later step in this file
        // moves it one slot right, for example to the fourth slot after s2 and the fifth after s4.
        assertEquals("0,0,1,0,0,0,0,0,0,0,0", after.stepMatrix);
    }

    @Test
    public void s3AddsACallRecordAndListsIt() throws Exception {
        StandIn.logIn("installer", "install123");
        // This test uses a separate order whose row opens the contact screen, and that order
        // starts with one call record.
        ProspectContactActivity contact = openRow(row("KC20240502002"));
        contact.findViewById(R.id.tv_call_log).performClick();
        CallLogActivity log = StandIn.open(shadowOf(contact).getNextStartedActivity());
        RecyclerView records = log.findViewById(R.id.rv_add_log);
        StandIn.await(() -> records.getAdapter().getItemCount() == 1);

        log.findViewById(R.id.tv_add_sign).performClick();
        // Adding a record also runs for a result, so the log screen reloads only when that result
        // is passed back below.
        Intent add = shadowOf(log).getNextStartedActivityForResult().intent;
        AddLogActivity addLog = StandIn.open(add);
        addLog.findViewById(R.id.tv_save_add).performClick();
        assertEquals("请先选择日期", ShadowToast.getTextOfLatestToast());
        addLog.findViewById(R.id.tv_contact_time).performClick();
        // Confirming the date picker with its default value is enough to pass the date check.
        confirmPicker();
        ((EditText) addLog.findViewById(R.id.et_remark)).setText("约明天上午勘察");
        addLog.findViewById(R.id.tv_save_add).performClick();
        StandIn.await(addLog::isFinishing);

        // Handing AddLogActivity's result back makes the log reload, so the count goes from 1 to
        // 2.
        shadowOf(log).receiveResult(add, shadowOf(addLog).getResultCode(), shadowOf(addLog).getResultIntent());
        StandIn.await(() -> records.getAdapter().getItemCount() == 2);
        // Row 1 has to be laid out and bound before find can see the new remark in it.
        rowAt(records, 1);
        assertTrue(find(records, "约明天上午勘察") != null);
    }

    @Test
    public void s2BooksTheSurveyAndConfirmsTheAddressOnTheMap() throws Exception {
        StandIn.logIn("installer", "install123");
        // After s1 has signed the order, its row opens the contact screen.
        ProspectContactActivity contact = openRow(row("KC20240501001"));
        StandIn.await(ProspectOrderTest::loaded);
        contact.findViewById(R.id.sure_sign).performClick();
        assertEquals("请选择预约日期", ShadowToast.getTextOfLatestToast());

        contact.findViewById(R.id.install_sure).performClick();
        Intent map = shadowOf(contact).getNextStartedActivityForResult().intent;
        assertTrue(map.getBooleanExtra("choose", false));
        // Stands in for the map screen returning its chosen point. The gpsLat check just below,
        // before any submit, shows that the screen sends the point to the server as soon as it
        // gets it.
        shadowOf(contact).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("chooseLat", 31.35).putExtra("chooseLon", 120.44));
        StandIn.await(() -> "已确认".equals(text(contact, R.id.install_sure)) && loaded());
        assertEquals("31.35", order("KC20240501001").get("gpsLat").getAsString());

        contact.findViewById(R.id.date_appointment).performClick();
        // pick takes a wheel index. The stored codes checked at the end are "02" for
        // inspectAppointType and "01" for reportInstallType.
        StandIn.pick(1);
        contact.findViewById(R.id.send_lot).performClick();
        StandIn.pick(0);
        contact.findViewById(R.id.sure_sign).performClick();
        // Submitting checks the fields in turn, so with the address, date and send_lot set, the
        // toast names is_install, the one still missing.
        assertEquals("请选是否安装", ShadowToast.getTextOfLatestToast());
        contact.findViewById(R.id.is_install).performClick();
        StandIn.pick(0);
        contact.findViewById(R.id.sure_sign).performClick();
        StandIn.await(contact::isFinishing);

        JsonObject order = order("KC20240501001");
        assertEquals("0,0,0,1,0,0,0,0,0,0,0", order.get("stepMatrix").getAsString());
        assertEquals("02", order.get("inspectAppointType").getAsString());
        assertEquals("01", order.get("reportInstallType").getAsString());
        assertEquals("31.35", order.get("gpsLat").getAsString());
    }

    /** Runs before s4AssignsTheSurveyLeaderAndSurveyors ('S' sorts before 's'), while the order awaits dispatch. */
    @Test
    public void s4ASearchFiltersThePeopleAndAnUnauditedLeaderIsDropped() throws Exception {
        // Runs while the order still waits for dispatch, so the same chooser opens here as in the
        // assigning test.
        ProspectPersonActivity person = leaderChooser();
        Dialog chooser = ShadowDialog.getLatestDialog();
        RecyclerView people = chooser.findViewById(R.id.person_recycle);
        EditText search = chooser.findViewById(R.id.search_person);
        search.setText("王");
        // The filter runs on the keyboard's search action, not on the text change, so the action
        // is sent by hand each time.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // "王" leaves one person, who is not audited. Confirming that person is refused with a
        // toast and the leader stays empty, so submitting then asks for a leader. Clearing the
        // search brings back both people.
        assertEquals(1, people.getAdapter().getItemCount());
        rowAt(people, 0).performClick();
        chooser.findViewById(R.id.sure_person).performClick();
        assertEquals("该人员暂未通过审核，请重新选择！", ShadowToast.getTextOfLatestToast());
        person.findViewById(R.id.sure_sign).performClick();
        assertEquals("请选择施工负责任", ShadowToast.getTextOfLatestToast());
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(2, people.getAdapter().getItemCount());
    }

    @Test
    public void s4AssignsTheSurveyLeaderAndSurveyors() throws Exception {
        ProspectPersonActivity person = leaderChooser();
        Dialog chooser = ShadowDialog.getLatestDialog();
        // Row 0 becomes the leader and row 1, below, the surveyor; the asserts at the end give
        // their user numbers.
        rowAt(chooser.findViewById(R.id.person_recycle), 0).performClick();
        chooser.findViewById(R.id.sure_person).performClick();
        person.findViewById(R.id.sure_sign).performClick();
        assertEquals("请选择施工人员", ShadowToast.getTextOfLatestToast());
        // The test keeps using the chooser dialog object for the surveyor, so the constructor
        // field has to show that same dialog again.
        person.findViewById(R.id.constructor).performClick();
        rowAt(chooser.findViewById(R.id.person_recycle), 1).performClick();
        chooser.findViewById(R.id.sure_person).performClick();
        person.findViewById(R.id.sure_sign).performClick();
        StandIn.await(person::isFinishing);

        JsonObject order = order("KC20240501001");
        assertEquals("0,0,0,0,1,0,0,0,0,0,0", order.get("stepMatrix").getAsString());
        assertEquals("W1001", order.get("inspectLeaderUserNo").getAsString());
        assertEquals("W1002", order.get("inspectUserNos").getAsString());
    }

    @Test
    public void s5TheLeaderAcceptsTheSurvey() throws Exception {
        StandIn.logIn("installer", "install123");
        ProspectSureActivity sure = openRow(row("KC20240501001"));
        // The accept bar is expected to be shown to this account. The inspectSignUserNo check
        // below matches the leader chosen in s4.
        assertEquals(View.VISIBLE, sure.findViewById(R.id.bottom_layout).getVisibility());
        sure.findViewById(R.id.sure_sign).performClick();
        StandIn.await(sure::isFinishing);
        JsonObject order = order("KC20240501001");
        assertEquals("0,0,0,0,0,1,0,0,0,0,0", order.get("stepMatrix").getAsString());
        assertEquals("W1001", order.get("inspectSignUserNo").getAsString());
    }

    @Test
    public void s6SetsOffAndChecksInOnSite() throws Exception {
        StandIn.logIn("installer", "install123");
        ProspectDetailActivity detail = openRow(row("KC20240501001"));
        // The first tap, setting off, asks for confirmation. After sure_sure the button reads 到达勘察
        // and the server holds inspectProceedFlg "Y".
        detail.findViewById(R.id.sure_sign).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_sure).performClick();
        StandIn.await(() -> "到达勘察".equals(text(detail, R.id.sure_sign)) && loaded());
        assertEquals("Y", order("KC20240501001").get("inspectProceedFlg").getAsString());

        // the control panel keeps the phone's position here; the surveyor stands at the address
        SPUtils.getInstance().put("current_lat", "31.3457");
        SPUtils.getInstance().put("current_lon", "120.4322");
        // The second tap checks in using the position stored just above, which lies close to the
        // point s2 confirmed (31.35, 120.44).
        detail.findViewById(R.id.sure_sign).performClick();
        StandIn.await(detail::isFinishing);
        // Checking in finishes the detail screen and starts the survey form, which s7 opens from
        // the row.
        assertEquals(ProspectStartActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        JsonObject order = order("KC20240501001");
        assertEquals("0,0,0,0,0,0,1,0,0,0,0", order.get("stepMatrix").getAsString());
        assertEquals("Y", order.get("checkInSignFlg").getAsString());
    }

    @Test
    public void s7RecordsTheSurveyWithAPhotoAndSubmitsIt() throws Exception {
        StandIn.logIn("installer", "install123");
        ProspectStartActivity start = openRow(row("KC20240501001"));
        RecyclerView images = start.findViewById(R.id.image_list);
        // The form has to show its three image groups and the loaded send_lot_group, with the
        // loading dialog gone, before any choice is made.
        StandIn.await(() -> images.getAdapter().getItemCount() == 3 && "国网报装".equals(text(start, R.id.send_lot_group)) && loaded());

        choose(start, R.id.power_group, 0);
        choose(start, R.id.big_power, 1);
        choose(start, R.id.grounding_group, 0);
        // Every number field gets "16"; cableLen reads back as "16" after submitting.
        for (int field : new int[]{R.id.main_route_line, R.id.main_route_cap, R.id.source_line, R.id.install_breaker, R.id.install_line,
                R.id.real_test_voltage, R.id.real_test_current, R.id.resistance, R.id.install_need_length}) {
            ((EditText) start.findViewById(field)).setText("16");
        }
        choose(start, R.id.install_way, 0);
        choose(start, R.id.prospect_result, 0);
        // Index 0 of the result list is 勘察完成, the completed survey. s7b picks index 1 instead.
        assertEquals("勘察完成", text(start, R.id.prospect_result));
        start.findViewById(R.id.sure_sign).performClick();
        // With every field filled, submitting is still refused until the power point photo is
        // there.
        assertEquals("请拍摄电源点照片", ShadowToast.getTextOfLatestToast());

        // the power point photo: the gallery hands back a picture the run provides
        ViewGroup strip = rowAt(images, 0).findViewById(R.id.image_list);
        ((ViewGroup) strip.getChildAt(0)).getChildAt(0).performClick();
        // A real 40x40 PNG on disk lets the screen read the Uri it gets back as an image.
        File photo = File.createTempFile("power", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent gallery = shadowOf(start).getNextStartedActivityForResult().intent;
        shadowOf(start).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The wait ends once group 0's picture list has two entries.
        StandIn.await(() -> ((SelectImageAdapter) images.getAdapter()).getData().get(0).getPictureItem().size() == 2);

        // an other material: 添加 gives a row to fill
        start.findViewById(R.id.fill_material).performClick();
        Dialog materials = ShadowDialog.getLatestDialog();
        materials.findViewById(R.id.add_material).performClick();
        // The row that 添加 adds is laid out at position 0 of material_other so that its name and
        // price fields exist.
        View other = rowAt(materials.findViewById(R.id.material_other), 0);
        ((EditText) other.findViewById(R.id.material_other_name)).setText("穿线管");
        ((EditText) other.findViewById(R.id.material_other_price)).setText("30");
        materials.findViewById(R.id.sure_material).performClick();

        start.findViewById(R.id.sure_sign).performClick();
        StandIn.await(start::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject order = order("KC20240501001");
        // A completed survey stores "1,1,…": the first slot holds 1 here, where s7b's repeat
        // result stores 3.
        assertEquals("1,1,0,0,0,0,0,0,0,0,0", order.get("stepMatrix").getAsString());
        assertEquals("01", order.get("powerType").getAsString());
        assertEquals("16", order.get("cableLen").getAsString());
        // The single photo is the only attachment, and its attachType is "01".
        assertEquals(1, order.getAsJsonArray("orderAttachEntityList").size());
        assertEquals("01", order.getAsJsonArray("orderAttachEntityList").get(0).getAsJsonObject().get("attachType").getAsString());
        assertEquals("穿线管", order.getAsJsonArray("materialEntityList").get(0).getAsJsonObject().get("otherExplain").getAsString());
    }

    @Test
    public void s7bASurveyToRepeatNeedsOnlyARemarkAndBecomesAnException() throws Exception {
        StandIn.logIn("installer", "install123");
        // This test uses a separate order that is already at the survey form step.
        ProspectStartActivity start = openRow(row("KC20240504008"));
        RecyclerView images = start.findViewById(R.id.image_list);
        StandIn.await(() -> images.getAdapter().getItemCount() == 3 && loaded());
        // Index 1, a survey to repeat, needs only the remark, so the first submit asks for it and
        // no other field is filled.
        choose(start, R.id.prospect_result, 1);
        start.findViewById(R.id.sure_sign).performClick();
        assertEquals("请输入备注", ShadowToast.getTextOfLatestToast());
        ((EditText) start.findViewById(R.id.remark)).setText("车位未定，下周再勘");
        start.findViewById(R.id.sure_sign).performClick();
        StandIn.await(start::isFinishing);
        // Compared with s7's "1,1,…", the first slot now holds 3.
        assertEquals("3,1,0,0,0,0,0,0,0,0,0", order("KC20240504008").get("stepMatrix").getAsString());

        // The same order's row now opens the exception screen, which shows the remark given above.
        ProspectExceptionActivity exception = openRow(row("KC20240504008"));
        assertEquals("车位未定，下周再勘", text(exception, R.id.remark));
    }

    @Test
    public void s8ASurveyExceptionIsReappointedWithTheOwner() throws Exception {
        StandIn.logIn("installer", "install123");
        // This test uses an order that already starts in exception.
        ProspectExceptionActivity exception = openRow(row("KC20240420003"));
        assertEquals("张安装", text(exception, R.id.constructor));
        exception.findViewById(R.id.reappointment).performClick();
        StandIn.await(exception::isFinishing);
        // Reappointing finishes the screen, starts the contact screen and puts the 1 back in the
        // third slot, the value s1 leaves after signing.
        assertEquals(ProspectContactActivity.class.getName(), shadowOf(exception).getNextStartedActivity().getComponent().getClassName());
        assertEquals("0,0,1,0,0,0,0,0,0,0,0", order("KC20240420003").get("stepMatrix").getAsString());
    }

    @Test
    public void s8bASurveyExceptionIsRefusedWithAReason() throws Exception {
        StandIn.logIn("installer", "install123");
        // s7b has made this order an exception
        ProspectExceptionActivity exception = openRow(row("KC20240504008"));
        // Refusing asks for a reason in a dialog. Confirming closes it, finishes the screen, sets
        // invalidFlg to "Y" and stores the reason as the remark.
        exception.findViewById(R.id.order_back).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.refuse_reason)).setText("客户不装了");
        dialog.findViewById(R.id.sure).performClick();
        StandIn.await(exception::isFinishing);
        assertFalse(dialog.isShowing());
        JsonObject order = order("KC20240504008");
        assertEquals("Y", order.get("invalidFlg").getAsString());
        assertEquals("客户不装了", order.get("remark").getAsString());
    }

    @Test
    public void s9ConfirmsStoppingAnOrderThatCannotBeInstalled() throws Exception {
        StandIn.logIn("installer", "install123");
        FinishAuditActivity audit = openRow(row("KC20240415004"));
        // The title shows the order number once the audit screen has loaded.
        StandIn.await(() -> "KC20240415004".equals(text(audit, R.id.top_title)));
        // the tabs' pages have a sure_sign of their own: tap the screen's 审核, the last view of the page
        ViewGroup page = (ViewGroup) audit.findViewById(R.id.top_title).getParent();
        // The last child of the title's parent is taken, which is the screen's own 审核 button.
        page.getChildAt(page.getChildCount() - 1).performClick();
        StandIn.await(audit::isFinishing);
        assertEquals("Y", order("KC20240415004").get("finishFlg").getAsString());
    }

    @Test
    public void o2TheExamplePageComesFromTheServerAndReadsTheToken() throws Exception {
        // logIn's result is opened as the control panel screen.
        ControlPanelActivity panel = StandIn.open(StandIn.logIn("installer", "install123"));
        // The URL is built on Retrofit's base URL, so it points at the server this run started.
        String url = MyApplication.getAppComponent().getRetrofit().baseUrl() + "order/spes";
        H5Activity.startH5Activity(panel, "勘察范例", url);
        H5Activity h5 = StandIn.open(shadowOf(panel).getNextStartedActivity());
        WebView web = h5.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(url, shadow.getLastLoadedUrl());
        // ShadowWebView loads nothing, so a direct connection checks that the server really serves
        // the page with status 200.
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());

        H5Activity.JsBridge bridge = (H5Activity.JsBridge) shadow.getJavascriptInterface("jsBridge");
        // Starting a page on the server makes the bridge hand out the stored token. Starting one
        // on another host then makes it hand out "", so the latest page start decides.
        shadow.getWebViewClient().onPageStarted(web, url, null);
        assertEquals(SPUtils.getInstance().getString("token"), bridge.get());
        shadow.getWebViewClient().onPageStarted(web, "https://elsewhere.example/page", null);
        assertEquals("", bridge.get());
    }
}
