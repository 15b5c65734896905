/*
 * Shows an order passed as the "data" extra and lets the survey lead confirm or refuse it.
 * initData fills the views and shows the bottom action bar only when the stored user number equals
 * the order's inspect leader. Confirm calls sign("01") directly, while refuse opens a dialog whose
 * reason, once non-empty, goes to sign("02"). sign adds the order number and submit flag, then
 * setParams adds the status-specific fields and sends the request; success closes the screen and
 * error keeps it open. isRight, setText and setParams are protected, so a subclass can change the
 * permission rule, the date line or the request.
 */
package wxzd.com.maincostume.views.avtivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.JsonObject;

import javax.inject.Inject;

import wxzd.com.maincostume.R;
import wxzd.com.maincostume.dagger.component.DaggerProspectEditComponent;
import wxzd.com.maincostume.dagger.module.ProspectEditModule;
import wxzd.com.maincostume.dagger.present.ProspectEditPresent;
import wxzd.com.maincostume.dagger.view.ProspectEditView;
import wxzd.com.maincostume.global.Response;
import wxzd.com.maincostume.global.base.BaseActivity;
import wxzd.com.maincostume.model.AgendaItem;
import wxzd.com.maincostume.model.CheckTypeBean;
import wxzd.com.maincostume.model.DetailBean;
import wxzd.com.maincostume.utils.HttpBody;
import wxzd.com.maincostume.utils.ToastUtil;
import wxzd.com.maincostume.widget.CustomFullDialog;

public class ProspectSureActivity extends BaseActivity<ProspectEditPresent> implements View.OnClickListener, ProspectEditView {

    /**
     * Read from the "data" extra; isRight, setText, the click handlers and sign all assume that
     * extra was present.
     */
    protected AgendaItem mAgendaItem;
    @Inject
    ProspectEditPresent mProspectEditPresent;
    private TextView mOrderNo;
    private TextView mOrderResult;
    private TextView mOrderProcess;
    private TextView mCarUser;
    private TextView mCarUserPhone;
    private TextView mContactName;
    private TextView mContactPhone;
    private TextView mInstallZoom;
    private TextView mInstallAddress;
    private TextView mRefuseOrder;
    private TextView mSureSign;
    private CustomFullDialog customDialog;
    private ImageButton mDialogBack;
    private EditText mRefuseReason;
    private TextView mCancel;
    private TextView mSure;
    /**
     * Protected so subclasses can reach them; mDateAppointment is filled by setText and mSendLot
     * with the report-install flag name.
     */
    protected TextView mDateAppointment;
    protected TextView mSendLot;
    private TextView mOems;
    private TextView mModels;
    private TextView mDealer;
    private TextView mVinCode;

    @Override
    protected void injectComponent() {
        // Builds the component with this activity handed to ProspectEditModule, then injects the
        // @Inject field of this instance.
        DaggerProspectEditComponent.builder().appComponent(getAppComponent()).prospectEditModule(new ProspectEditModule(this)).build().inject(this);
    }

    @Override
    protected int bindLayout() {
        return R.layout.prospect_sure_layout;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView() {
        initAppBar("确认");
        mOrderNo = findViewById(R.id.tv_order_no);
        mOrderResult = findViewById(R.id.order_result);
        mOrderProcess = findViewById(R.id.order_process);
        mCarUser = findViewById(R.id.car_user);
        mCarUserPhone = findViewById(R.id.car_user_phone);
        mContactName = findViewById(R.id.contact_name);
        mContactPhone = findViewById(R.id.contact_phone);
        mInstallZoom = findViewById(R.id.install_zoom);
        mInstallAddress = findViewById(R.id.install_address);
        mInstallAddress.setOnClickListener(this);
        mRefuseOrder = findViewById(R.id.refuse_order);
        mRefuseOrder.setOnClickListener(this);
        mSureSign = findViewById(R.id.sure_sign);
        mSureSign.setOnClickListener(this);
        mDateAppointment = findViewById(R.id.date_appointment);
        mSendLot = findViewById(R.id.send_lot);
        mOems = findViewById(R.id.oems);
        mModels = findViewById(R.id.models);
        mDealer = findViewById(R.id.dealer);
        mVinCode = findViewById(R.id.vin_code);
    }

    @Override
    protected void initData() {
        super.initData();
        mAgendaItem = (AgendaItem) getIntent().getSerializableExtra("data");
        if (mAgendaItem != null) {
            mOrderNo.setText(mAgendaItem.getOrderNo());
            mOrderResult.setText(mAgendaItem.getOrderTypeName());
            mOrderProcess.setText(mAgendaItem.getFollowName() + "-" + mAgendaItem.getStepName());
            mCarUser.setText(mAgendaItem.getOwnerName());
            mCarUserPhone.setText(mAgendaItem.getOwnerPhone());
            mContactName.setText(mAgendaItem.getInstallContact());
            mContactPhone.setText(mAgendaItem.getInstallContactPhone());
            mInstallZoom.setText(mAgendaItem.getArea());
            mInstallAddress.setText(mAgendaItem.getInstallAddress());
            mOems.setText(mAgendaItem.getMfrName());
            mModels.setText(mAgendaItem.getAutoModelName());
            mDealer.setText(mAgendaItem.getDealerName());
            mVinCode.setText(mAgendaItem.getVinCode());
            // setText runs inside the null check, so it always sees a loaded order.
            setText();
            mSendLot.setText(mAgendaItem.getReportInstallFlgName());

            //如果勘察主管是自己，显示操作按钮；否则隐藏
            if (isRight()) {
                // For example, a stored USER_NO "U1" with inspect leader "U1" shows the bar; any
                // other leader, including null, hides it.
                findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.bottom_layout).setVisibility(View.GONE);
            }

        }
    }

    /**
     * equals is called on the stored value, so a null leader on the order yields false and hides
     * the actions.
     */
    protected boolean isRight(){
        return SPUtils.getInstance().getString("USER_NO").equals(mAgendaItem.getInspectLeaderUserNo());
    }

    protected void setText() {
        // Time and type are joined with two spaces, so "X" and "Y" show as "X  Y".
        mDateAppointment.setText(mAgendaItem.getInspectAppointTimeString() + "  " + mAgendaItem.getInspectAppointTypeString());
    }

    /**
     * Built once and then reused, so a reason typed before cancelling is still there the next
     * time; the isShowing check keeps show from being called on a dialog that is already visible.
     */
    private void showDialog() {
        if (customDialog == null) {
            customDialog = new CustomFullDialog(this);
            View inflate = getLayoutInflater().inflate(R.layout.refuse_dialog, null);
            mDialogBack = inflate.findViewById(R.id.dialog_back);
            mDialogBack.setOnClickListener(this);
            mRefuseReason = inflate.findViewById(R.id.refuse_reason);
            mCancel = inflate.findViewById(R.id.cancel);
            mSure = inflate.findViewById(R.id.sure);
            mCancel.setOnClickListener(this);
            mSure.setOnClickListener(this);
            customDialog.setContentView(inflate);
        }
        if (!customDialog.isShowing()) {
            customDialog.show();
        }
    }

    /**
     * Does nothing when the dialog was never built or is already hidden, so the cancel buttons and
     * onDestroy can call it freely.
     */
    private void disMiss() {
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }
    }


    @Override
    public void onClick(View view) {
        // Dialog ids and screen ids share one switch because showDialog registers this activity as
        // the listener for the dialog's buttons too.
        switch (view.getId()) {
            case R.id.dialog_back:
            case R.id.cancel:
                disMiss();
                break;
            case R.id.install_address:
                Bundle amap = new Bundle();
                amap.putDouble("lat", mAgendaItem.getLat());
                amap.putDouble("lon", mAgendaItem.getLon());
                amap.putString("zoom", mAgendaItem.getArea());
                amap.putString("address", mAgendaItem.getInstallAddress());
                startActivity(AMapActivity.class, amap);
                break;
            case R.id.refuse_order://拒签
                showDialog();
                break;
            case R.id.sure:
                // Trimmed first, so a reason of only spaces counts as empty and offer rejects it.
                offer(mRefuseReason.getText().toString().trim());
                break;
            case R.id.sure_sign://签收
                // Confirming needs no extra input on this screen; the request is sent straight
                // away.
                sign("01", null);
                break;
        }
    }

    /**
     * The reason is checked before the dialog is closed, so an empty one leaves it open; a valid
     * one closes it and sends status "02".
     */
    private void offer(String msg) {
        if (TextUtils.isEmpty(msg)) {//拒签原因必填
            ToastUtil.showToast("请输入拒签原因");
            return;
        }
        disMiss();
        sign("02", msg);
    }

    /**
     * Adds only the fields common to both outcomes, then leaves the rest, including the network
     * call, to setParams.
     */
    private void sign(String status, String remark) {
        HttpBody httpBody = new HttpBody();
        JsonObject json = new JsonObject();
        json.addProperty("orderNo", mAgendaItem.getOrderNo());
        json.addProperty("saveOrSubmit", "02");
        setParams(status, remark, httpBody, json);
    }

    protected void setParams(String status, String remark, HttpBody httpBody, JsonObject json) {
        json.addProperty("verifyStatus", status);
        // The two checks are independent: "02" clears the inspect leader to an empty string and
        // sets receiveStatus "03", and "01" records who confirmed and when; any other status adds
        // neither block.
        if (status.equals("02")) {//01是同意，02是拒绝
            json.addProperty("inspectLeaderUserNo", "");
            json.addProperty("receiveStatus", "03");
        }
        if ("01".equals(status)) {
            // Name and number come from SPUtils under USER_NAME and USER_NO, the same store that
            // isRight reads.
            json.addProperty("inspectSignUserName", SPUtils.getInstance().getString("USER_NAME"));
            json.addProperty("inspectSignUserNo", SPUtils.getInstance().getString("USER_NO"));
            json.addProperty("inspectSignTime", TimeUtils.getNowString());
        }
        // Null when confirming; the trimmed, non-empty reason when refusing.
        json.addProperty("remark", remark);//拒签原因
        json.addProperty("inspectFirstAppFlg", "01");
        // Both flags are fixed and sent on both paths; ProspectSignActivity sends a different
        // compareStepMatrix value.
        json.addProperty("compareStepMatrix", "0,0,0,0,1,0,0,0,0,0,0");
        // Closed again in success or error.
        showLoadingDialog();
        presenter.ProspectEdit(httpBody.build(json.toString()));
    }

    @Override
    public void success(Response<Object> objectResponse) {
        dismissLoadingDialog();
        ToastUtil.showToast("操作成功");
        finish();
    }

    @Override
    public void error(String error) {
        dismissLoadingDialog();
        ToastUtil.showToast(error);
    }

    @Override
    public void check(Response<CheckTypeBean> response) {

    }

    @Override
    public void getDetaillSuccess(Response<DetailBean> detailBeanResponse) {

    }

    @Override
    public void checkPileType(Response<CheckTypeBean> objectResponse) {

    }

    @Override
    public void onDestroy() {
        disMiss();
        super.onDestroy();
    }
}
