/*
 * Callbacks for adding a return at grid sign-off; the two type-list callbacks match those in
 * ReturnDetailView and differ only in carrying ReturnAddBean or ReturnAdd1Bean.
 */
package wxzd.com.maincostume.dagger.view;

import wxzd.com.maincostume.global.Response;
import wxzd.com.maincostume.model.ReturnAdd1Bean;
import wxzd.com.maincostume.model.ReturnAddBean;

/**
 * 退单添加 电网签收
 */
public interface ReturnLizhuView extends ReturnBaseView {
    void error(String error);
    void getReturnTypeList(Response<ReturnAddBean> response);

    void getReturnTypeList1(Response<ReturnAdd1Bean> response);
}
