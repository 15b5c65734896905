/*
 * Supplies a two-page pager of car info and prospect pages, reusing instances the fragment manager
 * already holds when at least two are found. Otherwise it discards any partial match and creates a
 * new pair in car info, prospect order. Pages are then served by index from that list.
 */
package wxzd.com.maincostume.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import wxzd.com.maincostume.views.fragment.CarInfoFragment;
import wxzd.com.maincostume.views.fragment.ProspectSilentFragment;

public class InstallFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragmentList = new ArrayList<>();

    private List<String> title;

    public InstallFragmentAdapter(@NonNull FragmentManager fm, List<String> title) {
        super(fm);
        List<Fragment> fragments = fm.getFragments();
        // Searches only when the manager holds at least two fragments. Reused pages keep the
        // manager's order.
        if (fragments != null && fragments.size() >= 2) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof CarInfoFragment)
                    fragmentList.add(fragment);
                else if (fragment instanceof ProspectSilentFragment)
                    fragmentList.add(fragment);
            }
        }
        // A single leftover match, such as only a car info page, is cleared, so the pair is never
        // built from a mix of old and new instances.
        if (fragmentList.size() < 2) {
            fragmentList.clear();
            fragmentList.add(new CarInfoFragment());
            fragmentList.add(new ProspectSilentFragment());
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
