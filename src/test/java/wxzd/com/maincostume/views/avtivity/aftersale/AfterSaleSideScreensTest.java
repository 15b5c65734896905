/*
 * Exercises an order's side screens: pausing and resuming, remarks, contact records, the operation
 * history with its phone row, and the 更多 dialog's solve time, roll-back and cancel. It reuses
 * AfterSaleReviewTest's list, dialog and picker helpers, and adds pausedTab and more of its own.
 * The tests depend on each other in name order. a15 pauses ORDER and a16 resumes it, a19 then
 * expects both steps in the history, and b15 runs last because it rolls ORDER back and cancels it.
 */
package wxzd.com.maincostume.views.avtivity.aftersale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;


import java.util.List;
import java.util.stream.Collectors;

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
import wxzd.com.maincostume.adapter.ContactRecordersAdapter;
import wxzd.com.maincostume.adapter.OperateRecorderAdapter;
import wxzd.com.maincostume.adapter.OrderRemarkListAdapter;
import wxzd.com.maincostume.model.AfterSaleList;
import wxzd.com.maincostume.model.OrderRemarkList;
import wxzd.com.maincostume.views.avtivity.AddContactRecordActivity;
import wxzd.com.maincostume.views.avtivity.ContactRecordersActivity;
import wxzd.com.maincostume.views.avtivity.PauseProcessingDetailActivity;
import wxzd.com.maincostume.views.fragment.AfterSaleFragment;
import wxzd.com.maincostume.views.fragment.AfterSaleFragmentTest;

/**
 * Jobs A15-A17, A19 on order SH20240506005 (at the repair, 9), in name order: pause it from 更多, resume it, remarks, history and a call,
 * then its solve time and a roll-back from 更多;
 * A18 on SH20240503002 (at the supplier contact, 5).
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AfterSaleSideScreensTest extends StandInTestBase {

    /**
     * The same order number that AfterSaleReviewTest moves through the repair.
     */
    private static final String ORDER = "SH20240506005";
    /** The paused tab's list once its answer is in. */
    static AfterSaleListAdapter pausedTab(AfterSaleFragment screen) {
        ((ViewPager2) screen.requireView().findViewById(R.id.viewpager)).setCurrentItem(2, false);
        // Page 2, the paused tab, is found by the "f2" tag that ViewPager2 gives its page
        // fragments.
        StandIn.await(() -> screen.getChildFragmentManager().findFragmentByTag("f2") != null);
        RecyclerView list = screen.getChildFragmentManager().findFragmentByTag("f2").requireView().findViewById(R.id.rvAfterSaleList);
        // Waits only for a non-empty list, so callers still wait for the specific order they need.
        StandIn.await(() -> !((AfterSaleListAdapter) list.getAdapter()).getData().isEmpty());
        return (AfterSaleListAdapter) list.getAdapter();
    }

    /** Taps 更多 on the screen, then the action of that id in the dialog it opens. */
    static void more(Activity screen, int action) {
        // 更多 opens a dialog, and the wait below holds until that dialog contains a view with the
        // action's id.
        screen.findViewById(R.id.btnMore).performClick();
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(action) != null);
        ShadowDialog.getLatestDialog().findViewById(action).performClick();
    }

    /**
     * Keeps the adapter's order, so indexOf on the result gives an order's adapter position.
     */
    static List<String> orders(AfterSaleListAdapter adapter) {
        return adapter.getData().stream().map(AfterSaleList::getOrderNo).collect(Collectors.toList());
    }

    @Test
    public void a15_theEngineerPausesTheOrderFromMore() throws Exception {
        // The engineer opens the repair from tab 1 and chooses pause from 更多.
        ProcessingActivityNew repair = AfterSaleReviewTest.openOrder("engineer", "engineer123", ORDER);
        more(repair, R.id.orderPause);
        Dialog pause = AfterSaleReviewTest.dealDialog();
        // With nothing picked or typed, 确定 leaves the dialog up and shows 请填写必填项.
        pause.findViewById(R.id.btnConfirm).performClick();
        assertEquals("请填写必填项", AfterSaleReviewTest.text(pause.getWindow().getDecorView(), R.id.tvError));

        // Pause type 等待配件 with a remark; the pause finishes the repair screen.
        AfterSaleReviewTest.fillDeal(pause, "等待通讯板到货", "等待配件");
        StandIn.await(repair::isFinishing);

        AfterSaleListAdapter paused = pausedTab(AfterSaleFragmentTest.openAfterSale("engineer", "engineer123"));
        StandIn.await(() -> orders(paused).contains(ORDER));
        // The paused tab shows the pause type that was picked for this order.
        assertEquals("等待配件", paused.getData().stream().filter(o -> o.getOrderNo().equals(ORDER)).findFirst().get().getPauseTypeName());
    }

    @Test
    public void a16_thePausedRepairIsViewedAndResumedOnce() throws Exception {
        AfterSaleFragment screen = AfterSaleFragmentTest.openAfterSale("engineer", "engineer123");
        AfterSaleListAdapter paused = pausedTab(screen);
        StandIn.await(() -> orders(paused).contains(ORDER));
        RecyclerView list = screen.getChildFragmentManager().findFragmentByTag("f2").requireView().findViewById(R.id.rvAfterSaleList);
        AfterSaleReviewTest.layOut(list);
        // The row is found by its index in orders, which matches its adapter position.
        list.findViewHolderForAdapterPosition(orders(paused).indexOf(ORDER)).itemView.findViewById(R.id.llSale).performClick();
        Intent toDetail = shadowOf(screen.requireActivity()).getNextStartedActivity();
        // Two screens are opened from the same intent, so both show the order while it is still
        // paused.
        PauseProcessingDetailActivity detail = StandIn.open(toDetail);
        PauseProcessingDetailActivity elsewhere = StandIn.open(toDetail);
        StandIn.await(() -> detail.findViewById(R.id.mainField).getVisibility() == View.VISIBLE);
        // The first screen's btnSave resumes the order and finishes.
        detail.findViewById(R.id.btnSave).performClick();
        StandIn.await(detail::isFinishing);

        // the same order, resumed meanwhile, is refused with the stand-in's message and the screen stays
        StandIn.await(() -> elsewhere.findViewById(R.id.mainField).getVisibility() == View.VISIBLE);
        // The second screen tries to resume the same order again; it gets a 工单未暂停 toast and stays
        // open.
        elsewhere.findViewById(R.id.btnSave).performClick();
        StandIn.await(() -> "工单未暂停".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(false, elsewhere.isFinishing());

        AfterSaleListAdapter now = pausedTab(AfterSaleFragmentTest.openAfterSale("engineer", "engineer123"));
        // Once resumed, ORDER has left the paused tab, and only SH20240505004 remains.
        assertEquals(List.of("SH20240505004"), orders(now));
    }

    @Test
    public void a17_remarksAreReadAndOneIsAdded() throws Exception {
        ProcessingActivityNew repair = AfterSaleReviewTest.openOrder("installer", "install123", ORDER);
        repair.findViewById(R.id.order_remark).findViewById(R.id.tvOptions).performClick();
        Intent toRemarks = shadowOf(repair).getNextStartedActivity();
        OrderRemarkListActivity remarks = StandIn.open(toRemarks);
        OrderRemarkListAdapter rows = (OrderRemarkListAdapter) ((RecyclerView) remarks.findViewById(R.id.rvRemarkList)).getAdapter();
        // The remark list starts with one existing remark.
        StandIn.await(() -> rows.getData().size() == 1);
        remarks.findViewById(R.id.btnAdd).performClick();
        AddOrderRemarkActivity add = StandIn.open(shadowOf(remarks).getNextStartedActivity());
        ((EditText) add.findViewById(R.id.etOrderRemark)).setText("通讯板已更换");
        add.findViewById(R.id.btnSave).performClick();
        StandIn.await(add::isFinishing);

        // Opening the remembered intent again builds a new list screen that reloads the remarks.
        OrderRemarkListActivity again = StandIn.open(toRemarks);
        OrderRemarkListAdapter now = (OrderRemarkListAdapter) ((RecyclerView) again.findViewById(R.id.rvRemarkList)).getAdapter();
        StandIn.await(() -> now.getData().size() == 2);
        // The new remark is the second row, after the existing one. It records the installer's
        // name and the 售后中 step.
        OrderRemarkList added = now.getData().get(1);
        assertEquals("通讯板已更换", added.getRemarkContents());
        assertEquals("张安装", added.getCreatedByName());
        assertEquals("售后中", added.getStepName());
    }

    @Test
    public void a18_aContactRecordWithAPhotoIsAddedAtTheSupplierContact() throws Exception {
        // SH20240503002 is at the supplier contact, so it is opened from tab 0 and shows
        // ServiceContactActivity.
        ServiceContactActivity contact = AfterSaleReviewTest.openOrder("installer", "install123", "SH20240503002", 0);
        contact.findViewById(R.id.contact_recorder).findViewById(R.id.tvOptions).performClick();
        Intent toRecords = shadowOf(contact).getNextStartedActivityForResult().intent;
        ContactRecordersActivity records = StandIn.open(toRecords);
        records.findViewById(R.id.btnAddRecorder).performClick();
        AddContactRecordActivity add = StandIn.open(shadowOf(records).getNextStartedActivity());
        add.findViewById(R.id.tvStatus).performClick();
        // The status popup is answered with 已联系.
        AfterSaleReviewTest.pick("已联系");
        add.findViewById(R.id.tvNextContact).performClick();
        // The next-contact popup is closed with its 确定 option.
        AfterSaleReviewTest.pick("确定");
        ((EditText) add.findViewById(R.id.etRemark)).setText("客户约定明天上午");
        RecyclerView photos = add.findViewById(R.id.rvContactRecorder);
        AfterSaleReviewTest.layOut(photos);
        photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image).performClick();
        AfterSaleReviewTest.handPhoto(add);
        // A count of 2 means the added photo plus the add tile.
        StandIn.await(() -> photos.getAdapter().getItemCount() == 2);
        add.findViewById(R.id.btnConfirm).performClick();
        StandIn.await(add::isFinishing);

        ContactRecordersActivity again = StandIn.open(toRecords);
        ContactRecordersAdapter rows = (ContactRecordersAdapter) ((RecyclerView) again.findViewById(R.id.rvContactRecorder)).getAdapter();
        StandIn.await(() -> rows.getData().size() == 1);
        assertEquals("已联系", rows.getData().get(0).getContactStatusName());
        assertEquals("客户约定明天上午", rows.getData().get(0).getRemark());
        // The saved record keeps the status, the remark and exactly one attachment.
        assertEquals(1, rows.getData().get(0).getAttachList().size());
    }

    @Test
    public void a19_theHistoryShowsThePauseAndThePhoneRowDials() throws Exception {
        ProcessingActivityNew repair = AfterSaleReviewTest.openOrder("installer", "install123", ORDER);
        repair.findViewById(R.id.customer_service_phone).performClick();
        Intent dial = shadowOf(repair).getNextStartedActivity();
        // The customer service phone row starts an ACTION_DIAL intent with the number as a tel:
        // URI, not a call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13700000005", dial.getDataString());

        repair.findViewById(R.id.ib_setting).performClick();
        OperateRecorderActivity history = StandIn.open(shadowOf(repair).getNextStartedActivity());
        OperateRecorderAdapter rows = (OperateRecorderAdapter) ((RecyclerView) history.findViewById(R.id.tvOperateRecorder)).getAdapter();
        // Four history rows are expected, with the resume from a16 first, then the pause remark
        // from a15, the arrival and one row with empty text.
        StandIn.await(() -> rows.getData().size() == 4);
        assertEquals(List.of("恢复暂停", "暂停：等待通讯板到货", "已到达现场", ""),
                rows.getData().stream().map(s -> s.getStepRemarkContent()).collect(Collectors.toList()));
        // tvUser joins the contact name and phone number with two spaces.
        assertEquals("吴先生  13700000005", AfterSaleReviewTest.text(history.getWindow().getDecorView(), R.id.tvUser));
    }

    /** A15's other actions from 更多 on the repair (9): the solve time is recorded; a roll-back sends the order back to dispatch (6), where it is cancelled. */
    @Test
    public void b15_theEngineerRecordsTheSolveTimeRollsTheRepairBackAndCancelsItFromMore() throws Exception {
        // Runs after a19 by name order, with ORDER back at the repair (9) after a16's resume.
        ProcessingActivityNew repair = AfterSaleReviewTest.openOrder("engineer", "engineer123", ORDER);
        more(repair, R.id.solveTime);
        // Recording the solve time gives a 成功 toast, and the order stays on the repair screen.
        StandIn.await(() -> "成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        StandIn.pause();
        more(repair, R.id.orderReturn);
        // The roll-back dialog has two rows, answered with 待派工 and 客户改约, plus a remark.
        AfterSaleReviewTest.fillDeal(AfterSaleReviewTest.dealDialog(), "客户改约到下周", "待派工", "客户改约");
        StandIn.await(repair::isFinishing);

        RecyclerView todo = AfterSaleReviewTest.inAfterSale("engineer", "engineer123", ORDER, 0);
        // After the roll-back, ORDER lists on the to-do tab at step 6.
        assertEquals(6, ((AfterSaleListAdapter) todo.getAdapter()).getData().stream().filter(o -> o.getOrderNo().equals(ORDER)).findFirst().get().getStepMatrix());

        // cancelled from 更多, the order is not listed under 售后阶段 beside another order there
        Activity dispatch = AfterSaleReviewTest.openOrder("engineer", "engineer123", ORDER, 0);
        // The order, now at dispatch, is opened from tab 0 and cancelled from 更多.
        more(dispatch, R.id.orderCancel);
        AfterSaleReviewTest.fillDeal(AfterSaleReviewTest.dealDialog(), "客户不再维修", "客户取消");
        StandIn.await(dispatch::isFinishing);
        // Tab 1 is awaited through another order, SH20240504003, because the cancelled order is
        // expected never to appear there.
        RecyclerView inSale = AfterSaleReviewTest.inAfterSale("engineer", "engineer123", "SH20240504003", 1);
        assertEquals(false, orders((AfterSaleListAdapter) inSale.getAdapter()).contains(ORDER));
    }
}
