/*
 * Shows one order's details on three tabbed pages and lets the user stop that order. initData
 * reads the AgendaItem passed under the "data" extra and asks the presenter for the order detail.
 * getDetaillSuccess then writes the order number into the header and hands the same DetailBean to
 * the pages at positions 0, 1 and 2. Tapping sure_sign calls toAudit, which sends the order number
 * to presenter.stop. success and finishSuccess close the screen, while error only shows the
 * message and keeps it open.
 */
package wxzd.com.maincostume.views.avtivity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import wxzd.com.maincostume.R;
import wxzd.com.maincostume.adapter.InstallAuditAdapter;
import wxzd.com.maincostume.dagger.component.DaggerProspectEditComponent;
import wxzd.com.maincostume.dagger.module.ProspectEditModule;
import wxzd.com.maincostume.dagger.present.ProspectEditPresent;
import wxzd.com.maincostume.dagger.view.FinishAudit;
import wxzd.com.maincostume.global.Response;
import wxzd.com.maincostume.global.base.BaseActivity;
import wxzd.com.maincostume.model.AgendaItem;
import wxzd.com.maincostume.model.CheckTypeBean;
import wxzd.com.maincostume.model.DetailBean;
import wxzd.com.maincostume.utils.ToastUtil;
import wxzd.com.maincostume.views.fragment.CarInfoFragment;
import wxzd.com.maincostume.views.fragment.InstallSilentFragment;
import wxzd.com.maincostume.views.fragment.ProspectSilentFragment;

public class FinishAuditActivity extends BaseActivity<ProspectEditPresent> implements FinishAudit, View.OnClickListener {


    private TextView mTopTitle;
    private TabLayout mTablayout;
    private ViewPager mViewpager;
    private InstallAuditAdapter adapter;
    private TextView sure_sign;
    /**
     * The order handed in by the caller; its order number keys both the detail request and the
     * stop request.
     */
    private AgendaItem mAgendaItem;
    @Inject
    ProspectEditPresent mProspectEditPresent;

    @Override
    protected int bindLayout() {
        return R.layout.finish_audit_layout;
    }

    @Override
    protected void injectComponent() {
        DaggerProspectEditComponent.builder()
                .appComponent(getAppComponent())
                .prospectEditModule(new ProspectEditModule(this))
                .build().inject(this);
    }

    @Override
    protected void initView() {
        initAppBar("终止审核");
        mTopTitle = (TextView) findViewById(R.id.top_title);
        mTablayout = (TabLayout) findViewById(R.id.tablayout);
        mViewpager = (ViewPager) findViewById(R.id.viewpager);
        sure_sign = (TextView) findViewById(R.id.sure_sign);
        sure_sign.setOnClickListener(this);

        // The title order has to match the fragment types getDetaillSuccess casts to at positions
        // 0, 1 and 2: owner, survey, then install.
        List<String> list = new ArrayList<>();
        list.add("车主信息");
        list.add("勘察信息");
        list.add("安装信息");
        adapter = new InstallAuditAdapter(getSupportFragmentManager(), list);
        mViewpager.setAdapter(adapter);
        mTablayout.setupWithViewPager(mViewpager);
        // A limit equal to the page count (3) keeps every page's fragment alive off screen. Pages
        // filled by getDetaillSuccess are then not torn down when the user switches tabs.
        mViewpager.setOffscreenPageLimit(list.size());
        // This must follow setupWithViewPager, because that call creates the tabs that setTab
        // looks up by index.
        setTab(list);
        mTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // getCustomView is non-null here because setTab gave every tab a custom view; only
                // the title's selected state is flipped.
                tab.getCustomView().findViewById(R.id.tab_title).setSelected(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.tab_title).setSelected(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }

    @Override
    protected void setListener() {

    }

    private void setTab(List<String> list) {
        for (int i = 0; i < list.size(); i++) {
            TabLayout.Tab tab = mTablayout.getTabAt(i);
            View tabView = getTabView(list, i);
            tab.setCustomView(tabView);
        }
    }

    private View getTabView(List<String> list, int i) {
        // The view is inflated with no parent, so layout params on the XML root are not applied;
        // setCustomView attaches it afterwards.
        View view = getLayoutInflater().inflate(R.layout.start_tab_item_layout, null);
        TextView tv = (TextView) view.findViewById(R.id.tab_title);
        tv.setText(list.get(i));
        return view;
    }

    public void goToPage(int pos) {
        // Out-of-range positions are ignored; with 3 pages, pos -1 or 3 does nothing. Passing
        // false jumps without the scroll animation.
        if(pos >= 0 && pos < adapter.getCount()) {
            mViewpager.setCurrentItem(pos, false);
        }
    }

    public void toAudit(){
        // The dialog stays up until success, finishSuccess or error dismisses it.
        showLoadingDialog();
        presenter.stop(mAgendaItem.getOrderNo());
    }
    @Override
    protected void initData() {
        super.initData();
        // The caller must put an AgendaItem under "data"; its order number is needed right away
        // for the detail request.
        mAgendaItem = (AgendaItem) getIntent().getSerializableExtra("data");
        showLoadingDialog();
        presenter.getDetail(mAgendaItem.getOrderNo());
    }

    @Override
    public void success(Response<Object> response) {
        dismissLoadingDialog();
        ToastUtil.showToast("操作成功");
        finish();
    }

    @Override
    public void error(String errormsg) {
        dismissLoadingDialog();
        ToastUtil.showToast(errormsg);
    }

    @Override
    public void getDetaillSuccess(Response<DetailBean> response) {
        dismissLoadingDialog();
        // A null response or empty results leaves the header and pages unchanged.
        if(response != null && response.getResults() != null){
            mTopTitle.setText(response.getResults().getOrderNo());
            ((CarInfoFragment)adapter.getItem(0)).setData(response.getResults());
            ((ProspectSilentFragment)adapter.getItem(1)).setData(response.getResults());
            ((InstallSilentFragment)adapter.getItem(2)).setData(response.getResults());
        }
    }

    /**
     * This screen does not use check results; the method only satisfies the view interface.
     */
    @Override
    public void check(Response<CheckTypeBean> response) {

    }

    @Override
    public void checkPileType(Response<CheckTypeBean> response) {

    }

    /**
     * Closes the screen without the toast that success shows.
     */
    @Override
    public void finishSuccess(Response response) {
        dismissLoadingDialog();
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.sure_sign:
                toAudit();
                break;
        }
    }
}
