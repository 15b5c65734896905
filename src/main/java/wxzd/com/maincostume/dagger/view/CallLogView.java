/*
 * Call log screen built on ProspectEditView, with added callbacks for the fetched call item and
 * for a call being added.
 */
package wxzd.com.maincostume.dagger.view;

import wxzd.com.maincostume.global.Response;
import wxzd.com.maincostume.model.CallItemBean;

public interface CallLogView extends ProspectEditView {

    void getCallSuccess(Response<CallItemBean> response);

    void addCall(Response<Object> response);

}
