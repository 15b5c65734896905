/*
 * Callbacks for return express data: one receives the express list bean, the other a list of
 * ReturnExpressBean, and neither is wrapped in Response.
 */
package wxzd.com.maincostume.dagger.view;

import java.util.List;

import wxzd.com.maincostume.model.ReturnExpressBean;
import wxzd.com.maincostume.model.ReturnExpressListBean;

/**
 * 退单快递
 */

public interface ReturnExpressView extends ReturnBaseView {
    void error(String error);
    void getExpressList(ReturnExpressListBean bean);
    void getExpressNo(List<ReturnExpressBean> bean);
}
