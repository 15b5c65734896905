/*
 * Profile screen typed on MyPresent: receives a UserInfo reply, an update confirmation as
 * Response<Object>, and error messages.
 */
package wxzd.com.maincostume.dagger.view;

import wxzd.com.maincostume.dagger.present.MyPresent;
import wxzd.com.maincostume.global.Response;
import wxzd.com.maincostume.global.base.BaseView;
import wxzd.com.maincostume.model.UserInfo;

public interface MyView extends BaseView<MyPresent> {


    void success(Response<UserInfo> response);

    void error(String str);

    void updatesuccess(Response<Object> response);
}
