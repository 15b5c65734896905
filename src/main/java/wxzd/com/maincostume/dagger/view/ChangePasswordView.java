/*
 * Password change screen typed on ChangePasswordPresent. success takes a raw, untyped Response and
 * error takes a message.
 */
package wxzd.com.maincostume.dagger.view;

import wxzd.com.maincostume.dagger.present.ChangePasswordPresent;
import wxzd.com.maincostume.global.Response;
import wxzd.com.maincostume.global.base.BaseView;

public interface ChangePasswordView extends BaseView<ChangePasswordPresent> {


    void success(Response response);

    void error(String str);
}
