/*
 * Callbacks for creating a sign-off apply: piles arrive as a plain list of ReturnPileBean, the
 * apply as a ReturnSignCreate, and the submit result as untyped Object.
 */
package wxzd.com.maincostume.dagger.view;

import java.util.List;

import wxzd.com.maincostume.model.ReturnPileBean;
import wxzd.com.maincostume.model.ReturnSignCreate;

/**
 * 创建签收申请View
 */
public interface ReturnSignCreateView extends ReturnBaseView {
     void error(String error);
     void getAppPilePage2(List<ReturnPileBean> list);
     void postSubmitApply(Object response);
     void getReturnApply(ReturnSignCreate response);
}
