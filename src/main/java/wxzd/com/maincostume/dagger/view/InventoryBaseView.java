/*
 * Base for the inventory screens, typed on InventoryPresent. Only the error callback is shared.
 */
package wxzd.com.maincostume.dagger.view;

import wxzd.com.maincostume.dagger.present.InventoryPresent;
import wxzd.com.maincostume.global.base.BaseView;

public interface InventoryBaseView extends BaseView<InventoryPresent> {

    void error(String str);

}
