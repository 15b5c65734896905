/*
 * Robolectric tests that drive the installer's return screens end to end, from the control panel's
 * fifth grid icon through the status tabs, search, creation, submission, shipping and logistics
 * screens. Each test logs in with panelIcon, reads the current ViewPager page with shownList,
 * switches status tabs with tab, and opens detail screens with tapRow, which fires the list
 * adapter's click listeners directly. Rows are counted with rows and read with text, which binds a
 * fresh holder. The expected counts carry over from test to test: the shipped tab holds 1 row in
 * r4 and r4b, and 2 once r5 has shipped one. The tests therefore rely on running in name order,
 * and logOut clears the stored login after each one.
 */
package wxzd.com.maincostume.views.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import wxzd.com.maincostume.R;
import wxzd.com.maincostume.StandIn;
import wxzd.com.maincostume.StandInTestBase;
import wxzd.com.maincostume.views.avtivity.ControlPanelActivity;
import wxzd.com.maincostume.views.avtivity.ReturnCreateActivity;

/** Jobs R1 and R2: the installer's returns by status, searched; a new return application. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ReturnManageFragmentTest extends StandInTestBase {

    /** Logs in and taps the icon of the panel grid at the index. */
    static ControlPanelActivity panelIcon(String account, String password, int icon) throws Exception {
        // Index 4 is an adapter position of the rvControlPanel grid, so 4 taps the fifth icon.
        return tapIcon(StandIn.open(StandIn.logIn(account, password)), icon);
    }

    /**
     * Taps one icon of an already open panel and returns that same panel. The caller reads the
     * opened page from the panel's ViewPager afterwards.
     */
    static ControlPanelActivity tapIcon(ControlPanelActivity panel, int icon) {
        RecyclerView grid = panel.findViewById(R.id.rvControlPanel);
        // findViewHolderForAdapterPosition only returns holders for laid-out rows, so the grid is
        // measured and given a full-screen 1080x1920 frame first. Without this, the lookup on the
        // next line can come back null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(icon).itemView.findViewById(R.id.image).performClick();
        // The condition is always true, so the only effect is whatever StandIn.await does before
        // returning. The click's work is given that pass before the caller reads the page.
        StandIn.await(() -> true);
        return panel;
    }

    /**
     * Returns a view of the page the ViewPager is showing, whether that view is a list or a button
     * on that page. The generic T lets callers skip the cast.
     */
    static <T extends View> T shownList(Activity a, int id) {
        ViewPager pager = a.findViewById(R.id.viewpager);
        androidx.fragment.app.Fragment page = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        // getItem of a FragmentPagerAdapter may hand back a fragment that is not on screen. The
        // assertion stops the test from reading a detached fragment, whose getView could be null
        // or stale.
        assertEquals(true, page.isVisible());
        return page.getView().findViewById(id);
    }

    /**
     * Reads a row's text without depending on which rows the RecyclerView has laid out. It creates
     * a holder of the row's view type and binds the row into it, so rows below the visible area
     * can be read too.
     */
    static String text(RecyclerView list, int row, int id) {
        RecyclerView.Adapter a = list.getAdapter();
        RecyclerView.ViewHolder holder = a.createViewHolder(list, a.getItemViewType(row));
        a.onBindViewHolder(holder, row);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    /**
     * r1: the draft tab of the installer's returns first shows two rows with TH000002 on top. A
     * search by pile code ZDT1001 narrows the list to the single return TH000001.
     */
    @Test
    public void r1InstallerBrowsesHisDraftReturnsAndSearchesByPileCode() throws Exception {
        ControlPanelActivity panel = panelIcon("installer", "install123", 4);
        RecyclerView list = shownList(panel, R.id.rv_return);
        // The wait covers both the list and the tab_count badge, so the count shown on the tab is
        // checked against the same load.
        StandIn.await(() -> rows(list) == 2 && "2".contentEquals(((TextView) panel.findViewById(R.id.tab_count)).getText()));
        assertEquals("TH000002", text(list, 0, R.id.tv_return_l0));

        EditText search = panel.findViewById(R.id.et_search);
        StandIn.pause();
        search.setText("ZDT1001");
        // The search runs through the editor action, as pressing the keyboard's search key would,
        // and not through a text watcher.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandIn.await(() -> rows(list) == 1);
        assertEquals("TH000001", text(list, 0, R.id.tv_return_l0));
    }

    @Test
    public void r1bTheStatusTabsStillLoadAfterThePanelIsRecreated() throws Exception {
        // The panel is built through an ActivityController, not StandIn.open, so that it can be
        // recreated in place later in the test.
        org.robolectric.android.controller.ActivityController<ControlPanelActivity> c =
                org.robolectric.Robolectric.buildActivity(ControlPanelActivity.class, StandIn.logIn("installer", "install123")).setup();
        RecyclerView drafts = shownList(tapIcon(c.get(), 4), R.id.rv_return);
        StandIn.await(() -> rows(drafts) == 2);
        // recreate destroys the panel and builds a new instance with fresh fragments. Tab 3 of the
        // new instance must still load, and its single row is TH000005.
        RecyclerView shipped = tab(c.recreate().get(), 3, 1);
        StandIn.await(StandIn::answered);
        assertEquals("TH000005", text(shipped, 0, R.id.tv_return_l0));
    }

    @Test
    public void r2InstallerCreatesAReturnThatTheDraftTabThenShows() throws Exception {
        ControlPanelActivity panel = panelIcon("installer", "install123", 4);
        panel.findViewById(R.id.iv_add).performClick();
        ReturnCreateActivity create = StandIn.open(shadowOf(panel).getNextStartedActivity());
        // Submitting with nothing picked must stop at the validation toast asserted next, before
        // any request is sent.
        create.findViewById(R.id.tv_reset).performClick();
        assertEquals("请选择退货原因", ShadowToast.getTextOfLatestToast());

        StandIn.await(() -> true);
        // Each picker opened by a click is answered with StandIn.pick, so the index given applies
        // to the dialog that click just opened.
        create.findViewById(R.id.cl_yaunyin).performClick();
        StandIn.pick(1);
        create.findViewById(R.id.cl_zhengchang).performClick();
        StandIn.pick(0);
        create.findViewById(R.id.chkGalleryPhotoSelector1).performClick();
        StandIn.pause();
        create.findViewById(R.id.tv_reset).performClick();
        // A successful create finishes ReturnCreateActivity, so isFinishing is the signal that the
        // save went through.
        StandIn.await(create::isFinishing);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());

        RecyclerView list = shownList(panel, R.id.rv_return);
        // Waits for the panel's first load to arrive, so that the autoRefresh below is a separate
        // request.
        StandIn.await(() -> rows(list) > 0);
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) panel.findViewById(R.id.srl_return)).autoRefresh();
        // The two drafts seen in r1 plus the one just created give 3 rows.
        StandIn.await(() -> rows(list) == 3);
    }

    /** Taps the row, or the child view with the id, of the shown tab's list; returns the screen it opens. */
    static <T extends Activity> T tapRow(Activity a, RecyclerView list, int row, int childId) throws Exception {
        // Both listeners are read from the BaseQuickAdapter and called directly, which skips any
        // layout or touch dispatch.
        com.chad.library.adapter.base.BaseQuickAdapter q = (com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter();
        // The listener is given a bare View that carries only the id, so code that switches on the
        // clicked view's id takes the branch for that child. Generated resource ids are never 0,
        // so a childId of 0 means a tap on the whole row.
        View child = new View(a);
        child.setId(childId);
        if (childId == 0) q.getOnItemClickListener().onItemClick(q, child, row);
        else q.getOnItemChildClickListener().onItemChildClick(q, child, row);
        // The next started intent is opened as a real activity, so the caller gets the screen the
        // tap started.
        return StandIn.open(shadowOf(a).getNextStartedActivity());
    }

    /** Logs out, so the next start shows the login screen again. */
    @org.junit.After
    public void logOut() {
        // The clear wipes every key of the default SPUtils store, not only the login.
        com.blankj.utilcode.util.SPUtils.getInstance().clear();
    }

    /**
     * Selects a status tab by index and returns the list of the page that then shows. It waits
     * until that list holds exactly the given number of rows, so callers also use it to check a
     * count.
     */
    static RecyclerView tab(ControlPanelActivity panel, int tab, int rows) throws InterruptedException {
        StandIn.pause();
        ((com.google.android.material.tabs.TabLayout) panel.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        // The list is looked up only after the tab is selected, because each tab's page has its
        // own rv_return.
        RecyclerView list = shownList(panel, R.id.rv_return);
        StandIn.await(() -> rows(list) == rows);
        return list;
    }

    /**
     * r3: the draft TH000001 is found by search, opened and submitted. It then appears alone on
     * tab 1.
     */
    @Test
    public void r3InstallerSubmitsHisDraftReturnForAudit() throws Exception {
        ControlPanelActivity panel = panelIcon("installer", "install123", 4);
        EditText search = panel.findViewById(R.id.et_search);
        RecyclerView first = shownList(panel, R.id.rv_return);
        StandIn.await(() -> rows(first) > 1); // the first load is in: a search during it would be ignored
        StandIn.pause();
        search.setText("ZDT1001");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // tab waits for the search result to be the single row on tab 0 before that row is tapped.
        RecyclerView drafts = tab(panel, 0, 1);
        // Passing 0 as childId makes this a whole-row tap, which opens the return's detail screen.
        Activity detail = tapRow(panel, drafts, 0, 0);
        assertEquals("TH000001", ((TextView) detail.findViewById(R.id.tv_return_title)).getText().toString());
        RecyclerView piles = shownList(detail, R.id.rv_return);
        StandIn.await(() -> rows(piles) == 1);

        // The detail screen has its own ViewPager, so tv_reset is taken from that screen's current
        // page and not from the activity layout.
        ReturnManageFragmentTest.<View>shownList(detail, R.id.tv_reset).performClick();
        StandIn.await(detail::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // After the submit the return has left the drafts and is the only row on tab 1.
        assertEquals("TH000001", text(tab(panel, 1, 1), 0, R.id.tv_return_l0));
    }

    @Test
    public void r4InstallerSeesTheLogisticsOfAShippedReturn() throws Exception {
        ControlPanelActivity panel = panelIcon("installer", "install123", 4);
        // Tab 3 holds one row here, before r5 ships a second one.
        Activity show = tapRow(panel, tab(panel, 3, 1), 0, 0);
        ViewPager pager = show.findViewById(R.id.viewpager);
        // The logistics details sit on the second page of the detail screen's ViewPager.
        pager.setCurrentItem(1);
        StandIn.await(() -> "SF1234567890".contentEquals(((TextView) show.findViewById(R.id.tv_danhao)).getText()));
        assertEquals("物流", ((TextView) show.findViewById(R.id.tv_leixing)).getText().toString());
    }

    /** TH000005 went out without attachments; rotated, its screen still shows where it was sent. */
    @Test
    public void r4bTheLogisticsTabStillShowsTheAddressAfterTheScreenIsRecreated() throws Exception {
        ControlPanelActivity panel = panelIcon("installer", "install123", 4);
        Activity show = tapRow(panel, tab(panel, 3, 1), 0, 0);
        StandIn.await(() -> "SF1234567890".contentEquals(((TextView) show.findViewById(R.id.tv_danhao)).getText()));
        // A second copy of the screen is built from the same intent and then recreated, so its
        // fields must be filled again by the new instance.
        Activity again = org.robolectric.Robolectric.buildActivity(show.getClass(), show.getIntent()).setup().recreate().get();
        // The wait covers the tv_ren and tv_danhao fields, so tv_dizhi is read only after the
        // recreated screen has loaded its data.
        StandIn.await(() -> "赵仓管".equals(StandIn.text(again, R.id.tv_ren)) && "SF1234567890".equals(StandIn.text(again, R.id.tv_danhao)));
        assertEquals("苏州市吴中区东吴北路1号", StandIn.text(again, R.id.tv_dizhi));
    }

    /**
     * r5: a return on tab 2 is shipped for pickup. Submitting needs a voucher photo, and the
     * return then shows on tab 3.
     */
    @Test
    public void r5InstallerShipsAReturnForPickupWithAVoucher() throws Exception {
        ControlPanelActivity panel = panelIcon("installer", "install123", 4);
        // The tv_delivery child of the row opens the shipping screen; a whole-row tap would open
        // the detail screen instead.
        Activity ship = tapRow(panel, tab(panel, 2, 1), 0, R.id.tv_delivery);
        ship.findViewById(R.id.tv_reset).performClick();
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());

        addPhoto(ship);
        // The et_fujian1 label moves to the 1/1 count once the picked photo has been taken in.
        StandIn.await(() -> "自提凭证(1/1)".contentEquals(((TextView) ship.findViewById(R.id.et_fujian1)).getText()));

        StandIn.pause();
        ship.findViewById(R.id.tv_reset).performClick();
        StandIn.await(ship::isFinishing);
        assertEquals("发货成功", ShadowToast.getTextOfLatestToast());
        // Tab 3 grows from the one row seen in r4 to two.
        tab(panel, 3, 2);
    }

    /** Taps the add tile of the screen's photos (rv_allot_detail) and hands a small picture to the picker it opens. */
    static void addPhoto(Activity a) throws Exception {
        // Only the first file's screens use rv_allot_detail as the photo list. Unlike the variant
        // in ReturnSignforFragmentTest, this helper does not wait for the upload.
        RecyclerView images = a.findViewById(R.id.rv_allot_detail);
        // View type 0 bound at position 0 is the add tile that the click below starts the picker
        // from.
        RecyclerView.ViewHolder add = images.getAdapter().createViewHolder(images, 0);
        images.getAdapter().onBindViewHolder(add, 0);
        add.itemView.findViewById(R.id.image).performClick();
        // A real 40x40 PNG is written so that anything that opens the picked file finds a readable
        // image.
        java.io.File photo = java.io.File.createTempFile("voucher", ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // The tile's click started the picker for a result, and this reads the intent of that
        // start. The tile must be clicked before this call.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        // receiveResult feeds the answer to the screen's onActivityResult with the file's Uri as
        // data, as a gallery pick would.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
    }

    /** R3: on a draft return (TH000002), a scanned pile with its photo is saved from the return's pile list; the return then shows its group. */
    @Test
    public void r3aInstallerSavesAScannedPileWithItsPhotoOntoADraftReturn() throws Exception {
        ControlPanelActivity panel = panelIcon("installer", "install123", 4);
        RecyclerView drafts = shownList(panel, R.id.rv_return);
        StandIn.await(() -> rows(drafts) > 1);
        int row = 0;
        while (!text(drafts, row, R.id.tv_return_l0).equals("TH000002")) row++;
        // The row is searched for by number, because this test makes no assumption about the order
        // of the drafts.
        Activity detail = tapRow(panel, drafts, row, 0);
        StandIn.await(() -> rows(shownList(detail, R.id.rv_return)) == 1);
        ReturnManageFragmentTest.<View>shownList(detail, R.id.tv_add).performClick();
        Activity piles = StandIn.open(shadowOf(detail).getNextStartedActivity());
        piles.findViewById(R.id.tv_add).performClick();
        Activity add = StandIn.open(shadowOf(piles).getNextStartedActivity());
        add.findViewById(R.id.iv_scan).performClick();
        // The scan screen is never run. Its answer is handed back with the code under the pileCode
        // extra.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("pileCode", "FZD0009"));
        addPhoto(add);
        // The photo list counts its own entries through ImageSingleAdapter.getImages; the save
        // waits until that count reaches 2.
        StandIn.await(() -> ((wxzd.com.maincostume.adapter.ImageSingleAdapter) ((RecyclerView) add.findViewById(R.id.rv_allot_detail)).getAdapter()).getImages().size() == 2);
        add.findViewById(R.id.tv_btn1).performClick();
        StandIn.await(add::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // The detail screen is opened again from its intent so that it loads the return afresh.
        // The pile list grows from 1 group to 2, and the second group is the one just saved.
        Activity again = StandIn.open(detail.getIntent());
        RecyclerView groups = shownList(again, R.id.rv_return);
        StandIn.await(() -> rows(groups) == 2);
        assertEquals("7kW交流桩", ((wxzd.com.maincostume.model.ReturnPileBean) ((com.chad.library.adapter.base.BaseQuickAdapter) groups.getAdapter()).getData().get(1)).getProductName());
    }

    /** The rows a list holds (its adapter also counts the empty view). */
    static int rows(RecyclerView list) {
        // Counting getData and not getItemCount means an empty list gives 0 even while the adapter
        // shows its empty view as one item.
        return ((com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter()).getData().size();
    }

    @Test
    public void r6InstallerSeesTheTrackOfAShippedReturn() throws Exception {
        ControlPanelActivity panel = panelIcon("installer", "install123", 4);
        RecyclerView shipped = tab(panel, 3, 2);
        // Both shipped returns are on tab 3, so the row holding TH000005 is chosen by its text.
        // This keeps the test independent of their order.
        int row = text(shipped, 0, R.id.tv_return_l0).equals("TH000005") ? 0 : 1;
        // The tv_delivery child of a shipped row opens the tracking screen, whose rv_return lists
        // the track's two entries.
        Activity express = tapRow(panel, shipped, row, R.id.tv_delivery);
        RecyclerView track = express.findViewById(R.id.rv_return);
        StandIn.await(() -> rows(track) == 2);
        assertEquals("SF1234567890", ((TextView) express.findViewById(R.id.tv_qiehuan)).getText().toString());
    }
}
