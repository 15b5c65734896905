/*
 * Callbacks for the second sign-off screen; the detail arrives as a ReturnPileBean1, the find-all
 * lists as Responses, and the apply-sign result as untyped Object without a Response wrapper.
 */
package wxzd.com.maincostume.dagger.view;

import java.util.List;

import wxzd.com.maincostume.global.Response;
import wxzd.com.maincostume.model.ReturnPileBean1;
import wxzd.com.maincostume.model.ReturnSignAddTypeBean;
import wxzd.com.maincostume.model.ReturnSignAddTypeBean1;

/**
 * 签收单
 *
 * 第二个界面
 */

public interface ReturnSignforList2View extends ReturnBaseView {
     void error(String error);
     void getReturnSignCreateDetailList1(Response<ReturnPileBean1> response);
     void getReturnListFindall(Response<List<ReturnSignAddTypeBean>> response);
    /**
     * Same callback as getReturnListFindall but carries ReturnSignAddTypeBean1 items instead of
     * ReturnSignAddTypeBean.
     */
    void getReturnListFindall1(Response<List<ReturnSignAddTypeBean1>> response);
     void postReturnApplySign(Object response);
}
