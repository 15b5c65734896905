/*
 * Declares the injector for MassageActivity, combining MassageModule bindings with objects exposed
 * by a required AppComponent instance.
 */
package wxzd.com.maincostume.dagger.component;

import dagger.Component;

import wxzd.com.maincostume.dagger.module.MassageModule;
import wxzd.com.maincostume.global.AppComponent;
import wxzd.com.maincostume.global.base.PerActivity;
import wxzd.com.maincostume.views.avtivity.MassageActivity;

@PerActivity
@Component(dependencies = AppComponent.class, modules = MassageModule.class)
public interface MassageComponent {
    void inject(MassageActivity massageActivity);
}
