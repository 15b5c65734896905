/*
 * Shows one order's details on three tabbed pages and lets the user submit the order for install
 * review. initData reads the AgendaItem under the "data" extra and requests the order detail.
 * getDetaillSuccess writes the order number into the header and passes the DetailBean to the pages
 * at positions 0, 1 and 2. Tapping sure_sign runs toAudit, which sends the order number to
 * presenter.sendAudit. auditSuccess closes the screen, while error shows the message and leaves it
 * open.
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
import wxzd.com.maincostume.dagger.view.SendAudit;
import wxzd.com.maincostume.global.Response;
import wxzd.com.maincostume.global.base.BaseActivity;
import wxzd.com.maincostume.model.AgendaItem;
import wxzd.com.maincostume.model.CheckTypeBean;
import wxzd.com.maincostume.model.DetailBean;
import wxzd.com.maincostume.utils.ToastUtil;
import wxzd.com.maincostume.views.fragment.CarInfoFragment;
import wxzd.com.maincostume.views.fragment.InstallSilentFragment;
import wxzd.com.maincostume.views.fragment.ProspectSilentFragment;

public class InstallAuditActivity extends BaseActivity<ProspectEditPresent> implements SendAudit, View.OnClickListener {


    private TextView mTopTitle;
    private TabLayout mTablayout;
    private ViewPager mViewpager;
    private InstallAuditAdapter adapter;
    private TextView sure_sign;
    /**
     * Set from the intent in initData; both the detail request and the review submission use its
     * order number.
     */
    private AgendaItem mAgendaItem;
    @Inject
    ProspectEditPresent mProspectEditPresent;

    @Override
    protected int bindLayout() {
        return R.layout.install_audit_layout;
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
        initAppBar("安装审核");
        mTopTitle = (TextView) findViewById(R.id.top_title);
        mTablayout = (TabLayout) findViewById(R.id.tablayout);
        mViewpager = (ViewPager) findViewById(R.id.viewpager);
        sure_sign = (TextView) findViewById(R.id.sure_sign);
        sure_sign.setOnClickListener(this);

        // The fragment casts in getDetaillSuccess depend on this order: owner page at 0, survey at
        // 1, install at 2.
        List<String> list = new ArrayList<>();
        list.add("车主信息");
        list.add("勘察信息");
        list.add("安装信息");
        adapter = new InstallAuditAdapter(getSupportFragmentManager(), list);
        mViewpager.setAdapter(adapter);
        mTablayout.setupWithViewPager(mViewpager);
        // With the limit at the page count (3), no page's fragment is destroyed on tab switches,
        // so data set on them stays in place.
        mViewpager.setOffscreenPageLimit(list.size());
        // The tabs only exist once setupWithViewPager has run, so getTabAt inside setTab depends
        // on this ordering.
        setTab(list);
        mTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // setTab gave every tab a custom view, so getCustomView does not return null here.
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
        // A null parent means layout params declared on the layout's root are dropped;
        // setCustomView supplies the placement.
        View view = getLayoutInflater().inflate(R.layout.start_tab_item_layout, null);
        TextView tv = (TextView) view.findViewById(R.id.tab_title);
        tv.setText(list.get(i));
        return view;
    }

    public void goToPage(int pos) {
        // Positions outside 0 to getCount()-1 are ignored; for example, with 3 pages pos 3 is a
        // no-op. false skips the scroll animation.
        if(pos >= 0 && pos < adapter.getCount()) {
            mViewpager.setCurrentItem(pos, false);
        }
    }

    public void toAudit(){
        // The loading dialog is cleared by auditSuccess or error.
        showLoadingDialog();
        presenter.sendAudit(mAgendaItem.getOrderNo());
    }
    @Override
    protected void initData() {
        super.initData();
        // A missing or non-AgendaItem "data" extra leaves nothing to read the order number from.
        mAgendaItem = (AgendaItem) getIntent().getSerializableExtra("data");
        showLoadingDialog();
        presenter.getDetail(mAgendaItem.getOrderNo());
    }

    @Override
    public void success(Response<Object> response) {

    }

    @Override
    public void auditSuccess(Response response) {
        dismissLoadingDialog();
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
        // The header and pages are only updated when the response carries results.
        if(response != null && response.getResults() != null){
            mTopTitle.setText(response.getResults().getOrderNo());
            ((CarInfoFragment)adapter.getItem(0)).setData(response.getResults());
            ((ProspectSilentFragment)adapter.getItem(1)).setData(response.getResults());
            ((InstallSilentFragment)adapter.getItem(2)).setData(response.getResults());
        }
    }

    /**
     * Unused by this screen but required by the view interface, as is checkPileType.
     */
    @Override
    public void check(Response<CheckTypeBean> response) {

    }

    @Override
    public void checkPileType(Response<CheckTypeBean> response) {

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
