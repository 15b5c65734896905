/*
 * Declares the injector for the delivery screens. Dagger builds it from a DeliveryModule plus a
 * required AppComponent instance, whose exposed objects the module's bindings can use.
 */
package wxzd.com.maincostume.dagger.component;

import dagger.Component;

import wxzd.com.maincostume.dagger.module.DeliveryModule;
import wxzd.com.maincostume.global.AppComponent;
import wxzd.com.maincostume.global.base.PerActivity;
import wxzd.com.maincostume.views.avtivity.DeliveryActivity;
import wxzd.com.maincostume.views.avtivity.DeliveryDetailActivity;
import wxzd.com.maincostume.views.avtivity.DeliveryPillarActivity;
import wxzd.com.maincostume.views.avtivity.DeliveryRemarkActivity;

@PerActivity
@Component(
  dependencies = AppComponent.class
  , modules = DeliveryModule.class
)
public interface DeliveryComponent {

    /**
     * Dagger fills only members visible on the parameter's declared type, so each screen must be
     * passed as its own concrete class.
     */
    void inject(DeliveryActivity deliveryActivity);

    void inject(DeliveryDetailActivity deliveryDetailActivity);

    void inject(DeliveryRemarkActivity deliveryRemarkActivity);

    void inject(DeliveryPillarActivity deliveryPillarActivity);
}
