package wxzd.com.maincostume.dagger.view;

import wxzd.com.maincostume.dagger.present.ReturnPresent;
import wxzd.com.maincostume.global.base.BaseView;

/**
 * 基类
 */

public interface ReturnBaseView extends BaseView<ReturnPresent> {
    /**
     * 错误
     * @param error
     */
    void error(String error);
}
