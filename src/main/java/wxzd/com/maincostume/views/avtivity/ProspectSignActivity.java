/*
 * Shows one work order passed in as the "data" extra and lets the user either sign for it, after
 * choosing a receiving warehouse, or refuse it with a written reason. initView binds the views and
 * click listeners, initData fills them from the AgendaItem, and onClick routes every tap: the
 * address opens a map screen, the call-log row opens call history, and the warehouse row opens a
 * picker whose answer arrives in onActivityResult. Signing and refusing both end in sign, which
 * builds one JSON body and hands it to the presenter. success or error then closes the loading
 * dialog, and only success closes the screen.
 */
package wxzd.com.maincostume.views.avtivity;

import android.content.Intent;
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

public class ProspectSignActivity extends BaseActivity<ProspectEditPresent> implements View.OnClickListener, ProspectEditView {

    /**
     * Order read from the "data" extra in initData; the click handlers and sign read it directly,
     * so they assume that extra was supplied.
     */
    protected AgendaItem mAgendaItem;
    /**
     * Filled through ProspectSignActivity_MembersInjector when injectComponent runs; sign sends
     * its request through presenter rather than this field.
     */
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
    /**
     * Refusal dialog, built lazily by showDialog and kept for the life of the activity, so text
     * typed into refuse_reason earlier is still there when the dialog is reopened.
     */
    private CustomFullDialog customDialog;
    private ImageButton mDialogBack;
    private EditText mRefuseReason;
    private TextView mCancel;
    private TextView mSure;
    private TextView mOems;
    private TextView mModels;
    private TextView mDealer;
    private TextView mVinCode;
    private TextView callLog;
    private TextView mTvDeport;//收货仓库
    /**
     * Warehouse number and name chosen in DeportActivity; both start empty and are set only in
     * onActivityResult, and an empty number blocks signing in sign.
     */
    private String mDeportNo = "";
    private String mDeportName = "";

    @Override
    protected void injectComponent() {
        // Builds the component with this activity handed to ProspectEditModule, then injects the
        // @Inject field of this instance.
        DaggerProspectEditComponent.builder().appComponent(getAppComponent()).prospectEditModule(new ProspectEditModule(this)).build().inject(this);
    }

    @Override
    protected int bindLayout() {
        return R.layout.sign_layout;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView() {
        initAppBar("签收");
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
        callLog = findViewById(R.id.tv_call_log);
        callLog.setOnClickListener(this);
        mOems = findViewById(R.id.oems);
        mModels = findViewById(R.id.models);
        mDealer = findViewById(R.id.dealer);
        mVinCode = findViewById(R.id.vin_code);
        mTvDeport = findViewById(R.id.tv_deport);
        // Tapping the warehouse row opens the picker; its answer comes back in onActivityResult
        // under request code 110.
        mTvDeport.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // If the extra is absent, nothing below is filled in and mAgendaItem stays null.
        mAgendaItem = (AgendaItem) getIntent().getSerializableExtra("data");
        if (mAgendaItem != null) {
            mOrderNo.setText(mAgendaItem.getOrderNo());
            mOrderResult.setText(mAgendaItem.getOrderTypeName());
            // Follow name and step name are joined with a hyphen, so "A" and "B" show as "A-B".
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
        }

    }

    /**
     * Only the first call inflates refuse_dialog and wires its back, cancel and sure buttons to
     * this activity's onClick; later calls just show the same dialog again.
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
        customDialog.show();
    }

    /**
     * Does nothing when the dialog was never built or is already hidden, so the cancel buttons and
     * onDestroy can call it unconditionally.
     */
    private void disMiss() {
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }
    }


    @Override
    public void onClick(View view) {
        // Screen ids and dialog ids share one switch because showDialog registers this activity as
        // the listener for the dialog's buttons as well.
        switch (view.getId()) {
            case R.id.dialog_back:
            case R.id.cancel:
                disMiss();
                break;
            case R.id.install_address:
                // Hands coordinates, area and address to AMapActivity under the keys lat, lon,
                // zoom and address.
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
                // The reason is trimmed first, so a reason of only spaces becomes "" and offer
                // rejects it.
                offer(mRefuseReason.getText().toString().trim());
                break;
            case R.id.sure_sign://签收
                // Status "01" with no remark; sign then insists on a chosen warehouse before
                // sending.
                sign("01", null);
                break;
            case R.id.tv_call_log:
                Bundle callBundle = new Bundle();
                callBundle.putString("orderNo", mAgendaItem.orderNo);
                callBundle.putString("stepMatrixEdit", mAgendaItem.stepMatrix);
                startActivity(CallLogActivity.class, callBundle);
                break;
            case R.id.tv_deport:
                Bundle deportBundle = new Bundle();
                deportBundle.putString("supplierNo", mAgendaItem.supplierNo);
                // Request code 110 must match the check in onActivityResult, or the chosen
                // warehouse is ignored.
                startActivityForResult(DeportActivity.class, deportBundle, 110);
                break;
        }
    }

    /**
     * 签收
     */
    protected void sign(String status, String remark) {
        // Shared by signing ("01") and refusing ("02"): common fields go in first, and the
        // receiver and warehouse fields are added only for "01".
        HttpBody httpBody = new HttpBody();
        JsonObject json = new JsonObject();
        json.addProperty("orderNo", mAgendaItem.getOrderNo());
        json.addProperty("saveOrSubmit", "02");
        json.addProperty("verifyStatus", status);
        // The supplier receive time is stamped on every call, refusals included, using
        // TimeUtils.getNowString.
        json.addProperty("supplierReceiveTime", TimeUtils.getNowString());//供应商货物签收时间
        // The warehouse check sits before showLoadingDialog, so tapping sign with no warehouse
        // chosen only shows a toast and sends nothing.
        if ("01".equals(status)) {
            if (mDeportNo.isEmpty()) {
                ToastUtil.showToast("请先选择收货仓库");
                return;
            }
            // Receiver identity comes from the values stored in SPUtils under USER_NO and
            // USER_NAME.
            json.addProperty("receiveUserNo", SPUtils.getInstance().getString("USER_NO"));
            json.addProperty("receiveUserName", SPUtils.getInstance().getString("USER_NAME"));
            json.addProperty("receiveTime", TimeUtils.getNowString());
            json.addProperty("supplierRepertoryNo", mDeportNo);
            json.addProperty("supplierRepertoryName", mDeportName);
        }
        // On the sign path remark is null; on the refuse path it is the trimmed, non-empty reason.
        json.addProperty("remark", remark);//拒签原因
        // A fixed value sent unchanged on both paths; ProspectSureActivity sends a different fixed
        // value under the same key.
        json.addProperty("compareStepMatrix", "0,1,0,0,0,0,0,0,0,0,0");
        // Opened only after every check has passed; success and error are where it is closed
        // again.
        showLoadingDialog();
        presenter.ProspectEdit(httpBody.build(json.toString()));
    }

    /**
     * The reason is checked before the dialog is closed, so an empty reason leaves the dialog open
     * for correction; a valid one closes it and sends status "02", which skips the warehouse
     * check.
     */
    private void offer(String msg) {
        if (TextUtils.isEmpty(msg)) {//拒签原因必填
            ToastUtil.showToast("请输入拒签原因");
            return;
        }
        disMiss();
        sign("02", msg);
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

    /**
     * Required by ProspectEditView; this screen has no use for it and leaves it empty, like
     * getDetaillSuccess and checkPileType.
     */
    @Override
    public void check(Response<CheckTypeBean> response) {

    }

    @Override
    public void getDetaillSuccess(Response<DetailBean> detailBeanResponse) {

    }

    @Override
    public void onDestroy() {
        // Dismissed before super.onDestroy so the dialog window is not left attached to a
        // destroyed activity.
        disMiss();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 110 with result code 1027 is accepted; other results, or a null intent,
        // keep the previous selection and label.
        if (requestCode == 110 && resultCode == 1027) {
            if (data != null) {
                mDeportName = data.getStringExtra("name");
                mDeportNo = data.getStringExtra("no");
                mTvDeport.setText(mDeportName);
            }
        }
    }

    @Override
    public void checkPileType(Response<CheckTypeBean> objectResponse) {

    }
}
