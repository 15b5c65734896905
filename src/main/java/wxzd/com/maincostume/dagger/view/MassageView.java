/*
 * Message screen typed on MassagePresent. success receives a Response of BaseData wrapping
 * MassageItem entries, and error receives a message.
 */
package wxzd.com.maincostume.dagger.view;

import wxzd.com.maincostume.dagger.present.MassagePresent;
import wxzd.com.maincostume.global.Response;
import wxzd.com.maincostume.global.base.BaseView;
import wxzd.com.maincostume.model.BaseData;
import wxzd.com.maincostume.model.MassageItem;

public interface MassageView extends BaseView<MassagePresent> {

    void success(Response<BaseData<MassageItem>> response);

    void error(String str);
}
