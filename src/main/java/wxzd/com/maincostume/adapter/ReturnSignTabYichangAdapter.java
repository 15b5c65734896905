/*
 * Supplies a view pager with two list fragments for one return record, both built in the
 * constructor from the same ReturnSignCreate data.
 */
package wxzd.com.maincostume.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import wxzd.com.maincostume.model.ReturnSignCreate;
import wxzd.com.maincostume.views.fragment.ReturnSignforCreateList1Fragment;

/**
 * Abnormal-sign tabs: the applied list (isReturnApplyFlag "Y") and the signed list ("N") of one return.
 */
public class ReturnSignTabYichangAdapter extends FragmentPagerAdapter {

    /**
     * Pages are kept in position order: index 0 is the "Y" list and index 1 is the "N" list, so
     * getCount is always 2.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> title;

    public ReturnSignTabYichangAdapter(FragmentManager fm, List<String> title, ReturnSignCreate data) {
        super(fm);
        fragmentList.add(new ReturnSignforCreateList1Fragment("Y", data));
        fragmentList.add(new ReturnSignforCreateList1Fragment("N", data));
        this.title = title;
    }

    @Override
    public Fragment getItem(int position) {
        // A position other than 0 or 1 makes the list throw IndexOutOfBoundsException.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
