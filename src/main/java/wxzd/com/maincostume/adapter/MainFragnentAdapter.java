/*
 * Supplies the main screen's pages: map, order, inventory and personal. On a fresh start the
 * fragment manager is empty and these four are created in that order. Otherwise every fragment the
 * manager already holds is adopted as is, in the manager's order, so getCount equals however many
 * it contains.
 */
package wxzd.com.maincostume.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import wxzd.com.maincostume.views.fragment.FragmentInventory;
import wxzd.com.maincostume.views.fragment.MapFragment;
import wxzd.com.maincostume.views.fragment.MyFragment;
import wxzd.com.maincostume.views.fragment.OrderFragment;

public class MainFragnentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList = new ArrayList<>();

    private List<String> title;

    public MainFragnentAdapter(@NonNull FragmentManager fm, List<String> title) {
        super(fm);
        List<Fragment> fragments = fm.getFragments();
        if (fragments.isEmpty()) {
            fragmentList.add(new MapFragment());
            fragmentList.add(new OrderFragment());
            fragmentList.add(new FragmentInventory());
            fragmentList.add(new MyFragment());
        } else {
            fragmentList.clear();
            fragmentList.addAll(fragments);
        }
        this.title = title;
    }

    @NonNull
    @Override
    public Fragment getItem(int i) {
        return fragmentList.get(i);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
