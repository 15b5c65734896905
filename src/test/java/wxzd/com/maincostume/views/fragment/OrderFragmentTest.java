package wxzd.com.maincostume.views.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import wxzd.com.maincostume.R;
import wxzd.com.maincostume.StandIn;
import wxzd.com.maincostume.StandInTestBase;
import wxzd.com.maincostume.model.AgendaItem;
import wxzd.com.maincostume.views.avtivity.ControlPanelActivity;
import wxzd.com.maincostume.views.avtivity.ProspectSignActivity;

/** Jobs I1 and I2: the order lists of the control panel's orders icon. */
@RunWith(RobolectricTestRunner.class)
public class OrderFragmentTest extends StandInTestBase {

    /** SPUtils keeps one prefs object for the whole run: each test also starts logged out. */
    @Before
    public void loggedOut() {
        // Only the token is removed, so each test logs in again while other stored values stay.
        SPUtils.getInstance().remove("token");
    }

    /** Logs in as the installer and taps the orders icon (the first of the grid). */
    static OrderFragment openOrders() throws Exception {
        ControlPanelActivity panel = StandIn.open(StandIn.logIn("installer", "install123"));
        RecyclerView grid = panel.findViewById(R.id.rvControlPanel);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image).performClick();
        // The orders screen is added after the tap, so the wait checks for an empty list before
        // reading its last entry.
        StandIn.await(() -> !panel.getSupportFragmentManager().getFragments().isEmpty()
                && last(panel.getSupportFragmentManager().getFragments()) instanceof OrderFragment);
        return (OrderFragment) last(panel.getSupportFragmentManager().getFragments());
    }

    private static Fragment last(List<Fragment> fragments) {
        // Throws IndexOutOfBoundsException on an empty list; callers only reach it after checking
        // the list is not empty.
        return fragments.get(fragments.size() - 1);
    }

    /**
     * The paused page has no tab position of its own and counts as tab 3; any other child is cast
     * to AgendaFragment and matched by getTabPos, so tabs 0 to 2 are agenda pages.
     */
    static RecyclerView list(OrderFragment orders, int tab) {
        return orders.getChildFragmentManager().getFragments().stream()
                .filter(f -> tab == (f instanceof PauseFragment ? 3 : ((AgendaFragment) f).getTabPos()))
                .findFirst().get().getView().findViewById(R.id.recycleview);
    }

    static List<String> orderNos(RecyclerView list) {
        // measure(0, 0) passes UNSPECIFIED sizes; the 5000-pixel-tall layout then lays out every
        // row, so the child count equals the number of rows shown.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        java.util.ArrayList<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView code = list.getChildAt(i).findViewById(R.id.code);
            // Children without a code view add nothing, so the list holds one number per order
            // row.
            if (code != null) out.add(code.getText().toString());
        }
        return out;
    }

    @Test
    public void listsSearchesAndOpensOrders() throws Exception {
        OrderFragment orders = openOrders();
        // Counts per tab: 6 to-do, 5 on tab 1 and 1 on tab 2; all three are awaited because each
        // page loads on its own.
        StandIn.await(() -> orderNos(list(orders, 0)).size() == 6 && orderNos(list(orders, 1)).size() == 5
                && orderNos(list(orders, 2)).size() == 1);
        assertEquals(List.of("KC20240501001", "KC20240502002", "KC20240420003", "KC20240415004", "KC20240504008"), orderNos(list(orders, 1)));
        assertEquals(List.of("AZ20240428005"), orderNos(list(orders, 2)));

        orders.getView().findViewById(R.id.search).performClick();
        View dialog = orders.mCustomFullDialog.getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.user_name)).setText("刘");
        dialog.findViewById(R.id.sure_sign).performClick();
        StandIn.await(() -> orderNos(list(orders, 0)).equals(List.of("KC20240502002")) && orderNos(list(orders, 2)).isEmpty());

        ((EditText) dialog.findViewById(R.id.user_name)).setText("");
        ((EditText) dialog.findViewById(R.id.order_no)).setText("KC20240501001");
        dialog.findViewById(R.id.sure_sign).performClick();
        StandIn.await(() -> orderNos(list(orders, 1)).equals(List.of("KC20240501001")));
        RecyclerView todo = list(orders, 0);
        StandIn.await(() -> orderNos(todo).equals(List.of("KC20240501001")));
        // Tapping the first to-do row starts ProspectSignActivity with the row's AgendaItem in the
        // "data" extra.
        todo.getChildAt(0).performClick();
        Intent next = shadowOf(orders.getActivity()).getNextStartedActivity();
        assertEquals(ProspectSignActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("KC20240501001", ((AgendaItem) next.getSerializableExtra("data")).getOrderNo());
    }

    @Test
    public void thePausedTabListsPausedOrders() throws Exception {
        OrderFragment orders = openOrders();
        RecyclerView paused = list(orders, 3);
        StandIn.await(() -> orderNos(paused).equals(List.of("KC20240410006")));
        TextView states = paused.getChildAt(0).findViewById(R.id.states);
        // A paused order's state reads as the step followed by "-暂停", here 待联系-暂停.
        assertEquals("待联系-暂停", states.getText().toString());
    }
}
