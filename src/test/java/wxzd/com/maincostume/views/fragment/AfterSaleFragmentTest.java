package wxzd.com.maincostume.views.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;
import java.util.stream.Collectors;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import wxzd.com.maincostume.R;
import wxzd.com.maincostume.StandIn;
import wxzd.com.maincostume.StandInTestBase;
import wxzd.com.maincostume.adapter.AfterSaleListAdapter;
import wxzd.com.maincostume.model.AfterSaleList;
import wxzd.com.maincostume.views.avtivity.ControlPanelActivity;
import wxzd.com.maincostume.widget.FailurePartDialog;

/** Job A1: list, search and filter after-sale orders from the control panel's after-sale icon. */
@RunWith(RobolectricTestRunner.class)
public class AfterSaleFragmentTest extends StandInTestBase {

    /** Logs in, taps the after-sale icon (the second for both roles) and returns the screen it opens. */
    public static AfterSaleFragment openAfterSale(String account, String password) throws Exception {
        ControlPanelActivity panel = StandIn.open(StandIn.logIn(account, password));
        RecyclerView grid = panel.findViewById(R.id.rvControlPanel);
        // Position 1 is the after-sale icon for both roles; the click goes to the image inside the
        // row, not the row itself.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image).performClick();
        // Idling the main looper lets the fragment transaction started by the click commit before
        // the fragment list is searched.
        shadowOf(Looper.getMainLooper()).idle();
        // get() throws NoSuchElementException if no AfterSaleFragment was added, which fails the
        // calling test.
        return (AfterSaleFragment) panel.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AfterSaleFragment).findFirst().get();
    }

    /** The order numbers the list of a tab (0 to-do, 1 in after-sale, 2 paused) shows once its answer is in. */
    static List<String> rows(AfterSaleFragment screen, int tab, int expected) {
        // "f" plus the position is the tag ViewPager2's FragmentStateAdapter gives each page
        // fragment, so "f0" is the to-do page and "f2" the paused page.
        Fragment page = screen.getChildFragmentManager().findFragmentByTag("f" + tab);
        AfterSaleListAdapter adapter = (AfterSaleListAdapter) ((RecyclerView) page.requireView()
                .findViewById(R.id.rvAfterSaleList)).getAdapter();
        // The wait keys on the size alone, so a search that narrows 2 rows to 1 is seen as soon as
        // the new answer replaces the old data.
        StandIn.await(() -> adapter.getData().size() == expected);
        return adapter.getData().stream().map(AfterSaleList::getOrderNo).collect(Collectors.toList());
    }

    @Test
    public void listsSearchesAndShowsTheFailedParts() throws Exception {
        AfterSaleFragment screen = openAfterSale("engineer", "engineer123");
        assertEquals(List.of("SH20240502001", "SH20240503002"), rows(screen, 0, 2));

        ((EditText) screen.requireView().findViewById(R.id.etSearch)).setText("0503");
        // "0503" matches only SH20240503002 of the two to-do orders.
        screen.requireView().findViewById(R.id.tvSearch).performClick();
        assertEquals(List.of("SH20240503002"), rows(screen, 0, 1));

        RecyclerView list = screen.getChildFragmentManager().findFragmentByTag("f0").requireView().findViewById(R.id.rvAfterSaleList);
        // Without a measure and a layout the RecyclerView binds no rows and
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvFailurePart).performClick();
        // The failed-part dialog is found by its content: the first child of the dialog's content
        // view must be a FailurePartDialog.
        StandIn.await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && d.findViewById(android.R.id.content) instanceof ViewGroup
                && ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0) instanceof FailurePartDialog));
    }

    @Test
    public void thePausedTabAndTheMineFilter() throws Exception {
        AfterSaleFragment screen = openAfterSale("engineer", "engineer123");
        ((ViewPager2) screen.requireView().findViewById(R.id.viewpager)).setCurrentItem(2, false);
        assertEquals(List.of("SH20240505004"), rows(screen, 2, 1));
        ((ViewPager2) screen.requireView().findViewById(R.id.viewpager)).setCurrentItem(1, false);
        assertEquals(List.of("SH20240504003", "SH20240506005", "SH20240507006", "SH20240508007"), rows(screen, 1, 4));
    }

    @Test
    public void filtersByAreaAndMine() throws Exception {
        AfterSaleFragment screen = openAfterSale("engineer", "engineer123");
        rows(screen, 0, 2);
        screen.requireView().findViewById(R.id.llProvince).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        android.app.Dialog provinces = ShadowDialog.getLatestDialog();
        // the cities of the chosen province arrive after it; until then the tap opens nothing
        StandIn.await(() -> screen.requireView().findViewById(R.id.llCity).performClick() && ShadowDialog.getLatestDialog() != provinces);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etSearch)).setText("苏州");
        // With 苏州 typed into the city picker's search, submit keeps that city; the following
        // search then leaves only SH20240502001.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        screen.requireView().findViewById(R.id.tvSearch).performClick();
        assertEquals(List.of("SH20240502001"), rows(screen, 0, 1));

        screen.requireView().findViewById(R.id.tvFilter).performClick();
        ((android.widget.CompoundButton) ShadowDialog.getLatestDialog().findViewById(R.id.filterCheckBox)).setChecked(true);
        // Ticking the "mine" checkbox applies the filter right away, and for the engineer it
        // leaves the to-do list empty.
        assertEquals(List.of(), rows(screen, 0, 0));
    }
}
