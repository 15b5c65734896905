package wxzd.com.maincostume.views.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static wxzd.com.maincostume.views.fragment.ReturnManageFragmentTest.rows;
import static wxzd.com.maincostume.views.fragment.ReturnManageFragmentTest.settle;
import static wxzd.com.maincostume.views.fragment.ReturnManageFragmentTest.text;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;
import wxzd.com.maincostume.R;
import wxzd.com.maincostume.StandIn;
import wxzd.com.maincostume.views.avtivity.ControlPanelActivity;

/** Jobs R7-R11: company staff sign for shipped returns. */
@RunWith(RobolectricTestRunner.class)
public class ReturnSignforFragmentTest {

    private static int port;

    @BeforeClass
    public static void startApi() throws Exception {
        port = StandIn.start(null);
    }

    @AfterClass
    public static void stopApi() {
        ApiServer.stop(port);
    }

    @org.junit.After
    public void logOut() {
        com.blankj.utilcode.util.SPUtils.getInstance().clear();
    }

    /** The engineer's sign-for icon: the returns waiting to be signed for. */
    static RecyclerView signList(ControlPanelActivity panel, int rows) {
        RecyclerView list = panel.findViewById(R.id.rv_return);
        StandIn.await(() -> rows(list) == rows);
        return list;
    }

    @Test
    public void r7EngineerBrowsesReturnsToSignForAndSearchesByPileCode() throws Exception {
        ControlPanelActivity panel = ReturnManageFragmentTest.panelIcon("engineer", "engineer123", 5);
        RecyclerView list = signList(panel, 2);
        assertEquals("TH000005", text(list, 0, R.id.tv_return_l0));
        StandIn.await(() -> "2".contentEquals(((TextView) panel.findViewById(R.id.tv_return_t0)).getText()));

        EditText search = panel.findViewById(R.id.et_search);
        settle();
        search.setText("ZDT1005");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandIn.await(() -> rows(list) == 1);
        assertEquals("0/0", text(list, 0, R.id.tv_return_r3));
    }
}
