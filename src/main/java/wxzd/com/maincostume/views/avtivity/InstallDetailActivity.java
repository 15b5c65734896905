/*
 * Shows one order's details in two tabs (owner information and survey information) and moves the
 * order into installation through a single bottom button. initData loads the order by the number
 * in the intent's AgendaItem, and getDetaillSuccess fills both tab fragments and picks the
 * button's stage. The step field holds that stage. At 0, a click opens a confirmation dialog whose
 * confirm sends getStep, and a true result moves step to 1. At 1, a click posts the stored GPS
 * position through sendLocal, whose reply triggers installEdit; that success opens
 * InstallStartActivity and closes this screen.
 */
package wxzd.com.maincostume.views.avtivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import wxzd.com.maincostume.R;
import wxzd.com.maincostume.adapter.InstallFragmentAdapter;
import wxzd.com.maincostume.dagger.component.DaggerProspectEditComponent;
import wxzd.com.maincostume.dagger.module.ProspectEditModule;
import wxzd.com.maincostume.dagger.present.ProspectEditPresent;
import wxzd.com.maincostume.dagger.view.ProspectDetailView;
import wxzd.com.maincostume.global.Response;
import wxzd.com.maincostume.global.base.BaseActivity;
import wxzd.com.maincostume.model.AgendaItem;
import wxzd.com.maincostume.model.CheckTypeBean;
import wxzd.com.maincostume.model.DetailBean;
import wxzd.com.maincostume.utils.GPSUtil;
import wxzd.com.maincostume.utils.HttpBody;
import wxzd.com.maincostume.utils.ToastUtil;
import wxzd.com.maincostume.views.fragment.CarInfoFragment;
import wxzd.com.maincostume.views.fragment.ProspectSilentFragment;
import wxzd.com.maincostume.widget.CenterDialog;

/**
 * Describe:安装详情
 */
public class InstallDetailActivity extends BaseActivity<ProspectEditPresent> implements ProspectDetailView, View.OnClickListener,CenterDialog.OnCenterItemClickListener {
    private com.google.android.material.tabs.TabLayout mTablayout;
    private ViewPager mViewpager;
    private InstallFragmentAdapter adapter;
    /**
     * Starts as the intent's "data" item and is replaced by the inspect entity in
     * getDetaillSuccess; its order number and coordinates feed every request and the distance
     * check.
     */
    private AgendaItem mAgendaItem;
    /**
     * Install entity from the detail response: its proceed flag decides the starting step, and it
     * is the item handed to InstallStartActivity.
     */
    private AgendaItem mInstallItem;
    private TextView mTopTitle;
    private TextView sure_sign;
    /**
     * Created on the first confirmation and reused after that.
     */
    private CenterDialog mCenterDialog;
    /**
     * Button stage: 0 until setStep runs, then 1. success, toInstall and the button label all
     * branch on it.
     */
    private int step;
    /**
     * Filled by injectComponent; the requests in this class go through the presenter field
     * instead.
     */
    @Inject
    ProspectEditPresent mProspectEditPresent;

    @Override
    protected int bindLayout() {
        return R.layout.install_detaill_layout;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView() {
        initAppBar("安装");
        mTopTitle = (TextView) findViewById(R.id.top_title);
        mTablayout =  findViewById(R.id.tablayout);
        mViewpager =  findViewById(R.id.viewpager);
        sure_sign = (TextView)findViewById(R.id.sure_sign);
        sure_sign.setOnClickListener(this);
        List<String> mTitleList = new ArrayList<>();
        mTitleList.add("车主信息");
        mTitleList.add("勘察信息");
        LogUtils.d("onViewStateRestoredinitView");
        // The number of pages follows the title list, so adding a title adds a tab.
        adapter = new InstallFragmentAdapter(getSupportFragmentManager(), mTitleList);
        mViewpager.setAdapter(adapter);
        // Must run before setTab, because it creates the tabs that getTabAt returns.
        mTablayout.setupWithViewPager(mViewpager);
        // A limit equal to the page count keeps both pages attached, so neither fragment is torn
        // down when switching tabs.
        mViewpager.setOffscreenPageLimit(mTitleList.size());
        setTab(mTitleList);
        // Tabs use custom views, so this listener toggles the selected state of each title
        // TextView itself to drive its styling.
        mTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((TextView)tab.getCustomView().findViewById(R.id.tab_title)).setSelected(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((TextView)tab.getCustomView().findViewById(R.id.tab_title)).setSelected(false);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /*设置tab*/
    private void setTab(List<String> mTitleList) {
        // Gives each tab an inflated start_tab_item_layout showing the matching title; the list
        // must not be longer than the tab count or getTabAt returns null.
        for (int i = 0; i < mTitleList.size(); i++) {
            mTablayout.getTabAt(i).setCustomView(getTabView(mTitleList, i));
        }
    }

    private View getTabView(List<String> mTitleList, int position) {
        View view = getLayoutInflater().inflate(R.layout.start_tab_item_layout, null);
        TextView textView = (TextView) view.findViewById(R.id.tab_title);
        textView.setText(mTitleList.get(position));
        return view;
    }

    //跳转某页
    public void goToPage(int page) {
        // Out-of-range pages are ignored: with two tabs, goToPage(2) or goToPage(-1) returns
        // without moving. Valid pages switch without scroll animation.
        if (page < 0 || page >= adapter.getCount()) {
            return;
        }
        mViewpager.setCurrentItem(page, false);
    }

    @Override
    protected void injectComponent() {
        // Builds the component with a ProspectEditModule bound to this view and injects the
        // @Inject fields.
        DaggerProspectEditComponent.builder().appComponent(getAppComponent()).prospectEditModule(new ProspectEditModule(this)).build().inject(this);
    }

    @Override
    public void success(Response<Object> flg) {
        dismissLoadingDialog();
        // At step 1 the install edit from toProspect has returned: open InstallStartActivity with
        // the install entity and finish, so back does not return here.
        if (step==1){
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", mInstallItem);
            startActivity(InstallStartActivity.class,bundle);
            this.finish();

        }else {
            // Any other step: confirm with a toast and advance to step 1.
            ToastUtil.showToast("操作成功");
            setStep();
        }
    }

    private void setbutton(String s) {
        sure_sign.setText(s);
    }

    @Override
    protected void initData() {
        super.initData();
        // Without a "data" extra, nothing loads and step stays 0.
        mAgendaItem = (AgendaItem) getIntent().getSerializableExtra("data");
        if (mAgendaItem == null) {
            return;
        }
        showLoadingDialog();
        presenter.getDetail(mAgendaItem.getOrderNo());
    }

    private void setStep(){
       // The only place step changes; it also relabels the button for arrival.
       step=1;
        setbutton("到达安装");
    }

    public void toInstall(){
        if (step==1){
            dismissLoadingDialog();
            // Last stored position, defaulting to "0" when never saved; isdistance also maps empty
            // strings to "0".
            String lat = SPUtils.getInstance().getString("current_lat", "0");
            String lon = SPUtils.getInstance().getString("current_lon", "0");
            HttpBody mhttpbody = new HttpBody();
            mhttpbody.addParams("gpsLon",lon);
            mhttpbody.addParams("gpsLat",lat);
            mhttpbody.addParams("orderNo",mAgendaItem.getOrderNo());
            // "Y" when within the isdistance threshold of the order's coordinates, otherwise "N";
            // the request is sent either way.
            mhttpbody.addParams("signFlg",isdistance(lat,lon)?"Y":"N");
            showLoadingDialog();
            presenter.sendLocal(mhttpbody.build());
        }else {
            // Step 0 asks for confirmation first; the dialog's confirm continues in
            // OnCenterItemClick.
            showDialog();
        }
    }

    private void toProspect(){
        HttpBody mHttpBody = new HttpBody();
        JsonObject mJsonObject = new JsonObject();
        mJsonObject.addProperty("orderNo", mAgendaItem.getOrderNo());
        mJsonObject.addProperty("saveOrSubmit", "02");
        // Arrival and begin time both get the current time string.
        mJsonObject.addProperty("installArrivalTime",TimeUtils.getNowString());
        mJsonObject.addProperty("installBeginTime", TimeUtils.getNowString());
        mJsonObject.addProperty("compareStepMatrix", "1,0,0,0,1,0,0,0,0,0,0");
        mJsonObject.addProperty("installThridAppFlg", "01");
        showLoadingDialog();
        // The reply lands in success, which at step 1 opens InstallStartActivity.
        presenter.installEdit(mHttpBody.build(mJsonObject.toString()));
    }

    private void showDialog() {
        if (mCenterDialog == null) {
            // Only the cancel and confirm ids are wired to OnCenterItemClick.
            mCenterDialog = new CenterDialog(this, R.layout.sure_agin_dialog, new int[]{R.id.sure_cancel, R.id.sure_sure});
            mCenterDialog.setOnCenterItemClickListener(this);
            TextView mTextView = mCenterDialog.findViewById(R.id.text);
            mTextView.setText("是否确认前往该安装地址？");
        }
        mCenterDialog.show();
    }

    private void dismiss() {
        if (mCenterDialog != null && mCenterDialog.isShowing()) {
            mCenterDialog.dismiss();
        }
    }

    /**
     * Measures from the stored point to the order's point, passing longitude first. Returns true
     * when the result is at most 5000 in GPSUtil.getDistance's unit. Example: unset prefs give
     * "0","0", so the distance is measured from point (0,0). Non-numeric text makes parseDouble
     * throw NumberFormatException.
     */
    protected boolean isdistance(String lat, String lon) {
        lat = TextUtils.isEmpty(lat) ? "0" : lat;
        lon = TextUtils.isEmpty(lon) ? "0" : lon;
        double v = GPSUtil.getDistance(Double.parseDouble(lon), Double.parseDouble(lat),
                mAgendaItem.getLon(),mAgendaItem.getLat());
        return v <= 5000;
    }

    @Override
    public void error(String s) {
        dismissLoadingDialog();
        ToastUtil.showToast(s);
    }

    @Override
    public void getDetaillSuccess(Response<DetailBean> detailBeanResponse) {
        dismissLoadingDialog();
        // From here on mAgendaItem is the response's inspect entity, not the intent item.
        mAgendaItem = detailBeanResponse.getResults().getOrderInspectEntity();
        mInstallItem = detailBeanResponse.getResults().getOrderInstallEntity();
        mTopTitle.setText(detailBeanResponse.getResults().getOrderNo());
        ((CarInfoFragment) adapter.getItem(0)).setData(detailBeanResponse.getResults());
        ((ProspectSilentFragment) adapter.getItem(1)).setData(detailBeanResponse.getResults());
        // Default label; setStep overwrites it when installation is already in progress.
        setbutton("前往安装");

        // Flag "Y" resumes directly at step 1; a null install entity keeps step 0.
        if (mInstallItem!=null&& "Y".equals(mInstallItem.getInstallProceedFlg())){
            setStep();
        }
    }

    @Override
    public void stepSuccess(Response<Object> response) {
        dismissLoadingDialog();
        // Only a Boolean true advances. False, null or any other type leaves step unchanged and
        // shows no message.
        if (response.getResults() instanceof Boolean){
            if ((boolean)response.getResults()){
                setStep();
            }
        }

    }

    @Override
    public void check(Response<CheckTypeBean> checkTypeBeanResponse) {

    }

    @Override
    public void checkPileType(Response<CheckTypeBean> checkTypeBeanResponse) {

    }

    @Override
    public void SendLocal(Response<Object> response) {
        // Calls toProspect whatever the reply holds; the location response body is not read.
        toProspect();
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.sure_sign:
                toInstall();
                break;
        }
    }

    @Override
    public void OnCenterItemClick(CenterDialog dialog, View view) {
        switch (view.getId()) {
            // Only confirm is handled here: it closes the dialog and sends getStep with the stored
            // user number and the order number. The result arrives in stepSuccess.
            case R.id.sure_sure:
                dismiss();
                HttpBody mHttpBody = new HttpBody();
                mHttpBody.addParams("userNo", SPUtils.getInstance().getString("USER_NO"));
                mHttpBody.addParams("orderNo", mAgendaItem.getOrderNo());
                mHttpBody.addParams("workFlow", "02");
                mHttpBody.addParams("compareStepMatrix", "1,0,0,0,1,0,0,0,0,0,0");
                mHttpBody.addParams("installSecondAppFlg", "01");
                showLoadingDialog();
                presenter.getStep(mHttpBody.build());
                break;
        }
    }
}
