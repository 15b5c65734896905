package wxzd.com.maincostume.views.avtivity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;


import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wxzd.com.maincostume.StandIn;
import wxzd.com.maincostume.StandInTestBase;

/** The older after-sale screens (on views.avtivity.PendingActivity, and ProcessingActivity), opened with order.id/no/status. */
@RunWith(RobolectricTestRunner.class)
public class OldAfterSaleScreensTest extends StandInTestBase {

    /** Logs in as the after-sale engineer, opens the screen for the order and waits until it shows the texts. */
    private static void opensAndShows(Class<? extends Activity> type, String id, String orderNo, int status, String... texts) throws Exception {
        StandIn.logIn("engineer", "engineer123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("order.id", id).putExtra("order.no", orderNo).putExtra("order.status", status);
        Activity screen = StandIn.open(intent);
        View shown = screen.findViewById(android.R.id.content);
        StandIn.await(() -> {
            shown.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            shown.layout(0, 0, 1080, 4000);
            return Arrays.stream(texts).allMatch(OrphanScreensTest.texts(shown)::contains);
        });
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
}
