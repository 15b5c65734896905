/*
 * Declares the injector for DeportActivity, built from a DeportModule and a required AppComponent.
 * Bindings scoped PerActivity are cached once per component instance.
 */
package wxzd.com.maincostume.dagger.component;

import dagger.Component;

import wxzd.com.maincostume.dagger.module.DeportModule;
import wxzd.com.maincostume.global.AppComponent;
import wxzd.com.maincostume.global.base.PerActivity;
import wxzd.com.maincostume.views.avtivity.DeportActivity;

@PerActivity
@Component(dependencies = AppComponent.class, modules = DeportModule.class)
public interface DeportComponent {
    void inject(DeportActivity deportActivity);
}
