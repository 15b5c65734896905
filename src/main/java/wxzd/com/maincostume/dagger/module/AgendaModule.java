/*
 * Dagger module that holds an AgendaView and passes it, with the injected RetrofitService and
 * HttpManager, to each AgendaPresent it builds.
 */
package wxzd.com.maincostume.dagger.module;

import dagger.Provides;

import retrofit2.Retrofit;

import wxzd.com.maincostume.dagger.present.AgendaPresent;
import wxzd.com.maincostume.dagger.view.AgendaView;
import wxzd.com.maincostume.global.HttpManager;
import wxzd.com.maincostume.global.RetrofitService;
import wxzd.com.maincostume.global.base.PerActivity;

/**
 * 待办事项的module
 */

@dagger.Module
public class AgendaModule {
    private AgendaView mView;

    public AgendaModule(AgendaView mView) {
        this.mView = mView;
    }

    @Provides
    @PerActivity
    AgendaPresent provideAgendaPresent(RetrofitService service, HttpManager manager) {
        return new AgendaPresent(service,manager,mView);
    }

    /**
     * This binding is unscoped, so every request runs retrofit.create again and yields a fresh
     * Retrofit proxy of the RetrofitService interface.
     */
    @Provides
    RetrofitService provideRetrofitService(Retrofit retrofit) {
        return retrofit.create(RetrofitService.class);
    }


}
