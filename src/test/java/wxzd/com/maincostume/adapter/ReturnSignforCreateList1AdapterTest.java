/*
 * Runs ReturnSignforCreateList1Adapter inside a real RecyclerView on a plain Activity, so rows are
 * created and bound as on a device. Two ReturnPileBean rows are set, the list is measured and laid
 * out by hand, and the test checks the second row's bound texts and that a tap on its tv_delivery
 * reaches the child-click listener with position 1 and that view's id.
 */
package wxzd.com.maincostume.adapter;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import wxzd.com.maincostume.R;
import wxzd.com.maincostume.model.ReturnPileBean;

/** The abnormal-sign list binds its rows and reports a tap on a row's 查看 with that row's position. */
@RunWith(RobolectricTestRunner.class)
public class ReturnSignforCreateList1AdapterTest {

    @Test
    public void bindsRowsAndReportsChildClickWithPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        ReturnSignforCreateList1Adapter adapter = new ReturnSignforCreateList1Adapter();
        list.setAdapter(adapter);
        // Slot 0 holds the reported position, -1 until the listener runs; slot 1 the tapped view's
        // id. An array because the lambda may only write into an effectively final holder.
        int[] clicked = {-1, 0};
        adapter.setOnItemChildClickListener((a, view, position) -> {
            clicked[0] = position;
            clicked[1] = view.getId();
        });
        // Set after adapter and listener are in place; the ArrayList wrapper gives the adapter a
        // list it can change.
        adapter.setNewData(new ArrayList<>(Arrays.asList(
                new ReturnPileBean("ERP01", "桩A", 3, 0), new ReturnPileBean("ERP02", "桩B", 5, 1))));
        // Exact 480 by 800 px measure and layout create and bind the rows now instead of on a
        // later frame; the height leaves room for both rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Runs work the layout posted to the main looper before the rows are read.
        shadowOf(getMainLooper()).idle();

        assertEquals(2, list.getChildCount());
        View second = list.getChildAt(1);
        // Expected binding: the bean's first argument in tv_title2, the second in tv_title3, the
        // count 5 as text in tv_num; the last argument is not checked here.
        assertEquals("ERP02", ((TextView) second.findViewById(R.id.tv_title2)).getText().toString());
        assertEquals("桩B", ((TextView) second.findViewById(R.id.tv_title3)).getText().toString());
        assertEquals("5", ((TextView) second.findViewById(R.id.tv_num)).getText().toString());

        second.findViewById(R.id.tv_delivery).performClick();
        assertEquals(1, clicked[0]);
        assertEquals(R.id.tv_delivery, clicked[1]);
    }
}
