/*
 * Declares the injector for MapFragment. It is built from a MapModule and a required AppComponent,
 * with PerActivity-scoped bindings cached per component instance.
 */
package wxzd.com.maincostume.dagger.component;

import dagger.Component;

import wxzd.com.maincostume.dagger.module.MapModule;
import wxzd.com.maincostume.global.AppComponent;
import wxzd.com.maincostume.global.base.PerActivity;
import wxzd.com.maincostume.views.fragment.MapFragment;

@PerActivity
@Component(
        dependencies = AppComponent.class,
        modules = MapModule.class
)
public interface MapComponent {
    void inject(MapFragment mapFragment);
}
