/*
 * Each of the three actions builds a JSON body with the order number and saveOrSubmit "02",
 * records which action ran in a shared flag, and sends it through the presenter's edit request.
 * The reply lands in success. A restart opens the next screen before this one closes, and the
 * other actions just close it. Errors leave the screen open with a toast. Subclasses reuse the
 * flow by overriding the protected title, field, request and navigation hooks.
 */
package wxzd.com.maincostume.views.avtivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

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

/**
 * Screen for an order whose survey hit an exception. It can restart the survey, resume the
 * process, or refuse the order with a reason typed in a dialog. Protected hooks let subclasses change the
 * title, the extra fields, the requests and the next screen.
 */
public class ProspectExceptionActivity extends BaseActivity<ProspectEditPresent> implements View.OnClickListener, ProspectEditView {
    /**
     * Protected so subclasses can read the passed order in their overridden hooks; it is null if
     * the intent carried no "data" extra.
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
    private TextView mInstallAddress;
    protected TextView mDateAppointment;
    protected TextView mConstructor;
    protected EditText mRemark;
    private TextView mOrderBack;
    private TextView mReappointment;
    private TextView mRecoverProcess;
    /**
     * True only for the restart request, so success knows whether to open the next screen.
     */
    protected boolean reappiontOrRecover;
    /**
     * Created on the first refuse click together with its inflated content, then reused.
     */
    private CustomFullDialog customDialog;
    private ImageButton mDialogBack;
    private EditText mRefuseReason;
    private TextView mCancel;
    private TextView mSure;
    @Inject
    ProspectEditPresent mProspectEditPresent;

    @Override
    protected void injectComponent() {
        DaggerProspectEditComponent.builder().appComponent(getAppComponent())
                .prospectEditModule(new ProspectEditModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected int bindLayout() {
        return R.layout.prospect_exception_layout;
    }

    /**
     * The title comes from an overridable hook, so a subclass changes the app bar without
     * overriding this method.
     */
    @Override
    protected void initView() {
        initAppBar(getTitleString());
        mOrderNo = (TextView) findViewById(R.id.order_no);
        mOrderResult = (TextView) findViewById(R.id.order_result);
        mOrderProcess = (TextView) findViewById(R.id.order_process);
        mCarUser = (TextView) findViewById(R.id.car_user);
        mCarUserPhone = (TextView) findViewById(R.id.car_user_phone);
        mContactName = (TextView) findViewById(R.id.contact_name);
        mContactPhone = (TextView) findViewById(R.id.contact_phone);
        mInstallZoom = (TextView) findViewById(R.id.install_zoom);
        mInstallAddress = (TextView) findViewById(R.id.install_address);
        mInstallAddress.setOnClickListener(this);
        mDateAppointment = (TextView) findViewById(R.id.date_appointment);
        mConstructor = (TextView) findViewById(R.id.constructor);
        mRemark = (EditText) findViewById(R.id.remark);
        mOrderBack = (TextView) findViewById(R.id.order_back);
        mOrderBack.setOnClickListener(this);
        mReappointment = (TextView) findViewById(R.id.reappointment);
        mReappointment.setOnClickListener(this);
        mRecoverProcess = (TextView) findViewById(R.id.recover_process);
        mRecoverProcess.setOnClickListener(this);

    }

    /**
     * setText runs only when an order was passed, so overrides of that hook may assume mAgendaItem
     * is not null.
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
            setText();
        }
    }

    /**
     * Fills the fields that differ between this screen and its subclasses: appointment time and
     * type, survey leader and conclusion remark.
     */
    protected void setText() {
        mDateAppointment.setText(mAgendaItem.getInspectAppointTimeString() + "  " + mAgendaItem.getInspectAppointTypeString());
        mConstructor.setText(mAgendaItem.getInspectLeaderUserName());
        mRemark.setText(mAgendaItem.getInspectConclusionRemark());
    }

    public String getTitleString() {
        return "勘察异常-重新勘察";
    }

    @Override
    protected void setListener() {

    }

    /**
     * Wires the dialog's back, cancel and confirm buttons to this activity's onClick, so one
     * switch handles both screen and dialog clicks.
     */
    private void showDialog() {
        if (customDialog == null) {
            customDialog = new CustomFullDialog(this);
            View inflate = getLayoutInflater().inflate(R.layout.back_reason_dialog, null);
            mDialogBack = (ImageButton) inflate.findViewById(R.id.dialog_back);
            mDialogBack.setOnClickListener(this);
            mRefuseReason = (EditText) inflate.findViewById(R.id.refuse_reason);
            mCancel = (TextView) inflate.findViewById(R.id.cancel);
            mSure = (TextView) inflate.findViewById(R.id.sure);
            mCancel.setOnClickListener(this);
            mSure.setOnClickListener(this);
            customDialog.setContentView(inflate);
        }
        customDialog.show();
    }

    private void disMiss() {
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }
    }

    /**
     * Clicks from the screen and from the refuse dialog are dispatched by view id here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_back:
                showDialog();
                break;
            case R.id.dialog_back:
            case R.id.cancel:
                disMiss();
                break;
            case R.id.reappointment:
                reappoiont();
                break;
            case R.id.recover_process:
                recover();
                break;
            // The reason is trimmed first, so text made only of spaces counts as empty.
            case R.id.sure:
                offer(mRefuseReason.getText().toString().trim());
                break;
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
     * Sends conditions "02" to resume the process, then clears the flag so success only closes the
     * screen.
     */
    protected void recover() {
        HttpBody body = new HttpBody();
        JsonObject object = new JsonObject();
        object.addProperty("orderNo", mAgendaItem.getOrderNo());
        object.addProperty("saveOrSubmit", "02");
        object.addProperty("conditions", "02");
        showLoadingDialog();
        reappiontOrRecover = false;
        presenter.ProspectEdit(body.build(object.toString()));
    }

    /**
     * Sends conditions "01" with restartInspect "Y" and a fixed step matrix; the flag is set so
     * success also opens the contact screen.
     */
    protected void reappoiont() {
        HttpBody body = new HttpBody();
        JsonObject object = new JsonObject();
        object.addProperty("orderNo", mAgendaItem.getOrderNo());
        object.addProperty("saveOrSubmit", "02");
        object.addProperty("conditions", "01");
        object.addProperty("restartInspect", "Y");
        object.addProperty("compareStepMatrix", "3,1,0,0,0,0,0,0,0,0,0");
        showLoadingDialog();
        reappiontOrRecover = true;
        presenter.ProspectEdit(body.build(object.toString()));
    }

    /**
     * With an empty reason it shows a toast and returns, leaving the dialog open and sending
     * nothing. Otherwise it closes the dialog and sends verifyStatus "02" with the reason as
     * remark.
     */
    private void offer(String trim) {
        if (TextUtils.isEmpty(trim)) {
            ToastUtil.showToast("请填写不安装原因");
            return;
        }
        disMiss();
        HttpBody body = new HttpBody();
        JsonObject object = new JsonObject();
        object.addProperty("orderNo", mAgendaItem.getOrderNo());
        object.addProperty("saveOrSubmit", "02");
        object.addProperty("verifyStatus", "02");
        object.addProperty("remark", trim);
        showLoadingDialog();
        reappiontOrRecover = false;
        presenter.ProspectEdit(body.build(object.toString()));
    }

    /**
     * The flag set by the last action sent decides the outcome; every path closes this screen.
     */
    @Override
    public void success(Response<Object> objectResponse) {
        dismissLoadingDialog();
        if (reappiontOrRecover) {
            goTo();
            finish();
        } else {
            finish();
        }

    }

    /**
     * Passes the current order on to the contact screen; subclasses override this to choose
     * another destination.
     */
    protected void goTo() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", mAgendaItem);
        startActivity(ProspectContactActivity.class, bundle);
    }

    /**
     * Keeps the screen open so the user can retry the same action.
     */
    @Override
    public void error(String msg) {
        dismissLoadingDialog();
        ToastUtil.showToast(msg);
    }

    /**
     * This screen makes no type checks or detail requests, so these callbacks do nothing.
     */
    @Override
    public void check(Response<CheckTypeBean> typeBean) {

    }

    @Override
    public void checkPileType(Response<CheckTypeBean> typeBean) {

    }

    @Override
    public void getDetaillSuccess(Response<DetailBean> detailBeanResponse) {

    }
}
