/*
 * Declares the Dagger component, marked @PerActivity, that fills fields of AllotActivity and
 * AllotDetailActivity from AllotModule and from objects exposed by AppComponent;
 * DaggerAllotComponent implements it.
 */
package wxzd.com.maincostume.dagger.component;

import dagger.Component;

import wxzd.com.maincostume.dagger.module.AllotModule;
import wxzd.com.maincostume.global.AppComponent;
import wxzd.com.maincostume.global.base.PerActivity;
import wxzd.com.maincostume.views.avtivity.AllotActivity;
import wxzd.com.maincostume.views.avtivity.AllotDetailActivity;

@PerActivity
@Component(
        dependencies = AppComponent.class,
        modules = AllotModule.class
)
public interface AllotComponent {
    void inject(AllotActivity allotActivity);

    void inject(AllotDetailActivity allotDetailActivity);
}
