/*
 * Base for the delivery screens, typed on DeliveryPresent. It declares only the shared error
 * callback.
 */
package wxzd.com.maincostume.dagger.view;

import wxzd.com.maincostume.dagger.present.DeliveryPresent;
import wxzd.com.maincostume.global.base.BaseView;

public interface DeliveryBaseView extends BaseView<DeliveryPresent> {

    void error(String str);

}
