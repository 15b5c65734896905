/*
 * Install sign-in: sign submits the given verify status through installEdit, with the address text
 * as its remark.
 */
package wxzd.com.maincostume.views.avtivity;

import com.google.gson.JsonObject;

import wxzd.com.maincostume.utils.HttpBody;

/**
 * Describe:安装签到
 */
public class InstallSignActivity extends ProspectSignActivity {

    @Override
    protected void sign(String type, String stringAddress) {
        // saveOrSubmit is "02"; type and stringAddress go into the body unchanged.
        HttpBody mHttpBody = new HttpBody();
        JsonObject mJsonObject = new JsonObject();
        mJsonObject.addProperty("orderNo", mAgendaItem.getOrderNo());
        mJsonObject.addProperty("saveOrSubmit", "02");
        mJsonObject.addProperty("verifyStatus", type);
        mJsonObject.addProperty("remark", stringAddress);
        showLoadingDialog();
        presenter.installEdit(mHttpBody.build(mJsonObject.toString()));
    }
}
