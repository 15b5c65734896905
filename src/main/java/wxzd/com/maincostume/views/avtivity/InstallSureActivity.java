/*
 * Install version of the order-confirmation screen: it supplies appointment text, the leader check
 * and the submit fields to ProspectSureActivity's hooks.
 */
package wxzd.com.maincostume.views.avtivity;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;

import wxzd.com.maincostume.utils.HttpBody;

public class InstallSureActivity extends ProspectSureActivity {
    @Override
    protected void setText() {
        mDateAppointment.setText(mAgendaItem.getInstallAppointTimeString() + "  " + mAgendaItem.getInstallAppointTypeString());
    }

    @Override
    protected boolean isRight() {

        // True only when the stored USER_NO equals the order's install leader number.
        return SPUtils.getInstance().getString("USER_NO").equals(mAgendaItem.getInstallLeaderUserNo());
    }

    @Override
    protected void setParams(String type, String stringAddress, HttpBody mHttpBody, JsonObject mJsonObject) {
        mJsonObject.addProperty("verifyStatus", type);
        mJsonObject.addProperty("remark", stringAddress);
        mJsonObject.addProperty("compareStepMatrix", "1,0,0,1,0,0,0,0,0,0,0");
        // Type "02" also clears the leader and sets receiveStatus "03"; other types send only the
        // common fields.
        if (type.equals("02")){
            mJsonObject.addProperty("installLeaderUserNo", "");
            mJsonObject.addProperty("receiveStatus","03");
        }
        mJsonObject.addProperty("installFirstAppFlg", "01");
        // The request is sent here, so this hook both fills and submits the body.
        showLoadingDialog();
        presenter.installEdit(mHttpBody.build(mJsonObject.toString()));
    }
}
