/*
 * Callbacks for sign-off pile types: two find-all results with identical shape, a Response holding
 * a list, differing only in whether items are ReturnSignAddTypeBean or ReturnSignAddTypeBean1.
 */
package wxzd.com.maincostume.dagger.view;

import java.util.List;

import wxzd.com.maincostume.global.Response;
import wxzd.com.maincostume.model.ReturnSignAddTypeBean;
import wxzd.com.maincostume.model.ReturnSignAddTypeBean1;

public interface ReturnSignforPileView extends ReturnBaseView {
     void error(String error);
     void getReturnFindall(Response<List<ReturnSignAddTypeBean>> response);

     void getReturnFindall1(Response<List<ReturnSignAddTypeBean1>> response);
}
