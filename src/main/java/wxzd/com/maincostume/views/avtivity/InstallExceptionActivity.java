/*
 * Adapts the exception screen from ProspectExceptionActivity to installation orders. Its overrides
 * send the recover and re-appoint requests through installEdit, show install appointment data,
 * open the install contact screen and supply the title.
 */
package wxzd.com.maincostume.views.avtivity;

import android.os.Bundle;

import com.google.gson.JsonObject;

import wxzd.com.maincostume.utils.HttpBody;

public class InstallExceptionActivity extends ProspectExceptionActivity {

    @Override
    protected void recover() {
        HttpBody mHttpBody = new HttpBody();
        JsonObject mJsonObject = new JsonObject();
        mJsonObject.addProperty("orderNo", mAgendaItem.getOrderNo());
        mJsonObject.addProperty("saveOrSubmit", "02");
        mJsonObject.addProperty("conditions", "02");
        showLoadingDialog();
        reappiontOrRecover=false;
        presenter.installEdit(mHttpBody.build(mJsonObject.toString()));
    }

    @Override
    protected void reappoiont() {
        HttpBody mHttpBody = new HttpBody();
        JsonObject mJsonObject = new JsonObject();
        mJsonObject.addProperty("orderNo" , mAgendaItem.getOrderNo());
        mJsonObject.addProperty("saveOrSubmit" , "02");
        mJsonObject.addProperty("conditions" ,"01");
        mJsonObject.addProperty("restartInstall" , "Y");
        mJsonObject.addProperty("compareStepMatrix" , "3,0,1,0,0,0,0,0,0,0,0");
        showLoadingDialog();
        reappiontOrRecover=true;
        presenter.installEdit(mHttpBody.build(mJsonObject.toString()));

    }

    @Override
    protected void goTo() {
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("data",mAgendaItem);
        startActivity(InstallContactActivity.class,mBundle);
    }

    @Override
    protected void setText() {
        mDateAppointment.setText(mAgendaItem.getInstallAppointTimeString()+ "  " + mAgendaItem.getInstallAppointTypeString());
        mConstructor.setText(mAgendaItem.getInstallLeaderUserName());
        mRemark.setText(mAgendaItem.installRemark);
    }

    @Override
    public String getTitleString() {
        return "安装异常-重新安装";
    }
}
