/*
 * Login screen typed on LoginPresent. success takes a raw, untyped Response and error takes a
 * message.
 */
package wxzd.com.maincostume.dagger.view;

import wxzd.com.maincostume.dagger.present.LoginPresent;
import wxzd.com.maincostume.global.Response;
import wxzd.com.maincostume.global.base.BaseView;

public interface LoginView extends BaseView<LoginPresent> {


    void success(Response response);

    void error(String str);
}
