/*
 * Assembles the agenda component from an AgendaModule and an AppComponent given to Builder, then
 * fills the AgendaPresent field of AgendaFragment or PauseFragment on each inject call. The
 * presenter factory receives a RetrofitService provider, itself fed by a Retrofit lookup on
 * AppComponent, plus an HttpManager lookup on AppComponent. DoubleCheck wraps that factory, so
 * both fragments injected by one component instance share one AgendaPresent, created on the first
 * inject.
 */
package wxzd.com.maincostume.dagger.component;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import wxzd.com.maincostume.dagger.module.AgendaModule;
import wxzd.com.maincostume.dagger.module.AgendaModule_ProvideAgendaPresentFactory;
import wxzd.com.maincostume.dagger.module.AgendaModule_ProvideRetrofitServiceFactory;
import wxzd.com.maincostume.dagger.present.AgendaPresent;
import wxzd.com.maincostume.global.AppComponent;
import wxzd.com.maincostume.global.HttpManager;
import wxzd.com.maincostume.global.RetrofitService;
import wxzd.com.maincostume.views.fragment.AgendaFragment;
import wxzd.com.maincostume.views.fragment.AgendaFragment_MembersInjector;
import wxzd.com.maincostume.views.fragment.PauseFragment;
import wxzd.com.maincostume.views.fragment.PauseFragment_MembersInjector;

public final class DaggerAgendaComponent implements AgendaComponent {
    /**
     * Unscoped provider whose only consumer is the presenter factory, so a RetrofitService is
     * requested when the presenter is first built.
     */
    private Provider<RetrofitService> provideRetrofitServiceProvider;

    /**
     * Holds the memoized presenter: the first get() runs the factory, and later calls return the
     * cached object.
     */
    private Provider<AgendaPresent> provideAgendaPresentProvider;

    private DaggerAgendaComponent(AgendaModule agendaModuleParam, AppComponent appComponentParam) {
        initialize(agendaModuleParam, appComponentParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final AgendaModule agendaModuleParam, final AppComponent appComponentParam) {
        // The factory keeps the module instance given to Builder, so the module's provide method
        // runs on that object.
        this.provideRetrofitServiceProvider = AgendaModule_ProvideRetrofitServiceFactory.create(agendaModuleParam, new RetrofitProvider(appComponentParam));
        // Must follow the previous assignment, since the field is read here and would otherwise
        // still be null.
        this.provideAgendaPresentProvider = DoubleCheck.provider(AgendaModule_ProvideAgendaPresentFactory.create(agendaModuleParam, provideRetrofitServiceProvider, new HttpHelperProvider(appComponentParam)));
    }

    @Override
    public void inject(AgendaFragment agendaFragment) {
        injectAgendaFragment(agendaFragment);
    }

    @Override
    public void inject(PauseFragment pauseFragment) {
        injectPauseFragment(pauseFragment);
    }

    private AgendaFragment injectAgendaFragment(AgendaFragment instance) {
        // The fragment's presenter field is set by this call and stays unset until it runs.
        AgendaFragment_MembersInjector.injectMAgendaPresent(instance, provideAgendaPresentProvider.get());
        return instance;
    }

    private PauseFragment injectPauseFragment(PauseFragment instance) {
        // Gets the same AgendaPresent as AgendaFragment when both are injected by one component.
        PauseFragment_MembersInjector.injectMAgendaPresent(instance, provideAgendaPresentProvider.get());
        return instance;
    }

    public static final class Builder {
        private AgendaModule agendaModule;

        private AppComponent appComponent;

        private Builder() {
        }

        public Builder agendaModule(AgendaModule agendaModule) {
            // Rejects null immediately with NullPointerException.
            this.agendaModule = Preconditions.checkNotNull(agendaModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public AgendaComponent build() {
            // Throws IllegalStateException if agendaModule(...) was never called; the next line
            // does the same for appComponent.
            Preconditions.checkBuilderRequirement(agendaModule, AgendaModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerAgendaComponent(agendaModule, appComponent);
        }
    }

    /**
     * Defers getHttpHelper() until the presenter factory asks, which first happens during an
     * inject call.
     */
    private static final class HttpHelperProvider implements Provider<HttpManager> {
        private final AppComponent appComponent;

        HttpHelperProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public HttpManager get() {
            return Preconditions.checkNotNullFromComponent(appComponent.getHttpHelper());
        }
    }

    private static final class RetrofitProvider implements Provider<Retrofit> {
        private final AppComponent appComponent;

        RetrofitProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Retrofit get() {
            // Fails with NullPointerException if AppComponent returns a null Retrofit.
            return Preconditions.checkNotNullFromComponent(appComponent.getRetrofit());
        }
    }
}
