/*
 * Root of the warehousing callbacks: it ties them to WarehousingPresent through BaseView and
 * declares the shared error(String).
 */
package wxzd.com.maincostume.dagger.view;

import wxzd.com.maincostume.dagger.present.WarehousingPresent;
import wxzd.com.maincostume.global.base.BaseView;

/**
 * 闲置管理
 */

public interface WarehousingBaseView extends BaseView<WarehousingPresent>{
    void error(String error);
}
