/*
 * Common base for the allot screens, typed on AllotPresent. It declares only the shared error
 * callback, so reporting a failure needs no cast.
 */
package wxzd.com.maincostume.dagger.view;

import wxzd.com.maincostume.dagger.present.AllotPresent;
import wxzd.com.maincostume.global.base.BaseView;

public interface AllotBaseView extends BaseView<AllotPresent> {

    void error(String str);

}
