/*
 * Callbacks for shipping data: they receive a ReturnFahuoBean, a ReturnWuliuBean and an untyped
 * post result, and none is wrapped in Response.
 */
package wxzd.com.maincostume.dagger.view;

import wxzd.com.maincostume.model.ReturnFahuoBean;
import wxzd.com.maincostume.model.ReturnWuliuBean;

/**
 * 信息发货
 */

public interface ReturnFahuoView extends ReturnBaseView {
    void error(String error);
    void getReturnFahuo(ReturnFahuoBean bean);
    void getReturnWuliu(ReturnWuliuBean bean);
    void postWuliuData(Object bean);
}
