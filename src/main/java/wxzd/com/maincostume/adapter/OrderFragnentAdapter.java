/*
 * Supplies a four-page pager of order lists (Agenda, ProspectOrder, InstallOrder and Pause),
 * reusing fragment instances the FragmentManager already holds where it can, so a recreated screen
 * keeps the page objects it had. The constructor fills fragmentList once, and getItem and getCount
 * then read it by position. setMap pushes one search map to the pages by positions 0 to 3, so it
 * relies on the order and count the constructor produces.
 */
package wxzd.com.maincostume.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.blankj.utilcode.util.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import wxzd.com.maincostume.views.fragment.AgendaFragment;
import wxzd.com.maincostume.views.fragment.InstallOrderFragment;
import wxzd.com.maincostume.views.fragment.PauseFragment;
import wxzd.com.maincostume.views.fragment.ProspectOrderFragment;

public class OrderFragnentAdapter extends FragmentPagerAdapter {

    /**
     * Pages in pager order. After the constructor it holds four or more entries, because the fresh
     * build adds exactly four and the reuse path keeps the list only when it has at least four.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> title;

    public OrderFragnentAdapter(FragmentManager fm, List<String>  title) {
        super(fm);
        // Agenda, ProspectOrder, InstallOrder and Pause instances the manager already holds are picked up
        // only when it holds at least four fragments, and they are kept in the manager's order.
        List<Fragment> fragments = fm.getFragments();

        // Logs either a null marker or the manager's fragment count, which shows whether the reuse
        // branch can apply.
        LogUtils.d(fragments == null?"MainFragnentAdapterNull":"MainFragnentAdapter"+fragments.size());
        if (fragments != null) {
            if (fragments.size()>=4){
                for (Fragment i:fragments) {
                    if (i instanceof AgendaFragment){
                        fragmentList.add(i);
                    }else  if (i instanceof ProspectOrderFragment){
                        fragmentList.add(i);
                    }else if (i instanceof InstallOrderFragment){
                        fragmentList.add(i);
                    }else if (i instanceof PauseFragment){
                        fragmentList.add(i);
                    }
                }
            }

        }
        // Fewer than four picked-up pages discards them all, and four new pages are built
        // instead.
        if (fragmentList.size()<4){
            fragmentList.clear();

            fragmentList.add(new AgendaFragment());

            fragmentList.add(new ProspectOrderFragment());

            fragmentList.add(new InstallOrderFragment());

            fragmentList.add(new PauseFragment());
        }
        this.title = title;
    }
    //别忘了继承FragmentPagerAdapter这个类，还要实现它以下两个个方法：

    @Override
    public Fragment getItem(int position) {
        // The position comes from the pager and must be below getCount(), since ArrayList.get
        // throws for an index outside the list.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
    /**
     * Sends the same map to positions 0, 1, 2 and 3. For a freshly built list these are Agenda,
     * ProspectOrder, InstallOrder and Pause in that order, so the call depends on the
     * constructor's ordering.
     */
    public void setMap(Map<String, String> searchMap){
        if (fragmentList!=null) {
            ((AgendaFragment)fragmentList.get(0)).setSearchMap(searchMap);
            ((AgendaFragment)fragmentList.get(1)).setSearchMap(searchMap);
            ((AgendaFragment)fragmentList.get(2)).setSearchMap(searchMap);
            ((PauseFragment)fragmentList.get(3)).setSearchMap(searchMap);
        }
    }




}
