/*
 * Declares the injector for the six warehousing screens. The builder needs a WarehousingModule and
 * an AppComponent, and the module turns the AppComponent's Retrofit and HttpManager into the
 * presenter these screens use.
 */
package wxzd.com.maincostume.dagger.component;

import dagger.Component;

import wxzd.com.maincostume.dagger.module.WarehousingModule;
import wxzd.com.maincostume.global.AppComponent;
import wxzd.com.maincostume.global.base.PerActivity;
import wxzd.com.maincostume.views.avtivity.WarehousingActivity;
import wxzd.com.maincostume.views.avtivity.WarehousingDetailActivity;
import wxzd.com.maincostume.views.avtivity.WarehousingDetailAllotActivity;
import wxzd.com.maincostume.views.avtivity.WarehousingPileActivity;
import wxzd.com.maincostume.views.avtivity.WarehousingPillarActivity;
import wxzd.com.maincostume.views.avtivity.WarehousingPillarAllotActivity;

@PerActivity
@Component(
  dependencies = AppComponent.class
  , modules = WarehousingModule.class
)
public interface WarehousingComponent {

    /**
     * Every overload sets the same presenter binding, so all screens injected by one component
     * instance receive the same WarehousingPresent.
     */
    void inject(WarehousingActivity warehousingActivity);

    void inject(WarehousingDetailActivity warehousingDetailActivity);

    void inject(WarehousingPileActivity warehousingPileActivity);

    void inject(WarehousingPillarActivity warehousingPillarActivity);

    void inject(WarehousingPillarAllotActivity warehousingPillarAllotActivity);

    void inject(WarehousingDetailAllotActivity warehousingDetailAllotActivity);
}
