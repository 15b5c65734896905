/*
 * Callbacks for the allot detail: the detail arrives as WarehousingDetailAllot in a Response, and
 * the feedback result as a boxed Boolean that may be null.
 */
package wxzd.com.maincostume.dagger.view;

import wxzd.com.maincostume.global.Response;
import wxzd.com.maincostume.model.WarehousingDetailAllot;

/**
 * 闲置管理-详情
 */

public interface WarehousingDetailAllotView extends WarehousingBaseView{
    void getDetailAllot(Response<WarehousingDetailAllot> response);
    void feedback(Boolean result);
    void error(String error);
}
