/*
 * Builds pager tabs for signing a return. It adds one ReturnSignDetailFragment for each item kind
 * flagged "Y" in Content1, with kind indexes 0, 1 and 2, and always ends with a
 * ReturnDetailWuliuFragment. The list is rebuilt from the flags each time, so there are one to
 * four pages. setMap feeds Content1 to the first page and setMap1 feeds it to the last.
 */
package wxzd.com.maincostume.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import wxzd.com.maincostume.model.Content1;
import wxzd.com.maincostume.views.fragment.ReturnDetailWuliuFragment;
import wxzd.com.maincostume.views.fragment.ReturnSignDetailFragment;

public class ReturnSignTabAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> title;

    public ReturnSignTabAdapter(FragmentManager fm, List<String> title, String id, Content1 data) {
        super(fm);
        List<Fragment> fragments = fm.getFragments();
        if (fragments.size()>3) {
            fragmentList.addAll(fragments);
        }
        // Clearing here means the pages depend only on the flags, not on the fragments the manager
        // holds.
        fragmentList.clear();
        // For example, pile "Y" with the other two flags not "Y" gives two pages: index 0 at
        // position 0 and the logistics page at position 1. A null flag throws on equals.
        if (data.getPileReturnFlg().equals("Y")){
            fragmentList.add(new ReturnSignDetailFragment(0, id));
        }
        if (data.getPillarReturnFlg().equals("Y")){
            fragmentList.add(new ReturnSignDetailFragment(1, id));
        }

        if (data.getSpareReturnFlg().equals("Y")){
            fragmentList.add(new ReturnSignDetailFragment(2, id));

        }

            // This page is added unconditionally, so the last position always holds it and setMap1
            // can reach it at size minus one.
            fragmentList.add(new ReturnDetailWuliuFragment(id));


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
     * Precondition: at least one flag was "Y", so position 0 holds a ReturnSignDetailFragment.
     */
    public void setMap(Content1 data){
        if (fragmentList!=null) {
            ((ReturnSignDetailFragment)fragmentList.get(0)).setSearchMap(data);
        }
    }

    /**
     * Relies on the constructor always appending the ReturnDetailWuliuFragment last.
     */
    public void setMap1(Content1 data){

        ((ReturnDetailWuliuFragment)fragmentList.get(fragmentList.size() - 1)).setSearchMap(data);

    }


}
