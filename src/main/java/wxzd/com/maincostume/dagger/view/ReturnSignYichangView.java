/*
 * Holds one result callback, which receives grouped apply data as a plain list of ReturnPileBean,
 * plus the inherited error.
 */
package wxzd.com.maincostume.dagger.view;

import java.util.List;

import wxzd.com.maincostume.model.ReturnPileBean;

public interface ReturnSignYichangView extends ReturnBaseView {
     void error(String error);
     void getAppReturnApplyGroup(List<ReturnPileBean> response);
}
