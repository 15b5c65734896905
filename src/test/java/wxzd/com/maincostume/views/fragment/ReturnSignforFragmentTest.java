/*
 * Robolectric tests that drive the engineer's sign-for screens, reached through the sixth panel
 * icon by way of ReturnManageFragmentTest.panelIcon. Each test waits on the sign-for list with
 * signList, opens screens from started intents, and answers pickers, scanners and photo pickers
 * started for a result. It does this by calling receiveResult with the answer, or with the result
 * the opened picker set on itself. signAndPrint and signAndPrintAgain save a pile and open its
 * label screen, and signItems signs counted items with the + control. The expected counts carry
 * over: two returns wait in r07 and r08, one from r09 on, and none at the end of r11. Method names
 * are zero-padded, so in name order r10 sorts after r09 and not before r07.
 */
package wxzd.com.maincostume.views.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static wxzd.com.maincostume.views.fragment.ReturnManageFragmentTest.rows;
import static wxzd.com.maincostume.views.fragment.ReturnManageFragmentTest.shownList;
import static wxzd.com.maincostume.views.fragment.ReturnManageFragmentTest.tapRow;
import static wxzd.com.maincostume.views.fragment.ReturnManageFragmentTest.text;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import androidx.viewpager.widget.ViewPager;
import org.robolectric.shadows.ShadowToast;
import android.widget.EditText;
import android.widget.TextView;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wxzd.com.maincostume.R;
import wxzd.com.maincostume.StandIn;
import wxzd.com.maincostume.StandInTestBase;
import wxzd.com.maincostume.views.avtivity.ControlPanelActivity;
import wxzd.com.maincostume.views.avtivity.ReturnSignforCreateActivity;

/** Jobs R7-R11: company staff sign for shipped returns. */
@RunWith(RobolectricTestRunner.class)
@org.junit.FixMethodOrder(org.junit.runners.MethodSorters.NAME_ASCENDING)
public class ReturnSignforFragmentTest extends StandInTestBase {

    /**
     * Clears the whole default SPUtils store, so each test logs in afresh.
     */
    @org.junit.After
    public void logOut() {
        com.blankj.utilcode.util.SPUtils.getInstance().clear();
    }

    /** The engineer's sign-for icon: the returns waiting to be signed for. */
    static RecyclerView signList(ControlPanelActivity panel, int rows) {
        // Unlike shownList, this reads rv_return straight from the panel and waits for an exact
        // row count, which doubles as a check.
        RecyclerView list = panel.findViewById(R.id.rv_return);
        StandIn.await(() -> rows(list) == rows);
        return list;
    }

    /** 运单签收 over the sign-for list opens the screen that receives a return by its tracking number. */
    static ReturnSignforCreateActivity openCreate(ControlPanelActivity panel) throws Exception {
        // The list must hold its single row before the tap, so openCreate only fits tests that run
        // once one return is left.
        signList(panel, 1);
        // On the sign-for page, tv_reset is the control that starts the receive-by-tracking-number
        // screen.
        panel.findViewById(R.id.tv_reset).performClick();
        return StandIn.open(shadowOf(panel).getNextStartedActivity());
    }

    @Test
    public void r07EngineerBrowsesReturnsToSignForAndSearchesByPileCode() throws Exception {
        ControlPanelActivity panel = ReturnManageFragmentTest.panelIcon("engineer", "engineer123", 5);
        RecyclerView list = signList(panel, 2);
        assertEquals("TH000005", text(list, 0, R.id.tv_return_l0));
        // tv_return_t0 on the panel must show the same count of 2 as the list.
        StandIn.await(() -> "2".contentEquals(((TextView) panel.findViewById(R.id.tv_return_t0)).getText()));

        EditText search = panel.findViewById(R.id.et_search);
        StandIn.pause();
        search.setText("ZDT1005");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandIn.await(() -> rows(list) == 1);
        // The single match for ZDT1005 shows 0/0 in its tv_return_r3 column.
        assertEquals("0/0", text(list, 0, R.id.tv_return_r3));
    }

    @Test
    public void r07bTheFilterFromTheFirstDayOfTH000005LeavesItAlone() throws Exception {
        ControlPanelActivity panel = ReturnManageFragmentTest.panelIcon("engineer", "engineer123", 5);
        RecyclerView list = signList(panel, 2);
        panel.findViewById(R.id.tvFilter).performClick();
        // The filter screen is started for a result. Its intent is kept so that the filter's
        // answer can be delivered back against it.
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(panel).getNextStartedActivityForResult();
        Activity filter = StandIn.open(asked.intent);
        filter.findViewById(R.id.tv_time_start).performClick();
        View picker = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // The first wheel's parent holds all the date wheels in order, so children 0 to 2 take the
        // three values of day.
        android.view.ViewGroup wheels = (android.view.ViewGroup) StandIn.wheels(picker).get(0).getParent();
        int[] day = {2024, 4, 30};
        for (int i = 0; i < 3; i++) ((android.widget.NumberPicker) wheels.getChildAt(i)).setValue(day[i]);
        // StandIn.find locates the confirm button by its label text, which is why the literal must
        // match the dialog's button.
        StandIn.find(picker, "确定").performClick();
        filter.findViewById(R.id.tv_time_end).performClick();
        // The end date is confirmed as the dialog offers it, without changing any wheel.
        StandIn.find(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.content), "确定").performClick();
        filter.findViewById(R.id.tv_commit).performClick();
        StandIn.pause();
        // The filter screen was opened as a separate activity, so its result code and intent are
        // copied back into the panel's onActivityResult by hand.
        shadowOf(panel).receiveResult(asked.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        StandIn.await(() -> rows(list) == 1);
        assertEquals("TH000005", text(list, 0, R.id.tv_return_l0));
    }

    @Test
    public void r07cTheSignDetailShowsItsPilesAgainAfterTheScreenIsRecreated() throws Exception {
        ControlPanelActivity panel = ReturnManageFragmentTest.panelIcon("engineer", "engineer123", 5);
        Activity detail = tapRow(panel, signList(panel, 2), 0, 0);
        // The detail is rebuilt from its own intent and recreated, and the new instance must load
        // its single pile group again.
        Activity again = org.robolectric.Robolectric.buildActivity(detail.getClass(), detail.getIntent()).setup().recreate().get();
        RecyclerView groups = again.findViewById(R.id.rv_return);
        StandIn.await(() -> rows(groups) == 1);
    }

    @Test
    public void r10eTheReceiveListsShowTheAppliedGroupAgainAfterTheScreenIsRecreated() throws Exception {
        ControlPanelActivity panel = ReturnManageFragmentTest.panelIcon("engineer", "engineer123", 5);
        Activity create = openCreate(panel);
        typeAndSearch(create, "YT0000000006");
        StandIn.await(() -> "圆通速递".equals(shown(create, R.id.tv_select)));
        create.findViewById(R.id.cl_create_1).performClick();
        // The list screen is built from the intent that cl_create_1 started, and recreated before
        // its data is read.
        Activity again = org.robolectric.Robolectric.buildActivity(wxzd.com.maincostume.views.avtivity.ReturnSignforCreateList1Activity.class,
                shadowOf(create).getNextStartedActivity()).setup().recreate().get();
        RecyclerView applied = again.findViewById(R.id.rv_allot_list);
        // The wait covers the applied list's single row and StandIn.answered.
        StandIn.await(() -> rows(applied) == 1 && StandIn.answered());
    }

    /** Picks a small photo for the screen's image list and waits until it is uploaded and shown. */
    static void addPhoto(Activity a, RecyclerView images) throws Exception {
        // View type 0 at position 0 is the add tile of the image list passed in.
        RecyclerView.ViewHolder add = images.getAdapter().createViewHolder(images, 0);
        images.getAdapter().onBindViewHolder(add, 0);
        add.itemView.findViewById(R.id.image).performClick();
        java.io.File photo = java.io.File.createTempFile("pile", ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        // Unlike the helper of the same name in ReturnManageFragmentTest, this one waits until the
        // adapter's getImages count reaches 2 before returning.
        StandIn.await(() -> ((wxzd.com.maincostume.adapter.ImageSingleAdapter) images.getAdapter()).getImages().size() == 2);
    }

    /** On the scan-sign screen: types the pile code, adds a photo, saves, then opens the label to print. */
    static Activity signAndPrint(Activity add, String pileCode) throws Exception {
        ((EditText) add.findViewById(R.id.et_delivery)).setText(pileCode);
        // The first save comes before any photo, so it must stop at the toast asserted next.
        add.findViewById(R.id.tv_btn1).performClick();
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());
        // The photo is added before the second save, and that save is expected to succeed.
        addPhoto(add, add.findViewById(R.id.rv_allot_detail));
        StandIn.pause();
        add.findViewById(R.id.tv_btn1).performClick();
        StandIn.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // tv_btn2 finishes the scan-sign screen and starts the label screen, which is returned
        // opened.
        add.findViewById(R.id.tv_btn2).performClick();
        assertEquals(true, add.isFinishing());
        return StandIn.open(shadowOf(add).getNextStartedActivity());
    }

    /** Types the text into the screen's et_delivery and taps the keyboard's search. */
    static void typeAndSearch(Activity a, String text) {
        // Shared by the receive screen and the scan-sign screen, which both use et_delivery for
        // the code they look up.
        EditText field = a.findViewById(R.id.et_delivery);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Reads a TextView's current text as a String, for assertions and waits.
     */
    static String shown(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * r08: TH000005 is opened from the list and its pile ZDT10050005 is signed with a photo. The
     * label shows the code, printing on a device without printer support gives a toast, and the
     * pile list then shows the pile's status.
     */
    @Test
    public void r08EngineerSignsAReturnedPileFromItsListAndSeesItsLabel() throws Exception {
        ControlPanelActivity panel = ReturnManageFragmentTest.panelIcon("engineer", "engineer123", 5);
        Activity detail = tapRow(panel, signList(panel, 2), 0, 0);
        assertEquals("TH000005", shown(detail, R.id.tv_title_c));
        RecyclerView groups = shownList(detail, R.id.rv_return);
        StandIn.await(() -> rows(groups) == 1);
        // tv_commit is taken from the detail's current pager page and opens that page's pile list.
        ReturnManageFragmentTest.<View>shownList(detail, R.id.tv_commit).performClick();
        Activity piles = StandIn.open(shadowOf(detail).getNextStartedActivity());
        RecyclerView list = piles.findViewById(R.id.rv_allot_list);
        StandIn.await(() -> rows(list) == 1);

        piles.findViewById(R.id.tv_add).performClick();
        Activity label = signAndPrint(StandIn.open(shadowOf(piles).getNextStartedActivity()), "ZDT10050005");
        assertEquals("ZDT10050005", shown(label, R.id.tv_print_code));
        assertEquals("类型：质量问题", shown(label, R.id.tv_print_l4));
        // The build model is not set in this test, so the print tap must end at the toast asserted
        // next.
        label.findViewById(R.id.tv_print).performClick();
        assertEquals("该设备不支持打印功能", ShadowToast.getTextOfLatestToast());

        StandIn.pause();
        // tv_txt2 on the pile list makes it load again, and the wait checks the status column of
        // the refreshed row.
        piles.findViewById(R.id.tv_txt2).performClick();
        StandIn.await(() -> rows(list) == 1 && "正常".equals(text(list, 0, R.id.tv_return_status)));
    }

    @Test
    public void r08bOnThePdaTheLabelGoesToThePrinterWhichReportsItPrinted() throws Exception {
        // The Build model is changed and the application's onCreate is run again, so start-up code
        // that reads the model sees the new value.
        org.robolectric.shadows.ShadowBuild.setModel("5501");
        org.robolectric.RuntimeEnvironment.getApplication().onCreate();
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), wxzd.com.maincostume.views.avtivity.ReturnSignPrintActivity.class)
                .putExtra("model", new wxzd.com.maincostume.model.ReturnSignSuccessBean("60kW直流桩", "ERP6001", "ZDT10050005", "质量问题", "2026-12-16"));
        Activity label = StandIn.open(open);
        // Advancing the main looper's clock by a second runs the work the label screen posted with
        // a delay before the print tap.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        label.findViewById(R.id.tv_print).performClick();
        StandIn.await(() -> "打印成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Signs the counted items of the detail's tab (pillars or spares), one tap of + per item. */
    static void signItems(Activity detail, int tab, int count) throws Exception {
        ((ViewPager) detail.findViewById(R.id.viewpager)).setCurrentItem(tab);
        // The pager switch has taken effect before this, so shownList below reads the tab that was
        // just chosen.
        StandIn.pause();
        ReturnManageFragmentTest.<View>shownList(detail, R.id.tv_commit).performClick();
        Activity items = StandIn.open(shadowOf(detail).getNextStartedActivity());
        RecyclerView list = items.findViewById(R.id.rv_allot_list);
        StandIn.await(() -> rows(list) == 1);
        com.chad.library.adapter.base.BaseQuickAdapter q = (com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter();
        // A bare View with the tv_jia id makes each call take the + branch of the child-click
        // listener for row 0. count calls sign count items.
        View plus = new View(items);
        plus.setId(R.id.tv_jia);
        for (int i = 0; i < count; i++) q.getOnItemChildClickListener().onItemChildClick(q, plus, 0);
        // Submitting finishes the items screen on success, which the wait below relies on.
        items.findViewById(R.id.tv_commit).performClick();
        StandIn.await(items::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * r09: the one remaining return, TH000006, has two items signed on the second tab and one on
     * the third. After a refresh its row shows 2/2.
     */
    @Test
    public void r09EngineerSignsTheReturnedPillarsAndSpares() throws Exception {
        ControlPanelActivity panel = ReturnManageFragmentTest.panelIcon("engineer", "engineer123", 5);
        RecyclerView list = signList(panel, 1);
        Activity detail = tapRow(panel, list, 0, 0);
        assertEquals("TH000006", shown(detail, R.id.tv_title_c));
        signItems(detail, 1, 2);
        signItems(detail, 2, 1);
        StandIn.pause();
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) panel.findViewById(R.id.srl_return)).autoRefresh();
        // The panel is refreshed by hand because the items screens finishing does not reload the
        // list the test holds.
        StandIn.await(() -> "2/2".equals(text(list, 0, R.id.tv_return_r3)));
    }

    /**
     * r10: a return is received by tracking number YT0000000006, one of its applied piles is
     * signed, and the whole receipt is submitted.
     */
    @Test
    public void r10EngineerReceivesAReturnByItsTrackingNumberAndSubmitsIt() throws Exception {
        ControlPanelActivity panel = ReturnManageFragmentTest.panelIcon("engineer", "engineer123", 5);
        Activity create = openCreate(panel);
        // With no tracking number looked up yet, submitting must stop at the toast asserted next.
        create.findViewById(R.id.tv_commit).performClick();
        assertEquals("请先扫码获取单号", ShadowToast.getTextOfLatestToast());
        typeAndSearch(create, "YT0000000006");
        // The lookup fills tv_select with the carrier's name, which marks the tracking number as
        // found.
        StandIn.await(() -> "圆通速递".equals(shown(create, R.id.tv_select)));

        create.findViewById(R.id.cl_create_1).performClick();
        Activity lists = StandIn.open(shadowOf(create).getNextStartedActivity());
        RecyclerView applied = shownList(lists, R.id.rv_allot_list);
        StandIn.await(() -> rows(applied) == 1);
        // The applied group's tv_num shows 2, the count the pile list under tv_show later holds.
        assertEquals("2", text(applied, 0, R.id.tv_num));
        // The tv_delivery child of the group opens the scan-sign screen for that group.
        Activity add = tapRow(lists, applied, 0, R.id.tv_delivery);
        typeAndSearch(add, "ZDT10060007");
        StandIn.await(() -> "ERP7002".equals(shown(add, R.id.tv_select)));
        assertEquals("ZDT10060007", shown(signAndPrint(add, "ZDT10060007"), R.id.tv_print_code));
        // tv_show opens the group's piles, which include the one just signed.
        Activity show = tapRow(lists, applied, 0, R.id.tv_show);
        RecyclerView piles = show.findViewById(R.id.rv_allot_list);
        StandIn.await(() -> rows(piles) == 2);
        // The signed pile is found by its code, so the check does not depend on the order of the
        // two rows.
        int signed = "ZDT10060007".equals(text(piles, 0, R.id.tv_allot_detail_title2)) ? 0 : 1;
        assertEquals("正常", text(piles, signed, R.id.tv_return_status));

        StandIn.pause();
        create.findViewById(R.id.tv_commit).performClick();
        StandIn.await(create::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the picker the screen started for a result, taps the row, and hands the picker's answer back. */
    static void pickRow(Activity from, int rows, int row) throws Exception {
        // The screen passed in must have just started the picker for a result. This reads that
        // start and opens the picker from its intent.
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        Activity picker = StandIn.open(asked.intent);
        RecyclerView list = picker.findViewById(R.id.rv_return);
        StandIn.await(() -> rows(list) == rows);
        com.chad.library.adapter.base.BaseQuickAdapter q = (com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter();
        // The list itself is passed as the clicked view, since the item-click path only needs a
        // position.
        q.getOnItemClickListener().onItemClick(q, list, row);
        // Picking a row must make the picker finish itself, after which its result code and intent
        // are set.
        assertEquals(true, picker.isFinishing());
        // The picker's own result is copied into the caller's onActivityResult, which fills the
        // caller's fields.
        shadowOf(from).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * r10b: an unknown tracking number is given a carrier picked by hand, and an unknown pile is
     * signed under a picked ERP. Its label then names the product, and the panel's tv_return_t2
     * reads 1.
     */
    @Test
    public void r10bAPileUnderAnUnknownTrackingNumberIsSignedAsAbnormalUnderThePickedErp() throws Exception {
        ControlPanelActivity panel = ReturnManageFragmentTest.panelIcon("engineer", "engineer123", 5);
        ReturnSignforCreateActivity create = openCreate(panel);
        typeAndSearch(create, "ZT0000000099");
        // getMBean turning non-null shows the lookup has answered even though nothing was found,
        // and tv_select keeps its default text.
        StandIn.await(() -> create.getMBean() != null);
        assertEquals("请选择", shown(create, R.id.tv_select));
        create.findViewById(R.id.cl_leixing).performClick();
        // The carrier picker must list 3 rows, and the third is picked.
        pickRow(create, 3, 2);
        assertEquals("德邦物流", shown(create, R.id.tv_select));

        create.findViewById(R.id.cl_create_1).performClick();
        Activity add = StandIn.open(shadowOf(create).getNextStartedActivity());
        typeAndSearch(add, "ZDT19990009");
        // An unknown pile leaves tv_select empty, which is the signal that the lookup answered.
        StandIn.await(() -> shown(add, R.id.tv_select).isEmpty());
        add.findViewById(R.id.cl_leixing).performClick();
        // The ERP picker offers 3 rows, and picking the first fills tv_select with ERP7001.
        pickRow(add, 3, 0);
        assertEquals("ERP7001", shown(add, R.id.tv_select));
        Activity label = signAndPrint(add, "ZDT19990009");
        assertEquals("充电桩名称：7kW交流桩", shown(label, R.id.tv_print_l5));

        StandIn.pause();
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) panel.findViewById(R.id.srl_return)).autoRefresh();
        StandIn.await(() -> "1".equals(shown(panel, R.id.tv_return_t2)));
    }

    /**
     * r10c: spares received under an unknown tracking number are added by scanning their ERP,
     * which fills in the product name before the submit.
     */
    @Test
    public void r10cSparesUnderAnUnknownTrackingNumberAreReceivedByScanningTheirErp() throws Exception {
        ControlPanelActivity panel = ReturnManageFragmentTest.panelIcon("engineer", "engineer123", 5);
        ReturnSignforCreateActivity create = openCreate(panel);
        typeAndSearch(create, "ZT0000000098");
        StandIn.await(() -> create.getMBean() != null);
        create.findViewById(R.id.cl_leixing).performClick();
        pickRow(create, 3, 0);
        create.findViewById(R.id.cl_create_3).performClick();
        Activity spares = StandIn.open(shadowOf(create).getNextStartedActivity());
        // The spares screen shows a dialog while it starts, and the test waits for that dialog to
        // close before tapping.
        StandIn.await(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        spares.findViewById(R.id.tv_commit).performClick();
        // Submitting an empty spares list stops at the toast asserted here, before tv_add adds a
        // row.
        assertEquals("请先添加数据", ShadowToast.getTextOfLatestToast());

        spares.findViewById(R.id.tv_add).performClick();
        RecyclerView list = spares.findViewById(R.id.rv_allot_list);
        com.chad.library.adapter.base.BaseQuickAdapter q = (com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter();
        // A bare View with the iv_sao id makes the child-click listener take its scan branch for
        // row 0, which starts the scanner for a result.
        View scan = new View(spares);
        scan.setId(R.id.iv_sao);
        q.getOnItemChildClickListener().onItemChildClick(q, scan, 0);
        Intent camera = shadowOf(spares).getNextStartedActivityForResult().intent;
        // The scanner is answered with BJ001 under the pileCode extra, and row 0's product is then
        // looked up from it.
        shadowOf(spares).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("pileCode", "BJ001"));
        StandIn.await(() -> "充电枪线".equals(((wxzd.com.maincostume.model.Products) q.getData().get(0)).getProductName()));
        StandIn.pause();
        spares.findViewById(R.id.tv_commit).performClick();
        StandIn.await(spares::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * r10d: a tracking number typed but never searched still reaches the spares screen once a
     * carrier is picked.
     */
    @Test
    public void r10dTheSparesEntryPassesOnTheTrackingNumberTypedBeforeTheCompanyWasPicked() throws Exception {
        ControlPanelActivity panel = ReturnManageFragmentTest.panelIcon("engineer", "engineer123", 5);
        ReturnSignforCreateActivity create = openCreate(panel);
        ((EditText) create.findViewById(R.id.et_delivery)).setText("ZT0000000097");
        // Only the text is set, with no search, so the tracking number reaches the model only from
        // the field itself.
        create.findViewById(R.id.cl_leixing).performClick();
        pickRow(create, 3, 0);
        create.findViewById(R.id.cl_create_3).performClick();
        Intent spares = shadowOf(create).getNextStartedActivity();
        // Only the started intent is checked: its model extra must carry the typed tracking
        // number, and the spares screen is never opened.
        assertEquals("ZT0000000097", ((wxzd.com.maincostume.model.ReturnSignCreate) spares.getParcelableExtra("model")).getExpressNo());
    }

    /**
     * r11: quick sign refuses a pile that no waiting return holds, accepts ZDT10060006, and leaves
     * the sign-for list empty.
     */
    @Test
    public void r11EngineerQuickSignsAScannedPileWithoutAReturnNumber() throws Exception {
        ControlPanelActivity panel = ReturnManageFragmentTest.panelIcon("engineer", "engineer123", 5);
        // One return is left waiting here, and it is gone once its pile is signed.
        RecyclerView list = signList(panel, 1);
        panel.findViewById(R.id.tv_commit).performClick();
        Activity add = StandIn.open(shadowOf(panel).getNextStartedActivity());
        ((EditText) add.findViewById(R.id.et_delivery)).setText("ZDT19990009");
        addPhoto(add, add.findViewById(R.id.rv_allot_detail));
        add.findViewById(R.id.tv_btn1).performClick();
        // The refusal arrives as a toast after the save request answers, so the test waits for it
        // and does not assert at once.
        StandIn.await(() -> "该桩不在待签收的退货单中".equals(ShadowToast.getTextOfLatestToast()));

        // The photo added above is still on the screen, so the retry goes through
        // signAndPrintAgain, which skips the photo step.
        Activity label = signAndPrintAgain(add, "ZDT10060006");
        assertEquals("ZDT10060006", shown(label, R.id.tv_print_code));
        StandIn.pause();
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) panel.findViewById(R.id.srl_return)).autoRefresh();
        // After the refresh no return waits to be signed for.
        StandIn.await(() -> rows(list) == 0);
    }

    /** As signAndPrint, on a screen that already holds the photo. */
    static Activity signAndPrintAgain(Activity add, String pileCode) throws Exception {
        ((EditText) add.findViewById(R.id.et_delivery)).setText(pileCode);
        // No empty-photo check is made here, because the screen passed in must already hold a
        // photo.
        StandIn.pause();
        add.findViewById(R.id.tv_btn1).performClick();
        StandIn.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // Unlike signAndPrint, this does not assert that the screen is finishing before the label
        // screen is opened.
        add.findViewById(R.id.tv_btn2).performClick();
        return StandIn.open(shadowOf(add).getNextStartedActivity());
    }
}
