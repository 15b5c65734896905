/*
 * Callbacks for the return list: a page arrives as a ReturnListBean in a Response, while the count
 * comes as an untyped Response<Object>.
 */
package wxzd.com.maincostume.dagger.view;

import wxzd.com.maincostume.global.Response;
import wxzd.com.maincostume.model.ReturnListBean;

/**
 *  退单列表的View
 */

public interface ReturnListView extends ReturnBaseView {
    void error(String errror);
    void getReturnList(Response<ReturnListBean> response);
    void getAppCount(Response<Object> response);
}
