/*
 * Builds one ReturnDetailFragment tab for each returned item kind whose Content1 flag is "Y", in a
 * fixed order with kind indexes 0, 1 and 2. The page list is rebuilt from the flags on every
 * construction, so getCount ranges from zero to three. setMap then forwards Content1 to the first
 * page only.
 */
package wxzd.com.maincostume.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import wxzd.com.maincostume.model.Content1;
import wxzd.com.maincostume.views.fragment.ReturnDetailFragment;

public class ReturnDetailTabAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> title;

    public ReturnDetailTabAdapter(FragmentManager fm, List<String> title, String id, Content1 data) {
        super(fm);
        List<Fragment> fragments = fm.getFragments();
        if (fragments.size()>3) {
            fragmentList.addAll(fragments);
        }
        // After this clear, the pages depend only on the flags, whatever the manager held.
        fragmentList.clear();
        // Calling equals on the flag means a null flag throws. For example, pile "N", pillar "Y"
        // and spare "Y" give two pages with indexes 1 and 2 at positions 0 and 1.
        if (data.getPileReturnFlg().equals("Y")){
            fragmentList.add(new ReturnDetailFragment(0, id));
        }
        if (data.getPillarReturnFlg().equals("Y")){
            fragmentList.add(new ReturnDetailFragment(1, id));
        }

        if (data.getSpareReturnFlg().equals("Y")){
            fragmentList.add(new ReturnDetailFragment(2, id));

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
     * Precondition: at least one flag was "Y", so position 0 exists and holds a
     * ReturnDetailFragment.
     */
    public void setMap(Content1 data){
        if (fragmentList!=null) {
            ((ReturnDetailFragment)fragmentList.get(0)).setSearchMap(data);

        }
    }




}
