/*
 * Supplies the pages of the install audit pager: car info, prospect and install pages. After the
 * activity is recreated, the fragment manager may already hold these pages, so the constructor
 * reuses any it finds; otherwise it builds fresh instances. getItem and getCount read only the
 * resulting list.
 */
package wxzd.com.maincostume.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import wxzd.com.maincostume.views.fragment.CarInfoFragment;
import wxzd.com.maincostume.views.fragment.InstallSilentFragment;
import wxzd.com.maincostume.views.fragment.ProspectSilentFragment;

//安装审核
public class InstallAuditAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList = new ArrayList<>();

    private List<String> title;

    public InstallAuditAdapter(@NonNull FragmentManager fm, List<String> title) {
        super(fm);
        List<Fragment> fragments = fm.getFragments();
        // Searches only when the manager holds at least three fragments. Reused pages keep the
        // manager's order.
        if (fragments != null && fragments.size() >= 3) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof CarInfoFragment)
                    fragmentList.add(fragment);
                else if (fragment instanceof ProspectSilentFragment)
                    fragmentList.add(fragment);
                else if (fragment instanceof InstallSilentFragment)
                    fragmentList.add(fragment);
            }
        }
        // Fewer than three matches discards the partial set and builds all three anew, so indexes
        // 0 to 2 always exist. For example, a manager holding car info and prospect pages plus one
        // unrelated fragment yields only two matches.
        if (fragmentList.size() < 3) {
            fragmentList.clear();
            fragmentList.add(new CarInfoFragment());
            fragmentList.add(new ProspectSilentFragment());
            fragmentList.add(new InstallSilentFragment());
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
