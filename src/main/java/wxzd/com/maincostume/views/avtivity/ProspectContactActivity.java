/*
 * Contact-user screen for one order, which arrives as the Serializable "data" extra. initData
 * fills the read-only fields and requests the filing items; SendProcess turns the reply into
 * picker options. The pickers and the date dialog store the user's choices in fields. On submit,
 * sign checks those choices in a fixed order, then toSign builds the JSON body and sends it
 * through presenter.ProspectEdit; success closes the screen. Separately, the map screen (request
 * 100) can return a point, and onActivityResult sends it right away as a confirmation. Several
 * steps are protected, so a subclass can replace the checks, the submit body or the map mode.
 */
package wxzd.com.maincostume.views.avtivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import wxzd.com.maincostume.R;
import wxzd.com.maincostume.dagger.component.DaggerProspectEditComponent;
import wxzd.com.maincostume.dagger.module.ProspectEditModule;
import wxzd.com.maincostume.dagger.present.ProspectEditPresent;
import wxzd.com.maincostume.dagger.view.ProspectContactView;
import wxzd.com.maincostume.global.Response;
import wxzd.com.maincostume.global.base.BaseActivity;
import wxzd.com.maincostume.model.AgendaItem;
import wxzd.com.maincostume.model.CheckTypeBean;
import wxzd.com.maincostume.model.ChooseItem;
import wxzd.com.maincostume.model.DetailBean;
import wxzd.com.maincostume.utils.HttpBody;
import wxzd.com.maincostume.utils.ToastUtil;
import wxzd.com.maincostume.widget.DatePick;

public class ProspectContactActivity extends BaseActivity<ProspectEditPresent> implements View.OnClickListener, OnItemSelectedListener,ProspectContactView {
    /**
     * Read from the "data" extra in initData, then used by the click handlers and the submit path
     * for the order number, coordinates and defaults.
     */
    protected AgendaItem mAgendaItem;
    private TextView mOrderNo;
    private TextView mOrderResult;
    private TextView mOrderProcess;
    private TextView mCarUser;
    private TextView mCarUserPhone;
    private TextView mContactName;
    private TextView mContactPhone;
    private TextView mInstallZoom;
    protected TextView mInstallAddress;
    protected TextView install_sure;
    protected TextView mDateAppointment;
    protected TextView mSendLot;
    private TextView is_install;
    private TextView mModels;
    private TextView mOems;
    private TextView mDealer;
    private TextView mVinCode;
    private EditText remark;
    private  TextView callLog;

    private TextView mSureSign;
    /**
     * A two-digit period code: taken from the order in setText, replaced by onItemSelected, and
     * sent as is in toSign.
     */
    protected String inspectAppointType;
    /**
     * A "yyyy-MM-dd" day from the date dialog; it stays null until the user picks one, and then
     * the order's own time is used instead.
     */
    protected String inspectAppointTime;
    /**
     * "N" when the "03" filing item is picked, "Y" for any other item, and null until a pick,
     * which checkSend rejects.
     */
    protected String installFlg;
    protected String reportInstallType;

    /**
     * Null until SendProcess runs; after that it holds the server's filing items followed by the
     * "03" entry.
     */
    private  List<ChooseItem> mStringList;
    private  List<ChooseItem> mInstallList;
    private  List<ChooseItem> mParkInfoList;
    private OptionsPickerView builder;
    private OptionsPickerView parkingInfoView;
    private OptionsPickerView installPickerView;

    @Inject
    ProspectEditPresent mProspectEditPresent;
    /**
     * "Y" or "N" from the install picker; while it is empty, sign stops with a toast.
     */
    protected String isInstall;
    /**
     * -1 means no parking choice has been made; a pick sets it to the parsed value 1 to 4 from
     * mParkInfoList.
     */
    private int parkInfo = -1;
    private LinearLayout llParkInfo;
    private TextView mParkingInfo;


    @Override
    protected void injectComponent() {
        // Builds the component with a module that holds this activity as its view, then fills the
        // @Inject fields. The presenter calls below depend on this having run.
        DaggerProspectEditComponent.builder()
                .appComponent(getAppComponent())
                .prospectEditModule(new ProspectEditModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void initView() {
        initAppBar("联系用户");
        mOrderNo = findViewById(R.id.order_no);
        mOrderResult = findViewById(R.id.order_result);
        mOrderProcess = findViewById(R.id.order_process);
        mCarUser = findViewById(R.id.car_user);
        mCarUserPhone = findViewById(R.id.car_user_phone);
        mContactName = findViewById(R.id.contact_name);
        mContactPhone = findViewById(R.id.contact_phone);
        mInstallZoom = findViewById(R.id.install_zoom);
        mInstallAddress = findViewById(R.id.install_address);
        install_sure = findViewById(R.id.install_sure);
        callLog = findViewById(R.id.tv_call_log);
        install_sure.setOnClickListener(this);
        callLog.setOnClickListener(this);
        mSureSign = findViewById(R.id.sure_sign);
        mSureSign.setOnClickListener(this);
        llParkInfo = findViewById(R.id.llParkInfo);
        mParkingInfo = findViewById(R.id.parking_info);
        mParkingInfo.setOnClickListener(this);

        mDateAppointment = findViewById(R.id.date_appointment);
        mSendLot = findViewById(R.id.send_lot);
        is_install = findViewById(R.id.is_install);
        mDateAppointment.setOnClickListener(this);
        mSendLot.setOnClickListener(this);
        is_install.setOnClickListener(this);

        mOems = findViewById(R.id.oems);
        mModels = findViewById(R.id.models);
        mDealer = findViewById(R.id.dealer);
        mVinCode = findViewById(R.id.vin_code);
        remark = findViewById(R.id.remark);

        // List positions are picker indexes: index 0 gives "Y" and index 1 gives "N".
        mInstallList = new ArrayList<>(2);
        mInstallList.add(getChooseItem("可安装","Y"));
        mInstallList.add(getChooseItem("不可安装","N"));

        // Each value is parsed to an int when picked; for example, index 2 yields parkInfo 3.
        mParkInfoList = new ArrayList<>(4);
        mParkInfoList.add(getChooseItem("别墅/庭院","1"));
        mParkInfoList.add(getChooseItem("高层地下车位","2"));
        mParkInfoList.add(getChooseItem("户外停车位","3"));
        mParkInfoList.add(getChooseItem("其他","4"));
    }

    @Override
    protected int bindLayout() {
        return R.layout.prospect_contact_layout;
    }


    @Override
    protected void initData() {
        super.initData();
        mAgendaItem = (AgendaItem) getIntent().getSerializableExtra("data");
        if (mAgendaItem != null) {
            // The parking row is shown only for this manufacturer number when the car-company
            // order number is not empty. sign checks the same condition before it requires
            // parkInfo.
            if("MFR25228160747073151".equals(mAgendaItem.getMfrNo()) && !TextUtils.isEmpty(mAgendaItem.getCarCompanyOrderNo())){
                llParkInfo.setVisibility(View.VISIBLE);
            }
            mOrderNo.setText(mAgendaItem.getOrderNo());
            mOrderResult.setText(mAgendaItem.getOrderTypeName());
            mOrderProcess.setText(mAgendaItem.getFollowName()+"-"+mAgendaItem.getStepName());
            mCarUser.setText(mAgendaItem.getOwnerName());
            mCarUserPhone.setText(mAgendaItem.getOwnerPhone());
            mContactName.setText(mAgendaItem.getInstallContact());
            mContactPhone.setText(mAgendaItem.getInstallContactPhone());
            mInstallZoom.setText(mAgendaItem.getArea());
            mInstallAddress.setText(mAgendaItem.getInstallAddress());
            install_sure.setText(setSureText(mAgendaItem.isAddressSure()));
            mOems.setText(mAgendaItem.getMfrName());
            mModels.setText(mAgendaItem.getAutoModelName());
            mDealer.setText(mAgendaItem.getDealerName());
            mVinCode.setText(mAgendaItem.getVinCode());
            // Copies the order's appointment type into the editable field, so a submit without a
            // new period still sends the order's value.
            setText();
            // Asks for the filing items of the install province with processStattus "01". The
            // reply reaches SendProcess, which closes the loading dialog, or error.
            Map<String, String> map = new HashMap<>();
            map.put("province", mAgendaItem.getInstallProvince());
            map.put("processStattus","01");
            showLoadingDialog();
            presenter.getSendProcess(map);
        }
    }
    private ChooseItem getChooseItem(String name, String value) {
        return new ChooseItem(name, value);
    }

    protected void setText() {
        inspectAppointType = mAgendaItem.getInspectAppointType();
        mDateAppointment.setText(mAgendaItem.getInspectAppointTimeString() + "  "
                         + mAgendaItem.getInspectAppointTypeString());
    }

    @Override
    protected void setListener() {

    }

    /**
     * Checks run in order: date, filing item, install choice, then parking. The first failing
     * check shows its toast and stops, so only one message appears per tap.
     */
    private void sign() {
        if(checkTime()){
            return;
        }
        if(checkSend()){
            return;
        }
        if(TextUtils.isEmpty(isInstall)){
            ToastUtil.showToast("请选是否安装");
            return;
        }
        if("MFR25228160747073151".equals(mAgendaItem.getMfrNo()) && !TextUtils.isEmpty(mAgendaItem.getCarCompanyOrderNo())){
            if(parkInfo == -1){
                ToastUtil.showToast("请选择车位信息");
                return;
            }
        }
        HttpBody body = new HttpBody();
        JsonObject object = new JsonObject();
        object.addProperty("isInstall",isInstall);
        // When the parking row is not required, parkInfo is still sent, as -1 if it was never
        // picked.
        object.addProperty("preParkingStatus", parkInfo);
        // "Y" gives verifyStatus "01" and an empty remark; "N" gives "02" and the trimmed remark
        // text.
        object.addProperty("verifyStatus","Y".equals(isInstall)?"01":"02");
        object.addProperty("noInstallRemark","Y".equals(isInstall)?"":remark.getText().toString().trim());
        toSign(body, object);
    }

    /**
     * Returns true to block the submit. It passes if the order already has a time or the user has
     * picked a day.
     */
    protected boolean checkTime() {
        if (TextUtils.isEmpty(mAgendaItem.getInspectAppointTime()) && TextUtils.isEmpty(inspectAppointTime)) {
            ToastUtil.showToast("请选择预约日期");
            return true;
        }
        return false;
    }

    protected boolean checkSend() {
        if (TextUtils.isEmpty(installFlg)) {
            ToastUtil.showToast("请选择报装项");
            return true;
        }
        return false;
    }
    /**
     * Adds the fields every submit shares to the body that sign prepared. saveOrSubmit is fixed at
     * "02", and the user number and name come from the SPUtils store.
     */
    protected void toSign(HttpBody body, JsonObject object) {
        object.addProperty("orderNo", mAgendaItem.getOrderNo());
        object.addProperty("saveOrSubmit","02");
        object.addProperty("inspectAppointType",inspectAppointType);
        // A picked "yyyy-MM-dd" day becomes that day followed by " 00:00:00"; with no pick, the
        // order's stored time string is sent unchanged.
        String time = TextUtils.isEmpty(inspectAppointTime) ? mAgendaItem.getInspectAppointTime() : inspectAppointTime + " 00:00:00";
        // A point confirmed on the map screen is sent; otherwise the order's own coordinates.
        double lat = chooseLat != 0 ? chooseLat : mAgendaItem.getLat();
        // The longitude choice also tests chooseLat, so both coordinates always come from the same
        // source.
        double lon = chooseLat != 0 ? chooseLon : mAgendaItem.getLon();
        object.addProperty("gpsLat",lat);
        object.addProperty("gpsLon",lon);
        object.addProperty("comfirmFlg","Y");
        object.addProperty("inspectAppointTime",time);
        object.addProperty("reportInstallFlg",installFlg);
        object.addProperty("reportInstallType",reportInstallType);
        object.addProperty("inspectContactUserNo", SPUtils.getInstance().getString("USER_NO"));
        object.addProperty("inspectContactUserName", SPUtils.getInstance().getString("USER_NAME"));
        object.addProperty("compareStepMatrix","0,0,1,0,0,0,0,0,0,0,0");
        showLoadingDialog();
        // The reply arrives at success, which closes the screen, or at error, which only shows a
        // toast.
        presenter.ProspectEdit(body.build(object.toString()));
    }

    @Override
    public void check(Response<CheckTypeBean> response) {

    }

    @Override
    public void checkPileType(Response<CheckTypeBean> response) {

    }

    @Override
    public void getDetaillSuccess(Response<DetailBean> response) {

    }

    /**
     * The picked day is stored as "yyyy-MM-dd". The label joins it with the text for the current
     * period code. This activity is passed as the period listener, so period changes reach
     * onItemSelected.
     */
    private void showDialog() {
        new DatePick.Builder(this, new DatePick.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                inspectAppointTime = TimeUtils.date2String(date,
                        new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
                mDateAppointment.setText(inspectAppointTime + "  " + mAgendaItem.getTimeString(inspectAppointType));
            }
        }).setType(DatePick.Type.YEAR_MONTH_DAY)
                .build()
                .settime_periodVisible(0)
                .setTimePeriodListener(this)
                .show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.date_appointment:
                showDialog();
                break;
            case R.id.install_sure:
            case R.id.install_address:
                // Uses the same choice as toSign: chooseLat equal to 0 means no map point yet, so
                // the order's coordinates are used.
                double lat = 0;
                double lon = 0;
                if(chooseLat != 0){
                    lat = chooseLat;
                    lon = chooseLon;
                }else{
                    lat = mAgendaItem.getLat();
                    lon = mAgendaItem.getLon();
                }
                Bundle bundle = new Bundle();
                bundle.putDouble("lat", lat);
                bundle.putDouble("lon", lon);
                bundle.putString("zoom",mAgendaItem.getArea());
                bundle.putString("address",mAgendaItem.getInstallAddress());
                // "choose" comes from getChooseAddress, which a subclass can override to open the
                // map in a different mode.
                bundle.putBoolean("choose",getChooseAddress());
                // Request code 100 is the only one onActivityResult handles.
                startActivityForResult(AMapActivity.class,bundle,100);
                break;
            case R.id.send_lot:
                showLotDialog();
                break;
            case R.id.sure_sign:
                sign();
                break;
            case R.id.is_install:
                showInstallDialog();
                break;
            case R.id.tv_call_log://拨号记录
                Bundle bundle2 = new Bundle();
                bundle2.putString("orderNo",mAgendaItem.orderNo);
                bundle2.putString("stepMatrixEdit",mAgendaItem.stepMatrix);
                startActivity(CallLogActivity.class,bundle2);
                break;
            case R.id.parking_info:
                parkingInfoDialog();
                break;
            default:
                break;
        }
    }
    protected boolean getChooseAddress() {
        return true;
    }

    /**
     * Stay 0 until the map screen returns; 0 serves as "not chosen" in every coordinate choice
     * here.
     */
    private double chooseLat, chooseLon;
    private boolean chooseAddress;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 100 is handled. Missing extras read as 0, so the order's
        // coordinates are used. The label turns to confirmed before the server replies, and
        // confirmSuccess only closes the loading dialog.
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == 100){
                chooseLat = data.getDoubleExtra("chooseLat",0);
                chooseLon = data.getDoubleExtra("chooseLon",0);
                chooseAddress = true;
                install_sure.setText(setSureText(true));
                double lat = 0;
                double lon = 0;
                if(chooseLat != 0){
                    lat = chooseLat;
                    lon = chooseLon;
                }else{
                    lat = mAgendaItem.getLat();
                    lon = mAgendaItem.getLon();
                }
                HttpBody body = new HttpBody();
                body.addParams("orderNo",mAgendaItem.getOrderNo());
                body.addParams("comfirmFlg","Y");
                body.addParams("gpsLat",lat);
                body.addParams("gpsLon",lon);
                showLoadingDialog();
                presenter.confirm(body.build());
            }
        }
    }


    /**
     * The picker is built on first use and then reused. Its callback maps the chosen index through
     * mParkInfoList, so changing that list changes the numbers sent.
     */
    private void parkingInfoDialog() {
        if(parkingInfoView == null){
            parkingInfoView = new OptionsPickerView.Builder(this, (options1, option2, options2, v) -> {
                ChooseItem item = mParkInfoList.get(options1);
                parkInfo = Integer.parseInt(item.getValue());
                mParkingInfo.setText(item.getName());
            }).build();
            parkingInfoView.setPicker(mParkInfoList);

        }
        parkingInfoView.show();
    }

    /**
     * Until SendProcess has filled mStringList, a tap only sends the filing-item request again and
     * opens no picker.
     */
    private void showLotDialog() {
        // Built once from the mStringList held at the first open. Until the filing items have
        // arrived, a tap asks for them again instead.
        if(mStringList == null){
            if(mAgendaItem != null){
                Map<String, String> map = new HashMap<>();
                map.put("province", mAgendaItem.getInstallProvince());
                map.put("processStattus","01");
                showLoadingDialog();
                presenter.getSendProcess(map);
            }
            return;
        }
        if(builder == null){
            builder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options2, View v) {
                            ChooseItem item = mStringList.get(options1);
                            // "03" is the "no filing needed" entry that SendProcess appends, so
                            // picking it sets installFlg to "N". Every other item sets "Y", and
                            // its value goes to reportInstallType either way.
                            if("03".equals(item.getValue())){
                                installFlg = "N";
                                reportInstallType = item.getValue();
                            }else{
                                installFlg = "Y";
                                reportInstallType = item.getValue();
                            }
                            mSendLot.setText(item.getName());
                        }
                    })
                    .build();
            builder.setPicker(mStringList);
        }
        builder.show();
    }

    /**
     * Built once and reused; each selection overwrites both the label and isInstall.
     */
    private void showInstallDialog() {
        if(installPickerView == null){
            installPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options2, View v) {
                    ChooseItem item = mInstallList.get(options1);
                    is_install.setText(item.getName());
                    isInstall = item.getValue();
                }
            }).build();
            installPickerView.setPicker(mInstallList);
        }
        installPickerView.show();
    }
    private int getSelectPos() {
        if(!TextUtils.isEmpty(mAgendaItem.getReportInstallType())){
            String reportInstallType = mAgendaItem.getReportInstallType();
            switch (reportInstallType){
                case "01":
                    return 0;
                case "02":
                    return 1;
                case "03":
                    return 2;
                case "04":
                    return 3;
            }
        }
        return -1;
    }

    /**
     * Turns the zero-based period index into a two-digit code: position 0 gives "01", and position
     * 2 gives "03".
     */
    @Override
    public void onItemSelected(int position) {
        inspectAppointType = "0" + (position + 1);
    }

    /**
     * Used by both the submit request and the request to load filing items; here it closes the
     * screen after a submit.
     */
    @Override
    public void success(Response<Object> response) {
        dismissLoadingDialog();
        ToastUtil.showToast("操作成功");
        finish();
    }

    @Override
    public void error(String messsage) {
        dismissLoadingDialog();
        ToastUtil.showToast(messsage);
    }

    /**
     * Replaces the list on each reply. A null or empty result still leaves the single "03" entry,
     * so the picker always has at least one option and later taps stop re-requesting.
     */
    @Override
    public void SendProcess(Response<List<AgendaItem.InstallProcess>> response) {
        dismissLoadingDialog();
        mStringList = new ArrayList<>();
        List<AgendaItem.InstallProcess> results = response.getResults();
        if(results != null && !results.isEmpty()){
            for (int i = 0; i < results.size(); i++) {
                AgendaItem.InstallProcess process = results.get(i);
                mStringList.add(getChooseItem(process.getProcessName(),process.getProcessNo()));
            }
        }
        mStringList.add(getChooseItem("不需要报装","03"));
    }

    @Override
    public void confirmSuccess(Response<Object> response) {
        dismissLoadingDialog();
    }

    /**
     * Maps the confirmation flag to the confirmed or unconfirmed label shown on install_sure.
     */
    private String setSureText(boolean isSure){
        return isSure?"已确认":"未确认";
    }
}
