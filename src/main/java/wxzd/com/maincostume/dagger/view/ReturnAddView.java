package wxzd.com.maincostume.dagger.view;

import wxzd.com.maincostume.model.ReturnErpBean;
import wxzd.com.maincostume.model.ReturnPile2Bean;

/**
 * 添加退单 Model中的某个数据更改，展示该View的UI就立即更改
 */

public interface ReturnAddView extends ReturnBaseView {
    /**
     * 错误
     * @param error
     */
    @Override
    void error(String error);
    /**
     * 获取返石退桩
     * @param bean
     */
    void getReturnPile(ReturnPile2Bean bean);
    /**
     * 获取erp
     * @param bean
     */
    void getErpPageList(ReturnErpBean bean);

}
