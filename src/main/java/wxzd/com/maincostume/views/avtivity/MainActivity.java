/*
 * Hosts four tabbed pages (map, order, warehouse, my) in a ViewPager linked to a TabLayout. Each
 * tab gets a custom view whose CheckBox shows an icon and title; the tab listener checks the
 * selected tab's CheckBox and unchecks the previous one, and tapping a CheckBox switches pages
 * itself. Reselecting the map tab calls refresh on its MapFragment.
 */
package wxzd.com.maincostume.views.avtivity;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.BarUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import wxzd.com.maincostume.R;
import wxzd.com.maincostume.adapter.MainFragnentAdapter;
import wxzd.com.maincostume.global.base.BaseActivity;
import wxzd.com.maincostume.views.fragment.MapFragment;

public class MainActivity extends BaseActivity {

    private TabLayout mTablayout;
    private ViewPager mViewpager;
    private MainFragnentAdapter adapter;

    @Override
    protected int bindLayout() {
        return R.layout.main_layout;
    }


    @Override
    protected void initView() {
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT, true);
        mTablayout = findViewById(R.id.tablayout);
        mViewpager = findViewById(R.id.viewpager);

        List<String> mTitle = new ArrayList<>();
        mTitle.add(getString(R.string.map));
        mTitle.add(getString(R.string.order));
        mTitle.add(getString(R.string.warehouse));
        mTitle.add(getString(R.string.my));
        adapter = new MainFragnentAdapter(getSupportFragmentManager(), mTitle);
        mViewpager.setAdapter(adapter);
        mTablayout.setupWithViewPager(mViewpager);
        // An offscreen limit equal to the tab count (4) keeps every page alive while switching
        // tabs.
        mViewpager.setOffscreenPageLimit(mTitle.size());

        // Custom views must be set after setupWithViewPager, which creates the tabs; setTab skips
        // any index that has no tab.
        for (int i = 0; i < mTitle.size(); i++) {
            setTab(mTitle, i);
        }
        mTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Relies on the custom view installed by setTab; the CheckBox mirrors the tab's
                // selection state.
                View customView = tab.getCustomView();
                CheckBox checkBox = customView.findViewById(R.id.tab_item);
                checkBox.setChecked(true);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                CheckBox checkBox = customView.findViewById(R.id.tab_item);
                checkBox.setChecked(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the map tab again refreshes the map
                switch (tab.getPosition()) {
                    // Position 0 is the map page; the cast assumes the adapter returns a
                    // MapFragment there.
                    case 0:
                        ((MapFragment) adapter.getItem(tab.getPosition())).refresh();
                        break;
                }
            }
        });

    }

    private void setTab(List<String> titles, int index) {
        // With no tablayout or no tab at this index, the tab keeps its default view.
        if (this.mTablayout != null && this.mTablayout.getTabAt(index) != null) {
            this.mTablayout.getTabAt(index).setCustomView(this.getTabView(titles, index));
        }

    }

    private View getTabView(List<String> titles, int index) {
        // Inflated with a null parent, so the inflater applies no layout params from the root of
        // tab_vew.
        View view = this.getLayoutInflater().inflate(R.layout.tab_vew, (ViewGroup) null);

        CheckBox checkBox = view.findViewById(R.id.tab_item);
        // The index picks the top icon: 0 map, 1 order, 2 inventory, 3 user; any other index gets
        // none. Only the map tab starts checked, matching the ViewPager's first page 0.
        switch (index) {

            case 0:

                checkBox.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tab_map), null, null);
                checkBox.setChecked(true);
                break;
            case 1:
                checkBox.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tab_order), null, null);
                break;
            case 2:
                checkBox.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tab_inventory), null, null);
                break;
            case 3:
                checkBox.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.tab_user), null, null);
                break;
        }
        checkBox.setText(titles.get(index));
        // A click toggles the CheckBox on its own, so it is forced back to checked; for example,
        // tapping the current tab would otherwise uncheck it. Changing the page then selects the
        // tab, and the listener unchecks the others.
        checkBox.setOnClickListener(v -> {
            mViewpager.setCurrentItem(index);

            CheckBox checkBox1 = (CheckBox) v;
            checkBox1.setChecked(true);
        });


        return view;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        super.initData();
        checkUpdate();
    }
}
