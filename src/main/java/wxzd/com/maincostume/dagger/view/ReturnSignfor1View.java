/*
 * Holds one result callback, which receives a ReturnSignSuccessBean in a Response after a normal
 * pile sign-off is posted.
 */
package wxzd.com.maincostume.dagger.view;

import wxzd.com.maincostume.global.Response;
import wxzd.com.maincostume.model.ReturnSignSuccessBean;

/**
 *  桩列表的View
 */

public interface ReturnSignfor1View extends ReturnBaseView {
    void error(String errror);
    void postSignPileNormal(Response<ReturnSignSuccessBean> response);
}
