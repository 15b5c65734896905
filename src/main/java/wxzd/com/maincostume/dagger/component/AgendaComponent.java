/*
 * Declares the Dagger component, marked @PerActivity, that fills fields of AgendaFragment and
 * PauseFragment from AgendaModule and from objects exposed by AppComponent; DaggerAgendaComponent
 * implements it.
 */
package wxzd.com.maincostume.dagger.component;

import dagger.Component;

import wxzd.com.maincostume.dagger.module.AgendaModule;
import wxzd.com.maincostume.global.AppComponent;
import wxzd.com.maincostume.global.base.PerActivity;
import wxzd.com.maincostume.views.fragment.AgendaFragment;
import wxzd.com.maincostume.views.fragment.PauseFragment;

@PerActivity
@Component(
        dependencies = AppComponent.class,
        modules = AgendaModule.class
)
public interface AgendaComponent {
    void inject(AgendaFragment agendaFragment);

    void inject(PauseFragment pauseFragment);
}
