/*
 * Callbacks for the return detail screen; the list and type results come in pairs whose "1" forms
 * differ only in the bean carried, and two callbacks report post results as untyped
 * Response<Object>.
 */
package wxzd.com.maincostume.dagger.view;

import java.util.List;

import wxzd.com.maincostume.global.Response;
import wxzd.com.maincostume.model.ReturnAdd1Bean;
import wxzd.com.maincostume.model.ReturnAddBean;
import wxzd.com.maincostume.model.ReturnPileBean;
import wxzd.com.maincostume.model.ReturnPileBean1;

/**
 * 电网列表的View
 */

public interface ReturnDetailView extends ReturnBaseView {
    void error(String errror);
    void getReturnDetailList(Response<List<ReturnPileBean>> response);

    /**
     * Carries a single ReturnPileBean1 rather than the list of ReturnPileBean that
     * getReturnDetailList receives.
     */
    void getReturnDetailList1(Response<ReturnPileBean1> response);
    void getReturnTypeList(Response<ReturnAddBean> response);

    /**
     * Same callback as getReturnTypeList except that it carries ReturnAdd1Bean instead of
     * ReturnAddBean.
     */
    void getReturnTypeList1(Response<ReturnAdd1Bean> response);

    void postPillarData(Response<Object> response);
    void postReturnCommit(Response<Object> response);  //电网签收提交退单
}
