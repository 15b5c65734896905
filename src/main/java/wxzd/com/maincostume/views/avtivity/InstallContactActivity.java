/*
 * Reuses the prospect contact screen for install appointments. It hides the send, install-confirm
 * and call-log sections, makes the install address tappable, shows the install appointment values
 * and submits them through presenter.installEdit. The inherited inspectAppointType and
 * inspectAppointTime fields hold the install type and any newly chosen date.
 */
package wxzd.com.maincostume.views.avtivity;

import android.text.TextUtils;
import android.view.View;

import com.google.gson.JsonObject;

import wxzd.com.maincostume.R;
import wxzd.com.maincostume.utils.HttpBody;
import wxzd.com.maincostume.utils.ToastUtil;

public class InstallContactActivity extends ProspectContactActivity {

    @Override
    protected void initView() {
        super.initView();
        findViewById(R.id.send_layout).setVisibility(View.GONE);
        findViewById(R.id.install_sure_layout).setVisibility(View.GONE);
        findViewById(R.id.ll_call_log).setVisibility(View.GONE);
        // The right arrow marks the address as tappable; clicks go to the inherited onClick
        // handling.
        mInstallAddress.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.right_arrow,0);
        mInstallAddress.setOnClickListener(this);
    }

    @Override
    protected void setText() {
        // Seeds the inherited type field with the stored install type, so toSign sends it
        // unchanged if the user picks none.
        inspectAppointType = mAgendaItem.getInstallAppointType();
        mDateAppointment.setText(mAgendaItem.getInstallAppointTimeString()+"  "+mAgendaItem.getInstallAppointTypeString());
    }

    @Override
    protected boolean checkTime() {
        // Returns false (check passed) when an install time is already stored or a new date was
        // picked. Returns true after a prompt when neither exists.
        if(!TextUtils.isEmpty(mAgendaItem.getInstallAppointTime()) || !TextUtils.isEmpty(inspectAppointTime)){
            return false;
        }
        ToastUtil.showToast("请选择预约日期");
        return true;
    }

    @Override
    protected boolean checkSend() {
        return false;
    }

    @Override
    protected boolean getChooseAddress() {
        return false;
    }

    @Override
    protected void toSign(HttpBody httpBody, JsonObject result) {
        result.addProperty("orderNo", mAgendaItem.getOrderNo());
        result.addProperty("saveOrSubmit", "02");
        result.addProperty("installAppointType", inspectAppointType);
        // Keeps the stored install time when no new date was picked. Otherwise a picked date D is
        // sent as D followed by " 00:00:00".
        result.addProperty("installAppointTime", TextUtils.isEmpty(inspectAppointTime)?mAgendaItem.getInstallAppointTime():inspectAppointTime + " 00:00:00");
        result.addProperty("compareStepMatrix", "1,1,0,0,0,0,0,0,0,0,0");
        showLoadingDialog();
        presenter.installEdit(httpBody.build(result.toString()));
    }
}
