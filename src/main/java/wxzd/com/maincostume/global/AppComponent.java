/*
 * Dagger singleton component exposing app-wide objects built from AppModule: context, Gson,
 * Retrofit and the HTTP helper.
 */
package wxzd.com.maincostume.global;

import android.content.Context;

import com.google.gson.Gson;

import dagger.Component;

import javax.inject.Singleton;

import retrofit2.Retrofit;

@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {

    Context getContext();

    Gson getGson();

    Retrofit getRetrofit();

    HttpManager getHttpHelper();

}
