/*
 * Allot list screen: receives one page as a Response of AllotListBean, plus the inherited error
 * callback.
 */
package wxzd.com.maincostume.dagger.view;

import wxzd.com.maincostume.global.Response;
import wxzd.com.maincostume.model.AllotListBean;

public interface AllotView extends AllotBaseView {

    void error(String str);

    void getList(Response<AllotListBean> response);

}
