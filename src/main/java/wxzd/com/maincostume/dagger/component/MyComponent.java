/*
 * Declares the injector for MyFragment, built from a MyModule and a required AppComponent, with
 * PerActivity-scoped bindings cached per component instance.
 */
package wxzd.com.maincostume.dagger.component;

import dagger.Component;

import wxzd.com.maincostume.dagger.module.MyModule;
import wxzd.com.maincostume.global.AppComponent;
import wxzd.com.maincostume.global.base.PerActivity;
import wxzd.com.maincostume.views.fragment.MyFragment;

@PerActivity
@Component(
        dependencies = AppComponent.class,
        modules = MyModule.class
)
public interface MyComponent {

    void inject(MyFragment myFragment);
}
