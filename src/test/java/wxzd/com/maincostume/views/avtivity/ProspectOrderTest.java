package wxzd.com.maincostume.views.avtivity;

import static org.junit.Assert.assertEquals;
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

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import apiserver.ApiServer;
import wxzd.com.maincostume.R;
import wxzd.com.maincostume.StandIn;
import wxzd.com.maincostume.global.RetrofitService;
import wxzd.com.maincostume.global.base.MyApplication;
import wxzd.com.maincostume.model.AgendaItem;

/** Survey orders (jobs S1, S3...): each step's screen opened with the row the order list gives, as the list opens it. */
@RunWith(RobolectricTestRunner.class)
public class ProspectOrderTest {

    private static int port;

    @BeforeClass
    public static void startApi() throws Exception {
        port = StandIn.start(null);
    }

    @AfterClass
    public static void stopApi() {
        ApiServer.stop(port);
    }

    /** SPUtils keeps one prefs object for the whole run: each test starts and ends logged out. */
    @Before
    @After
    public void loggedOut() {
        SPUtils.getInstance().remove("token");
    }

    /** The order's row as the survey tab receives it now (after logging in as the installer). */
    private static AgendaItem row(String orderNo) {
        return MyApplication.getAppComponent().getRetrofit().create(RetrofitService.class)
                .getAgenda(Map.of("sameDayType", "04", "orderNo", orderNo)).blockingFirst().getResults().getContent().get(0);
    }

    /** Opens the screen the row picks, with the row under "data", as AgendaFragment does. */
    private static <T extends Activity> T openRow(AgendaItem item) throws Exception {
        item.getThreeText();
        Intent intent = new Intent(MyApplication.getAppComponent().getContext(), item.getActivity());
        intent.putExtra("data", item);
        return StandIn.open(intent);
    }

    /** Taps 确定 on the picker that is showing. */
    private static void confirmPicker() {
        click(ShadowDialog.getLatestDialog(), "确定");
    }

    private static void click(Dialog dialog, String text) {
        View found = find(dialog.getWindow().getDecorView(), text);
        found.performClick();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    @Test
    public void s1SignsANewSurveyOrderIntoADepot() throws Exception {
        StandIn.logIn("installer", "install123");
        ProspectSignActivity sign = openRow(row("KC20240501001"));
        sign.findViewById(R.id.sure_sign).performClick();
        assertEquals("请先选择收货仓库", ShadowToast.getTextOfLatestToast());

        sign.findViewById(R.id.tv_deport).performClick();
        Intent pick = shadowOf(sign).getNextStartedActivityForResult().intent;
        DeportActivity deport = StandIn.open(pick);
        deport.findViewById(R.id.tv_deport_r).performClick();
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rvList) != null);
        RecyclerView depots = ShadowDialog.getLatestDialog().findViewById(R.id.rvList);
        depots.measure(0, 0);
        depots.layout(0, 0, 1000, 2000);
        find(depots, "南京仓").performClick();
        StandIn.await(() -> "南京仓".equals(((TextView) deport.findViewById(R.id.tv_deport_r)).getText().toString()));
        deport.findViewById(R.id.tv_commit).performClick();
        shadowOf(sign).receiveResult(pick, shadowOf(deport).getResultCode(), shadowOf(deport).getResultIntent());
        assertEquals("南京仓", ((TextView) sign.findViewById(R.id.tv_deport)).getText().toString());

        sign.findViewById(R.id.sure_sign).performClick();
        StandIn.await(sign::isFinishing);
        AgendaItem after = row("KC20240501001");
        assertEquals("0,0,1,0,0,0,0,0,0,0,0", after.stepMatrix);
    }

    @Test
    public void s3AddsACallRecordAndListsIt() throws Exception {
        StandIn.logIn("installer", "install123");
        ProspectContactActivity contact = openRow(row("KC20240502002"));
        contact.findViewById(R.id.tv_call_log).performClick();
        CallLogActivity log = StandIn.open(shadowOf(contact).getNextStartedActivity());
        RecyclerView records = log.findViewById(R.id.rv_add_log);
        StandIn.await(() -> records.getAdapter().getItemCount() == 1);

        log.findViewById(R.id.tv_add_sign).performClick();
        Intent add = shadowOf(log).getNextStartedActivityForResult().intent;
        AddLogActivity addLog = StandIn.open(add);
        addLog.findViewById(R.id.tv_save_add).performClick();
        assertEquals("请先选择日期", ShadowToast.getTextOfLatestToast());
        addLog.findViewById(R.id.tv_contact_time).performClick();
        confirmPicker();
        ((EditText) addLog.findViewById(R.id.et_remark)).setText("约明天上午勘察");
        addLog.findViewById(R.id.tv_save_add).performClick();
        StandIn.await(addLog::isFinishing);

        shadowOf(log).receiveResult(add, shadowOf(addLog).getResultCode(), shadowOf(addLog).getResultIntent());
        StandIn.await(() -> records.getAdapter().getItemCount() == 2);
    }
}
