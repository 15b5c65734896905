/*
 * Callbacks for sign-off: the list arrives as a ReturnListBean and the counts as a
 * ReturnSignforBean, each in a Response.
 */
package wxzd.com.maincostume.dagger.view;

import wxzd.com.maincostume.global.Response;
import wxzd.com.maincostume.model.ReturnListBean;
import wxzd.com.maincostume.model.ReturnSignforBean;

/**
 * 签收单 签收
 */

public interface ReturnSignforView extends ReturnBaseView {
     void error(String error);
     void getReturnList1(Response<ReturnListBean> response);
     void getSignCount(Response<ReturnSignforBean> response);

     /**
      * Both post callbacks carry an untyped Response<Object>, so any payload has to be read
      * without a bean type.
      */
     void postSignReturn(Response<Object> response);  //电网签收
     void postSignData(Response<Object> response);
}
