/*
 * Provides a ProspectEditPresent bound to the ProspectEditView passed in at construction, plus the
 * RetrofitService, built from Retrofit, that the presenter uses together with an HttpManager.
 */
package wxzd.com.maincostume.dagger.module;

import dagger.Provides;

import retrofit2.Retrofit;

import wxzd.com.maincostume.dagger.present.ProspectEditPresent;
import wxzd.com.maincostume.dagger.view.ProspectEditView;
import wxzd.com.maincostume.global.HttpManager;
import wxzd.com.maincostume.global.RetrofitService;
import wxzd.com.maincostume.global.base.PerActivity;

@dagger.Module
public class ProspectEditModule {

    /**
     * Fixed at construction and shared by every presenter this module creates.
     */
    private ProspectEditView mView;

    public ProspectEditModule(ProspectEditView view) {
        mView = view;
    }

    /**
     * The PerActivity scope lets a matching component keep one ProspectEditPresent per component
     * instance instead of building one for each injection.
     */
    @PerActivity
    @Provides
    ProspectEditPresent provideProspectEditPresent(RetrofitService retrofitService, HttpManager httpManager) {
        return new ProspectEditPresent(retrofitService, httpManager, mView);
    }

    @Provides
    RetrofitService provideRetrofitService(Retrofit retrofit) {
        return retrofit.create(RetrofitService.class);
    }
}
