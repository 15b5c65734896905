package wxzd.com.maincostume.views.avtivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import wxzd.com.maincostume.R;
import wxzd.com.maincostume.StandIn;
import wxzd.com.maincostume.StandInTestBase;

/** The older after-sale screens (on views.avtivity.PendingActivity, and ProcessingActivity), opened with order.id/no/status. */
@RunWith(RobolectricTestRunner.class)
public class OldAfterSaleScreensTest extends StandInTestBase {

    /** Logs in as the after-sale engineer, opens the screen for the order and waits until it shows the texts. */
    private static Activity opensAndShows(Class<? extends Activity> type, String id, String orderNo, int status, String... texts) throws Exception {
        StandIn.logIn("engineer", "engineer123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("order.id", id).putExtra("order.no", orderNo).putExtra("order.status", status);
        Activity screen = StandIn.open(intent);
        // the screens started so far (the one the login opens) are not this screen's
        while (shadowOf(screen).getNextStartedActivityForResult() != null) {
        }
        View shown = screen.findViewById(android.R.id.content);
        StandIn.await(() -> {
            shown.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            shown.layout(0, 0, 1080, 4000);
            return Arrays.stream(texts).allMatch(OrphanScreensTest.texts(shown)::contains);
        });
        return screen;
    }

    /** The view of that id in the list row named name. */
    private static <T extends View> T row(View list, String name, int id) {
        return ((View) StandIn.find(list, name).getParent()).findViewById(id);
    }

    /** Scrolls the list down, as a finger does, until the row named name shows. */
    private static void scrollTo(RecyclerView list, String name) {
        for (int i = 0; i < 100 && StandIn.find(list, name) == null; i++) list.scrollBy(0, 40);
    }

    @Test
    public void customerServiceContactShowsTheOrder() throws Exception {
        opensAndShows(PendingCustomerServiceContactActivity.class, "as1", "SH20240502001", 3, "SH20240502001", "赵先生");
    }

    @Test
    public void signShowsTheOrder() throws Exception {
        opensAndShows(PendingSignActivity.class, "as2", "SH20240503002", 4, "SH20240503002", "钱女士");
    }

    @Test
    public void dispatchShowsTheOrder() throws Exception {
        opensAndShows(PendingDispatchActivity.class, "as4", "SH20240505004", 6, "SH20240505004", "周女士");
    }

    @Test
    public void confirmShowsTheOrder() throws Exception {
        opensAndShows(PendingConfirmActivity.class, "as4", "SH20240505004", 7, "SH20240505004", "周女士");
    }

    @Test
    public void afterSaleShowsTheOrder() throws Exception {
        opensAndShows(PendingAfterSaleActivity.class, "as3", "SH20240504003", 8, "SH20240504003", "孙先生");
    }

    @Test
    public void processingShowsTheOrder() throws Exception {
        opensAndShows(ProcessingActivity.class, "as1", "SH20240502001", 9, "无法充电/通讯故障");
    }

    /** The spare editor saved before its list arrives hands back no spares, and the row still asks for them. */
    @Test
    public void customerServiceContactSparesSavedBeforeTheirListArrives() throws Exception {
        Activity contact = opensAndShows(PendingCustomerServiceContactActivity.class, "as1", "SH20240502001", 3, "备件类型");
        row(contact.findViewById(R.id.rvDetail), "备件类型", R.id.tvActionContent).performClick();
        Intent edit = shadowOf(contact).getNextStartedActivityForResult().intent;
        // the editor is up, but the main looper has not yet run, so its list has not arrived
        Activity spares = Robolectric.buildActivity(EditSpareActivity.class, edit).create().start().postCreate(null).resume().get();
        spares.findViewById(R.id.btnSave).performClick();
        shadowOf(contact).receiveResult(edit, Activity.RESULT_OK, shadowOf(spares).getResultIntent());
        assertEquals("请选择", ((TextView) row(contact.findViewById(R.id.rvDetail), "备件类型", R.id.tvActionContent)).getText().toString());
        // the list then arrives while this test still runs, not in the next one
        StandIn.await(() -> ((RecyclerView) spares.findViewById(R.id.rvSpares)).getAdapter().getItemCount() > 0);
    }

    /** Leaving the spare editor with back hands back nothing: the order keeps its spares, so the editor opens again. */
    @Test
    public void signKeepsItsSparesWhenTheSpareEditorIsLeftWithBack() throws Exception {
        Activity sign = opensAndShows(PendingSignActivity.class, "as7", "SH20240508007", 4, "备件类型");
        View spares = row(sign.findViewById(R.id.rvDetail), "备件类型", R.id.tvActionContent);
        spares.performClick();
        shadowOf(sign).receiveResult(shadowOf(sign).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        StandIn.pause();
        spares.performClick();
        assertNotNull(shadowOf(sign).getNextStartedActivityForResult());
    }

    /** On a phone-sized list the contact row scrolls off; the no-visit reason row shown later starts empty, not with its text. */
    @Test
    public void customerServiceContactReasonRowStartsEmpty() throws Exception {
        Activity contact = opensAndShows(PendingCustomerServiceContactActivity.class, "as1", "SH20240502001", 3, "联系客户内容");
        RecyclerView rows = contact.findViewById(R.id.rvDetail);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 100);
        scrollTo(rows, "联系客户内容");
        ((EditText) row(rows, "联系客户内容", R.id.etInputContent)).setText("客户确认无法充电");
        scrollTo(rows, "处理结论");
        row(rows, "处理结论", R.id.tvActionContent).performClick();
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && StandIn.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "不需要上门") != null);
        StandIn.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "不需要上门").performClick();
        scrollTo(rows, "处理描述");
        assertEquals("", ((EditText) row(rows, "处理描述", R.id.etInputContent)).getText().toString());
    }
}
