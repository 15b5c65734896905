/*
 * Two tests open the message list from the mine fragment: one user has two messages and a tapped
 * row opens its detail screen, while another user gets an empty list. SPUtils is cleared after
 * each test, so no session carries over.
 */
package wxzd.com.maincostume.views.avtivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import wxzd.com.maincostume.R;
import wxzd.com.maincostume.StandIn;
import wxzd.com.maincostume.StandInTestBase;
import wxzd.com.maincostume.adapter.MassageAdapter;
import wxzd.com.maincostume.views.fragment.MyFragment;
import wxzd.com.maincostume.views.fragment.MyFragmentTest;

/** Job M4: read the messages from the "mine" screen. */
@RunWith(RobolectricTestRunner.class)
public class MassageActivityTest extends StandInTestBase {

    /** SPUtils keeps its preferences across tests: the next test starts from a fresh install. */
    @After
    public void forgetTheSession() {
        SPUtils.getInstance().clear();
    }

    @Test
    public void theUsersMessagesAreListedAndARowOpensItsDetail() throws Exception {
        // openMine logs the user in and returns the mine fragment once it is shown.
        MyFragment mine = MyFragmentTest.openMine("installer", "install123");
        mine.getView().findViewById(R.id.info).performClick();
        MassageActivity list = StandIn.open(shadowOf(mine.requireActivity()).getNextStartedActivity());
        RecyclerView rows = list.findViewById(R.id.recycleview);
        // Once the adapter holds both messages, idling the main looper lets the RecyclerView lay
        // out its rows; without that, findViewHolderForAdapterPosition returns null.
        StandIn.await(() -> rows.getAdapter().getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder first = rows.findViewHolderForAdapterPosition(0);
        assertEquals("AZ20240501001", ((TextView) first.itemView.findViewById(R.id.massage_code)).getText().toString());

        first.itemView.performClick();
        // The detail screen is built from the intent the row tap started, and it shows the type
        // and content of the first message.
        MassageDetailActivity detail = StandIn.open(shadowOf(list).getNextStartedActivity());
        assertEquals("派单通知", ((TextView) detail.findViewById(R.id.massage_type)).getText().toString());
        assertEquals("您有新的安装工单 AZ20240501001，请及时联系客户。",
                ((TextView) detail.findViewById(R.id.massage_content)).getText().toString());
    }

    @Test
    public void aUserWithoutMessagesSeesTheEmptyView() throws Exception {
        MyFragment mine = MyFragmentTest.openMine("worker", "worker123");
        // The arrow next to the info entry is a second way into the same list.
        mine.getView().findViewById(R.id.info_arrow).performClick();
        MassageActivity list = StandIn.open(shadowOf(mine.requireActivity()).getNextStartedActivity());
        MassageAdapter rows = (MassageAdapter) ((RecyclerView) list.findViewById(R.id.recycleview)).getAdapter();
        // The empty view is set only when the load finishes, so the test waits for it before
        // checking that no data arrived.
        StandIn.await(() -> rows.getEmptyView() != null);
        assertEquals(0, rows.getData().size());
        assertEquals("暂无数据", ((TextView) rows.getEmptyView().findViewById(R.id.emptyView)).getText().toString());
    }
}
