package wxzd.com.maincostume.views.avtivity.aftersale;

import static wxzd.com.maincostume.StandIn.find;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.SPUtils;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import wxzd.com.maincostume.R;
import wxzd.com.maincostume.StandIn;
import wxzd.com.maincostume.StandInTestBase;
import wxzd.com.maincostume.adapter.AfterSaleListAdapter;
import wxzd.com.maincostume.adapter.SelectSparesAdapter;
import wxzd.com.maincostume.model.AfterSaleList;
import wxzd.com.maincostume.views.avtivity.EditSpareActivity;
import wxzd.com.maincostume.views.fragment.AfterSaleFragment;
import wxzd.com.maincostume.views.fragment.AfterSaleFragmentTest;

/** Jobs A2-A8: order SH20240502001 goes from status 2 to 9, one job per test, in name order, each from its list row. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AfterSaleStepsTest extends StandInTestBase {

    private static final String ORDER = "SH20240502001";
    /** Logs in, opens the after-sale list and taps the order's row on the to-do tab: the status screen it starts. */
    static <T extends Activity> T openOrder(String account, String password) throws Exception {
        return openOrder(ORDER, account, password);
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T openOrder(String order, String account, String password) throws Exception {
        AfterSaleFragment screen = AfterSaleFragmentTest.openAfterSale(account, password);
        RecyclerView list = screen.getChildFragmentManager().findFragmentByTag("f0").requireView().findViewById(R.id.rvAfterSaleList);
        AfterSaleListAdapter adapter = (AfterSaleListAdapter) list.getAdapter();
        StandIn.await(() -> adapter.getData().stream().anyMatch(o -> o.getOrderNo().equals(order)));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        int row = 0;
        while (!adapter.getData().get(row).getOrderNo().equals(order)) row++;
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.llSale).performClick();
        Intent next = shadowOf(screen.requireActivity()).getNextStartedActivity();
        T opened = StandIn.open(next);
        StandIn.await(() -> opened.findViewById(R.id.btnContainer).getVisibility() == View.VISIBLE
                && ((PendingActivity) opened).getOrderDetail() != null);
        return opened;
    }

    /** The order's status in the to-do list as the stand-in now answers it. */
    static int statusNow(String account, String password) throws Exception {
        AfterSaleFragment screen = AfterSaleFragmentTest.openAfterSale(account, password);
        RecyclerView list = screen.getChildFragmentManager().findFragmentByTag("f0").requireView().findViewById(R.id.rvAfterSaleList);
        AfterSaleListAdapter adapter = (AfterSaleListAdapter) list.getAdapter();
        StandIn.await(() -> !adapter.getData().isEmpty());
        return adapter.getData().stream().filter(o -> o.getOrderNo().equals(ORDER)).mapToInt(AfterSaleList::getStepMatrix).findFirst().orElse(-1);
    }

    /** The view showing the text in the dialog shown last (a picker, a popup list), once it is there. */
    static View shown(String text) {
        View[] found = new View[1];
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null
                && (found[0] = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text)) != null);
        return found[0];
    }

    /** Taps an option row of the screen, then the option with that text in the list or picker it opens. */
    static void choose(Activity screen, int row, String option) {
        screen.findViewById(row).performClick();
        shown(option).performClick();
    }

    @Test
    public void a2_customerServiceSignsTheNewOrder() throws Exception {
        CustomerServiceSignActivity sign = openOrder("engineer", "engineer123");
        sign.findViewById(R.id.sign).performClick();
        StandIn.await(sign::isFinishing);
        assertEquals(3, statusNow("engineer", "engineer123"));
    }

    @Test
    public void a3_customerServiceContactsAndDispatchesToAProvider() throws Exception {
        CustomerServiceContactActivity contact = openOrder("engineer", "engineer123");
        StandIn.await(() -> contact.getContact() != null);
        // with the contact time and content still empty the screen refuses to dispatch: no dialog opens
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        contact.findViewById(R.id.bt4).performClick();
        assertEquals(before, ShadowDialog.getLatestDialog());
        Thread.sleep(1100);
        choose(contact, R.id.contact_date, "确定");
        ((EditText) contact.findViewById(R.id.contact_content).findViewById(R.id.etInputContent)).setText("客户确认充电枪无法充电");
        choose(contact, R.id.fault_handle_type, "上门维修");
        choose(contact, R.id.service_provider, "智电自营");
        contact.findViewById(R.id.spares_type).findViewById(R.id.tvOptions).performClick();
        Intent edit = shadowOf(contact).getNextStartedActivityForResult().intent;
        EditSpareActivity spares = StandIn.open(edit);
        RecyclerView types = spares.findViewById(R.id.rvSpares);
        StandIn.await(() -> types.getAdapter().getItemCount() == 1);
        types.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        types.layout(0, 0, 1080, 1920);
        ((EditText) types.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.etPileAmount)).setText("1");
        spares.findViewById(R.id.btnSave).performClick();
        shadowOf(contact).receiveResult(edit, Activity.RESULT_OK, shadowOf(spares).getResultIntent());
        assertEquals("已选择", ((TextView) contact.findViewById(R.id.spares_type).findViewById(R.id.tvOptions)).getText().toString());
        // the providers of the customer's city arrive after the order; until then the tap refuses
        StandIn.await(() -> contact.findViewById(R.id.bt4).performClick()
                && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm) != null);
        shown("苏州标准维修包");
        shown("确定").performClick();
        StandIn.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return contact.isFinishing();
        });
        assertEquals(4, statusNow("installer", "install123"));
    }

    /** Waits until the screen has filled the row from the order (its label is set then). */
    static void loaded(Activity screen, int row, String label) {
        StandIn.await(() -> label.equals(((TextView) screen.findViewById(row).findViewById(R.id.tvOptionsName)).getText().toString()));
    }

    /** Runs the main looper past the delay a screen waits before it moves on, until it closes. */
    static void closes(Activity screen) {
        StandIn.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return screen.isFinishing();
        });
    }

    @Test
    public void a4_providerSignsTheOrderIntoItsDepot() throws Exception {
        ServiceSignActivity sign = openOrder("installer", "install123");
        loaded(sign, R.id.repository, "收货仓库");
        sign.findViewById(R.id.repository).findViewById(R.id.tvOptions).performClick();
        shown("苏州二号仓").performClick();
        assertEquals("充电枪", ((SelectSparesAdapter) ((RecyclerView) sign.findViewById(R.id.rvSelectSpares)).getAdapter()).getData().get(0).getSpareTypeName());
        sign.findViewById(R.id.btn_3).performClick();
        StandIn.await(sign::isFinishing);
        assertEquals(5, statusNow("installer", "install123"));
    }

    /** Before A5: on an order loaded as needing a visit, switching the conclusion to no visit makes the repair type required and pickable. */
    @Test
    public void a4z_theRepairTypeCanBePickedOnceTheConclusionIsNoVisit() throws Exception {
        ServiceContactActivity contact = openOrder("installer", "install123");
        loaded(contact, R.id.subscribe_date, "预约时间");
        choose(contact, R.id.handle_conclusion, "不需要上门");
        choose(contact, R.id.fault_repair_type, "远程重启");
        assertEquals("远程重启", ((TextView) contact.findViewById(R.id.fault_repair_type).findViewById(R.id.tvOptions)).getText().toString());
    }

    @Test
    public void a5_providerBooksTheVisitAndGoesOnToDispatch() throws Exception {
        ServiceContactActivity contact = openOrder("installer", "install123");
        loaded(contact, R.id.subscribe_date, "预约时间");
        loaded(contact, R.id.gu_zhang_1, "故障问题"); // the order's issue is in: submitting checks it
        assertEquals("苏州二号仓", ((TextView) contact.findViewById(R.id.repository).findViewById(R.id.tvOptions)).getText().toString());
        choose(contact, R.id.subscribe_date, "确定");
        choose(contact, R.id.subscribe_period, "下午");
        contact.findViewById(R.id.btn4).performClick();
        StandIn.await(contact::isFinishing);
        assertEquals(DispatchActivity.class.getName(), shadowOf(contact).getNextStartedActivity().getComponent().getClassName());
        assertEquals(6, statusNow("installer", "install123"));
    }

    @Test
    public void a6_providerDispatchesTheLeaderAndAWorker() throws Exception {
        DispatchActivity dispatch = openOrder("installer", "install123");
        loaded(dispatch, R.id.leader, "施工负责人");
        assertEquals("下午", ((TextView) dispatch.findViewById(R.id.subscribe_period).findViewById(R.id.tvOptions)).getText().toString());
        dispatchTheCrew(dispatch);
        assertEquals("王师傅", ((TextView) dispatch.findViewById(R.id.worker).findViewById(R.id.tvOptions)).getText().toString());
        dispatch.findViewById(R.id.btn_3).performClick();
        closes(dispatch);
        assertEquals(ConfirmActivity.class.getName(), shadowOf(dispatch).getNextStartedActivity().getComponent().getClassName());
        assertEquals(7, statusNow("installer", "install123"));
    }

    /** Picks 张安装 as the leader and 王师傅 as a worker on the dispatch screen. */
    private static void dispatchTheCrew(DispatchActivity dispatch) {
        dispatch.findViewById(R.id.leader).findViewById(R.id.tvOptions).performClick();
        shown("张安装").performClick();
        dispatch.findViewById(R.id.worker).findViewById(R.id.tvOptions).performClick();
        ((View) shown("王师傅").getParent()).findViewById(R.id.checkbox).performClick();
        shown("确定").performClick();
    }

    /** A7's other branch: the leader refuses with a category and a reason; the order goes back to the provider's dispatch (6), which sends it again. */
    @Test
    public void a6y_theLeaderRefusesAndTheProviderDispatchesAgain() throws Exception {
        ConfirmActivity confirm = openOrder("installer", "install123");
        StandIn.await(() -> confirm.findViewById(R.id.btn_2).getVisibility() == View.VISIBLE);
        confirm.findViewById(R.id.btn_2).performClick();
        AfterSaleReviewTest.fillDeal(AfterSaleReviewTest.dealDialog(), "当天有别的工单", "无法上门");
        StandIn.await(confirm::isFinishing);
        assertEquals(6, statusNow("installer", "install123"));

        SPUtils.getInstance().remove("token");
        DispatchActivity dispatch = openOrder("installer", "install123");
        loaded(dispatch, R.id.leader, "施工负责人");
        dispatchTheCrew(dispatch);
        dispatch.findViewById(R.id.btn_3).performClick();
        closes(dispatch);
        assertEquals(7, statusNow("installer", "install123"));
    }

    /** Between A6 and A7: a worker who is not the leader gets no sign buttons; staff get them, but the stand-in refuses one not of the crew. */
    @Test
    public void a6z_onlyTheCrewSignsTheDispatchedOrder() throws Exception {
        ConfirmActivity worker = openOrder("worker", "worker123");
        StandIn.await(() -> ((TextView) worker.findViewById(R.id.leader).findViewById(R.id.tvOptions)).getText().toString().equals("张安装"));
        assertEquals(View.GONE, worker.findViewById(R.id.btn_3).getVisibility());
        SPUtils.getInstance().remove("token");
        ConfirmActivity staff = openOrder("engineer", "engineer123");
        StandIn.await(() -> staff.findViewById(R.id.btn_3).getVisibility() == View.VISIBLE);
        staff.findViewById(R.id.btn_3).performClick();
        StandIn.await(() -> "您不是该工单的施工人员".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(7, statusNow("engineer", "engineer123"));
    }

    @Test
    public void a7_theLeaderAcceptsTheOrder() throws Exception {
        ConfirmActivity confirm = openOrder("installer", "install123");
        StandIn.await(() -> confirm.findViewById(R.id.btn_3).getVisibility() == View.VISIBLE);
        confirm.findViewById(R.id.btn_3).performClick();
        StandIn.await(confirm::isFinishing);
        assertEquals(AfterSaleActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        assertEquals(8, statusNow("installer", "install123"));
    }

    @Test
    public void a8_theLeaderStartsTheAfterSaleOnSite() throws Exception {
        LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        AfterSaleActivity start = openOrder("installer", "install123");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2701);
        fix.setLongitude(120.6301);
        fix.setTime(System.currentTimeMillis());
        shadowOf(gps).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        start.findViewById(R.id.btn_3).performClick();
        StandIn.await(start::isFinishing);
        inAfterSaleTab(ORDER, 9);
    }

    /** Waits until the in-after-sale tab lists the order at that status. */
    static void inAfterSaleTab(String order, int status) throws Exception {
        AfterSaleFragment screen = AfterSaleFragmentTest.openAfterSale("installer", "install123");
        ((ViewPager2) screen.requireView().findViewById(R.id.viewpager)).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.getChildFragmentManager().findFragmentByTag("f1").requireView().findViewById(R.id.rvAfterSaleList);
        AfterSaleListAdapter adapter = (AfterSaleListAdapter) list.getAdapter();
        StandIn.await(() -> adapter.getData().stream().anyMatch(o -> o.getOrderNo().equals(order) && o.getStepMatrix() == status));
    }

    /**
     * A5's other branch: the provider finds no visit is needed (order SH20240503002): with a reason and a repair type it goes to review (11).
     * The contact time is picked first: the visit date picked next goes into its own row, which submitting checks.
     */
    @Test
    public void b5_aProviderThatNeedsNoVisitSendsTheOrderToReview() throws Exception {
        ServiceContactActivity contact = openOrder("SH20240503002", "installer", "install123");
        loaded(contact, R.id.subscribe_date, "预约时间");
        choose(contact, R.id.contact_date, "确定");
        choose(contact, R.id.subscribe_date, "确定");
        choose(contact, R.id.subscribe_period, "上午");
        choose(contact, R.id.fault_handle_type, "远程处理");
        ((EditText) contact.findViewById(R.id.notReason).findViewById(R.id.etInputContent)).setText("客户远程重启后恢复");
        choose(contact, R.id.fault_repair_type, "远程重启");
        contact.findViewById(R.id.btn4).performClick();
        StandIn.await(contact::isFinishing);
        assertEquals(ServiceNotActivity.class.getName(), shadowOf(contact).getNextStartedActivity().getComponent().getClassName());
        inAfterSaleTab("SH20240503002", 11);
    }
}
