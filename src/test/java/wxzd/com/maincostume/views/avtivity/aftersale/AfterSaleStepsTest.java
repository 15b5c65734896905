package wxzd.com.maincostume.views.avtivity.aftersale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.AfterClass;

import com.blankj.utilcode.util.SPUtils;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import apiserver.ApiServer;
import wxzd.com.maincostume.R;
import wxzd.com.maincostume.StandIn;
import wxzd.com.maincostume.adapter.AfterSaleListAdapter;
import wxzd.com.maincostume.model.AfterSaleList;
import wxzd.com.maincostume.views.fragment.AfterSaleFragment;
import wxzd.com.maincostume.views.fragment.AfterSaleFragmentTest;

/** Jobs A2-A8: order SH20240502001 goes from status 2 to 9, one job per test, in name order, each from its list row. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AfterSaleStepsTest {

    private static final String ORDER = "SH20240502001";
    private static int port;

    @BeforeClass
    public static void startApi() throws Exception {
        port = StandIn.start(null);
    }

    @AfterClass
    public static void stopApi() {
        ApiServer.stop(port);
    }

    /** SPUtils keeps its preferences across tests: the next test starts logged out. */
    @After
    public void logOut() {
        SPUtils.getInstance().remove("token");
    }

    /** Logs in, opens the after-sale list and taps the order's row on the to-do tab: the status screen it starts. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T openOrder(String account, String password) throws Exception {
        AfterSaleFragment screen = AfterSaleFragmentTest.openAfterSale(account, password);
        RecyclerView list = screen.getChildFragmentManager().findFragmentByTag("f0").requireView().findViewById(R.id.rvAfterSaleList);
        AfterSaleListAdapter adapter = (AfterSaleListAdapter) list.getAdapter();
        StandIn.await(() -> adapter.getData().stream().anyMatch(o -> o.getOrderNo().equals(ORDER)));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        int row = 0;
        while (!adapter.getData().get(row).getOrderNo().equals(ORDER)) row++;
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.llSale).performClick();
        Intent next = shadowOf(screen.requireActivity()).getNextStartedActivity();
        T opened = StandIn.open(next);
        StandIn.await(() -> opened.findViewById(R.id.btnContainer).getVisibility() == View.VISIBLE);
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

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View child = find(((ViewGroup) view).getChildAt(i), text);
            if (child != null) return child;
        }
        return null;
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
        choose(contact, R.id.contact_date, "确定");
        ((EditText) contact.findViewById(R.id.contact_content).findViewById(R.id.etInputContent)).setText("客户确认充电枪无法充电");
        choose(contact, R.id.fault_handle_type, "上门维修");
        choose(contact, R.id.service_provider, "智电自营");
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
}
