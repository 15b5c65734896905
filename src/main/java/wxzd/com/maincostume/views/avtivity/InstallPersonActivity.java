/*
 * Install version of the crew-assignment screen: it supplies install-specific request fields to
 * hooks from ProspectPersonActivity, and its setParams also submits the request.
 */
package wxzd.com.maincostume.views.avtivity;

import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.JsonObject;

import wxzd.com.maincostume.utils.HttpBody;

public class InstallPersonActivity extends ProspectPersonActivity {

    @Override
    protected void setPersonParams(HttpBody mHttpBody){
        mHttpBody.addParams("supplierNo", mAgendaItem.getSupplierNo());
        mHttpBody.addParams("orderProcess", "02");
        mHttpBody.addParams("appointTime", mAgendaItem.getInstallAppointTime());
        mHttpBody.addParams("corpNo", "CORP1560154054723");

    }

    @Override
    protected void setText(){
        mDateAppointment.setText(mAgendaItem.getInstallAppointTimeString()+ "  " + mAgendaItem.getInstallAppointTypeString());

    }

    @Override
    protected void setParams(HttpBody mHttpBody,JsonObject mJsonObject){
        mJsonObject.addProperty("installLeaderUserNo", mDirectorPerson.getUserNo());
        mJsonObject.addProperty("installLeaderUserName", mDirectorPerson.getUserName());
        mJsonObject.addProperty("installUserNos", mConstructorNos);
        mJsonObject.addProperty("installSendworkTime", TimeUtils.getNowString());
        mJsonObject.addProperty("compareStepMatrix", "1,0,1,0,0,0,0,0,0,0,0");
        showLoadingDialog();
        presenter.installEdit(mHttpBody.build(mJsonObject.toString()));
    }
}
