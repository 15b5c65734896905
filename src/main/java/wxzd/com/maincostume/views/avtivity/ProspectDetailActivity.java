/*
 * Shows one survey order taken from the intent extra "data" and runs its two-stage check-in
 * through the presenter. While step is 0, a press on the main button asks for confirmation and
 * then posts a sign request. A true Boolean result from that request moves the screen to step 1,
 * as does an order that arrives with the proceed flag "Y". In step 1 a press posts the saved
 * device location and then submits the order. Success then opens the survey start screen. The
 * shared step field decides what each click and each success callback does.
 */
package wxzd.com.maincostume.views.avtivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.JsonObject;

import javax.inject.Inject;

import wxzd.com.maincostume.R;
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
import wxzd.com.maincostume.widget.CenterDialog;

/**
 * Acts as its own click listener, the presenter's view callbacks and the confirm dialog's item
 * listener, so every reply from the presenter comes back to the methods below.
 */
public class ProspectDetailActivity extends BaseActivity<ProspectEditPresent> implements View.OnClickListener, ProspectDetailView, CenterDialog.OnCenterItemClickListener {
    private TextView mOrderNo;
    private TextView mOrderResult;
    private TextView mOrderProcess;
    private TextView mCarUser;
    private TextView mCarUserPhone;
    private TextView mContactName;
    private TextView mContactPhone;
    private TextView mInstallZoom;
    private TextView mInstallAddress;
    private TextView mDateAppointment;
    private TextView mSendLot;
    private TextView send_lot_states;

    private TextView mSureSign;
    /**
     * Set from the intent in initData and replaced by the server copy in getDetaillSuccess; every
     * request reads its order number and coordinates from whichever object is current.
     */
    private AgendaItem mAgendaItem;
    /**
     * Built lazily on the first confirm prompt and reused afterwards, so the dialog text is set
     * only once.
     */
    private CenterDialog mCenterDialog;
    /**
     * 0 until setStep runs, then 1; nothing shown sets it back, so once switched the button stays
     * in its second stage.
     */
    private int step;
    private TextView mOems;
    private TextView mModels;
    private TextView mDealer;
    private TextView mVinCode;
    @Inject
    ProspectEditPresent mProspectEditPresent;

    @Override
    protected void injectComponent() {
        DaggerProspectEditComponent.builder().appComponent(getAppComponent())
                .prospectEditModule(new ProspectEditModule(this))
                .build()
                .inject(this);
    }

    /**
     * Fetches the order detail again on every resume, so mAgendaItem is refreshed after returning
     * from another screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.getDetail(mAgendaItem.getOrderNo());
    }


    @Override
    protected int bindLayout() {
        return R.layout.prospect_detail_layout;
    }

    @Override
    protected void initView() {
        initAppBar("勘察");
        mOrderNo = (TextView) findViewById(R.id.order_no);
        mOrderResult = (TextView) findViewById(R.id.order_result);
        mOrderProcess = (TextView) findViewById(R.id.order_process);
        mCarUser = (TextView) findViewById(R.id.car_user);
        mCarUserPhone = (TextView) findViewById(R.id.car_user_phone);
        mContactName = (TextView) findViewById(R.id.contact_name);
        mContactPhone = (TextView) findViewById(R.id.contact_phone);
        mInstallZoom = (TextView) findViewById(R.id.install_zoom);
        mInstallAddress = (TextView) findViewById(R.id.install_address);
        send_lot_states = (TextView) findViewById(R.id.send_lot_states);
        mInstallAddress.setOnClickListener(this);
        mSureSign = (TextView) findViewById(R.id.sure_sign);
        mSureSign.setOnClickListener(this);
        mDateAppointment = (TextView) findViewById(R.id.date_appointment);
        mSendLot = (TextView) findViewById(R.id.send_lot);
        mOems = (TextView) findViewById(R.id.oems);
        mModels = (TextView) findViewById(R.id.models);
        mDealer = (TextView) findViewById(R.id.dealer);
        mVinCode = (TextView) findViewById(R.id.vin_code);

    }

    /**
     * Fills the labels from the passed order; when the extra is missing every label keeps its
     * layout text.
     */
    @Override
    protected void initData() {
        super.initData();
        mAgendaItem = (AgendaItem) getIntent().getSerializableExtra("data");
        if (null != mAgendaItem) {
            mOrderNo.setText(mAgendaItem.getOrderNo());
            mOrderResult.setText(mAgendaItem.getOrderTypeName());
            mOrderProcess.setText(mAgendaItem.getFollowName() + "-" + mAgendaItem.getStepName());
            mCarUser.setText(mAgendaItem.getOwnerName());
            mCarUserPhone.setText(mAgendaItem.getOwnerPhone());
            mContactName.setText(mAgendaItem.getInstallContact());
            mContactPhone.setText(mAgendaItem.getInstallContactPhone());
            mInstallZoom.setText(mAgendaItem.getArea());
            mInstallAddress.setText(mAgendaItem.getInstallAddress());
            mDateAppointment.setText(mAgendaItem.getInspectAppointTimeString() + "  " + mAgendaItem.getInspectAppointTypeString());
            mSendLot.setText(mAgendaItem.getReportInstallTypeName());
            send_lot_states.setText(mAgendaItem.getReportInstallFlgName());
            // An order already marked "Y" skips the sign stage and opens directly in step 1.
            if ("Y".equals(mAgendaItem.getInspectProceedFlg())) {
                setStep();
            }
            mOems.setText(mAgendaItem.getMfrName());
            mModels.setText(mAgendaItem.getAutoModelName());
            mDealer.setText(mAgendaItem.getDealerName());
            mVinCode.setText(mAgendaItem.getVinCode());
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure_sign:
                // In step 1 the click sends the location check; otherwise it only opens the
                // confirm dialog, and the sign request waits for the dialog's confirm button.
                if (step == 1) {
                    dismissLoadingDialog();
                    // Coordinates are read from shared preferences rather than a live fix,
                    // defaulting to "0" when nothing was saved.
                    String lat = SPUtils.getInstance().getString("current_lat", "0");
                    String lon = SPUtils.getInstance().getString("current_lon", "0");
                    HttpBody body = new HttpBody();
                    body.addParams("gpsLat", lat);
                    body.addParams("gpsLon", lon);
                    body.addParams("orderNo", mAgendaItem.getOrderNo());
                    // The flag records whether the saved position lies within range of the order
                    // address; the request is sent either way.
                    body.addParams("signFlg", isdistance(lat, lon) ? "Y" : "N");
                    showLoadingDialog();
                    presenter.sendLocal(body.build());

                } else {
                    showDialog();
                }
                break;
            // Opens the map screen centred on the order's stored coordinates and address.
            case R.id.install_address:
                Bundle bundle = new Bundle();
                bundle.putDouble("lat", mAgendaItem.getLat());
                bundle.putDouble("lon", mAgendaItem.getLon());
                bundle.putString("zoom", mAgendaItem.getArea());
                bundle.putString("address", mAgendaItem.getInstallAddress());
                startActivity(AMapActivity.class, bundle);
                break;
        }
    }

    /**
     * Submits the order with arrival and begin times both set to the current time; the reply
     * arrives in success while step is 1, which leads on to the start screen.
     */
    private void toProspect() {
        HttpBody body = new HttpBody();
        JsonObject object = new JsonObject();
        object.addProperty("orderNo", mAgendaItem.getOrderNo());
        object.addProperty("saveOrSubmit", "02");
        object.addProperty("inspectArrivalTime", TimeUtils.getNowString());
        object.addProperty("inspectBeginTime", TimeUtils.getNowString());
        object.addProperty("compareStepMatrix", "0,0,0,0,0,1,0,0,0,0,0");
        object.addProperty("installThridAppFlg", "01");
        showLoadingDialog();
        presenter.ProspectEdit(body.build(object.toString()));
    }

    private void showDialog() {
        if (mCenterDialog == null) {
            mCenterDialog = new CenterDialog(this, R.layout.sure_agin_dialog, new int[]{R.id.sure_cancel, R.id.sure_sure});
            mCenterDialog.setOnCenterItemClickListener(this);
            TextView text = (TextView) mCenterDialog.findViewById(R.id.text);
            text.setText("是否确认前往该勘察地址？");
        }
        mCenterDialog.show();
    }

    /**
     * Returns true when GPSUtil's distance from the given point to the order location is at most
     * 5000. Empty strings become "0", so with no saved position the distance is measured from
     * coordinate 0,0. Text that is not a number makes Double.parseDouble throw a
     * NumberFormatException.
     */
    protected boolean isdistance(String currlat, String currlon) {
        if (TextUtils.isEmpty(currlat)) {
            currlat = "0";
        }
        if (TextUtils.isEmpty(currlon)) {
            currlon = "0";
        }
        double currentLon = Double.parseDouble(currlon); //用户当前经度
        double currentLat = Double.parseDouble(currlat); //用户当前纬度
        // GPSUtil takes longitude before latitude for both points, so the arguments are passed in
        // that order.
        double distance = GPSUtil.getDistance(currentLon, currentLat, mAgendaItem.getLon(), mAgendaItem.getLat());
        return distance <= 5000;
    }

    /**
     * Sends the sign request with the logged-in user number and the current time as the out time;
     * stepSuccess receives the reply.
     */
    private void sign() {
        HttpBody body = new HttpBody();
        body.addParams("userNo", SPUtils.getInstance().getString("USER_NO"));
        body.addParams("orderNo", mAgendaItem.getOrderNo());
        body.addParams("inspectOutTime", TimeUtils.getNowString());
        body.addParams("workFlow", "01");
        body.addParams("compareStepMatrix", "0,0,0,0,0,1,0,0,0,0,0");
        body.addParams("inspectSecondAppFlg", "01");
        showLoadingDialog();
        presenter.getStep(body.build());
    }

    /**
     * In step 1 this reply means the order submission went through, so the start screen gets the
     * current order and this screen closes; in step 0 it shows a toast and switches to step 1.
     */
    @Override
    public void success(Response<Object> objectResponse) {
        dismissLoadingDialog();
        if (step == 1) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", mAgendaItem);
            startActivity(ProspectStartActivity.class, bundle);
            finish();
        } else {
            ToastUtil.showToast("操作成功");
            setStep();
        }
    }

    /**
     * Moves the screen to step 1 and restyles the button so the next click takes the location
     * path.
     */
    protected void setStep() {
        step = 1;
        mSureSign.setText("到达勘察");
        mSureSign.setBackgroundResource(R.mipmap.bg_bt_new);
    }

    @Override
    public void error(String msg) {
        dismissLoadingDialog();
        ToastUtil.showToast(msg);
    }

    /**
     * Only the stored order is replaced; the labels filled in initData are not redrawn.
     */
    @Override
    public void getDetaillSuccess(Response<DetailBean> detailBeanResponse) {
        dismissLoadingDialog();
        this.mAgendaItem = detailBeanResponse.getResults().getOrderInspectEntity();
    }

    @Override
    public void stepSuccess(Response<Object> objectResponse) {
        dismissLoadingDialog();
        // Only a Boolean true result advances the step; false, null or any other result type
        // leaves the screen in step 0 without a message.
        if (objectResponse.getResults() instanceof Boolean) {
            if ((Boolean) objectResponse.getResults()) {
                setStep();
            }
        }
    }

    /**
     * The location reply is not inspected; its arrival alone triggers the order submission.
     */
    @Override
    public void SendLocal(Response<Object> objectResponse) {
        dismissLoadingDialog();
        toProspect();
    }

    /**
     * This screen has no type checks, so both check callbacks do nothing.
     */
    @Override
    public void check(Response<CheckTypeBean> typeBean) {

    }

    @Override
    public void checkPileType(Response<CheckTypeBean> typeBean) {

    }

    /**
     * Guards against dismissing a dialog that was never created or is already closed.
     */
    private void dismiss() {
        if (mCenterDialog != null && mCenterDialog.isShowing()) {
            mCenterDialog.dismiss();
        }
    }

    /**
     * Only the confirm button starts the sign request; the cancel button is registered with the
     * dialog but does nothing here.
     */
    @Override
    public void OnCenterItemClick(CenterDialog dialog, View view) {
        if (view.getId() == R.id.sure_sure) {
            dismiss();
            sign();
        }
    }
}
