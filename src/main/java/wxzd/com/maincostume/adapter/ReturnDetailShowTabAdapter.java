/*
 * Builds pager tabs for a return detail from the Content1 flags. It adds one
 * ReturnDetailShowFragment for each item kind flagged "Y", then a ReturnDetailWuliuFragment at the
 * end when isWuliuShow is set. If the FragmentManager already holds more than three fragments,
 * those are reused as they are and the flags are not read. setMap and setMap1 later push Content1
 * into the first and last pages.
 */
package wxzd.com.maincostume.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import wxzd.com.maincostume.model.Content1;
import wxzd.com.maincostume.views.fragment.ReturnDetailShowFragment;
import wxzd.com.maincostume.views.fragment.ReturnDetailWuliuFragment;

public class ReturnDetailShowTabAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> title;
    /**
     * Keeps the isWuliuShow argument, but this class does not read it again.
     */
    private Boolean isShow;

    public ReturnDetailShowTabAdapter(FragmentManager fm, List<String> title, String id, boolean isWuliuShow,Content1 data) {
        super(fm);
        isShow=isWuliuShow;
        List<Fragment> fragments = fm.getFragments();
        // With more than three held fragments, all of them become the pages in the manager's
        // order, including any that are not of the two page types below.
        if (fragments.size()>3) {
            fragmentList.addAll(fragments);
            this.title = title;
            return;
        }
        // Otherwise the list is emptied and new fragments are created.
        fragmentList.clear();
        // Each flag equal to "Y" adds a page with kind index 0, 1 or 2, in that order, so
        // positions shift. For example, with only the pillar and spare flags set, index 1 sits at
        // position 0 and index 2 at position 1. Calling equals on the flag means a null flag
        // throws.
        if (data.getPileReturnFlg().equals("Y")){
            fragmentList.add(new ReturnDetailShowFragment(0, id));
        }
        if (data.getPillarReturnFlg().equals("Y")){
            fragmentList.add(new ReturnDetailShowFragment(1, id));
        }

        if (data.getSpareReturnFlg().equals("Y")){
            fragmentList.add(new ReturnDetailShowFragment(2, id));

        }

        if (isWuliuShow) {
            fragmentList.add(new ReturnDetailWuliuFragment(id));
        }

        this.title = title;
    }
    //别忘了继承FragmentPagerAdapter这个类，还要实现它以下两个个方法：

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    /**
     * Updates only position 0, which is cast to ReturnDetailShowFragment. The precondition is that
     * at least one flag was "Y", or that the reused fragments start with such a page.
     */
    public void setMap(Content1 data){
        if (fragmentList!=null) {
            ((ReturnDetailShowFragment)fragmentList.get(0)).setSearchMap(data);
        }
    }

    /**
     * Targets the last position, which holds the ReturnDetailWuliuFragment when the page list was
     * built with isWuliuShow true.
     */
    public void setMap1(Content1 data){

            ((ReturnDetailWuliuFragment)fragmentList.get(fragmentList.size() - 1)).setSearchMap(data);

    }


}
