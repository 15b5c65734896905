/*
 * Supplies the app's network stack to Dagger: a base URL, a logging interceptor, a disk cache and
 * two request interceptors, which are chained into an OkHttpClient and end in one Retrofit with
 * Gson conversion and RxJava 2 call adapters. Context, Gson, Retrofit and HttpManager are
 * singletons. The URL, cache, interceptors and client are built again for each injection, so the
 * singleton Retrofit keeps whichever ones it was first built with. The Gson converter creates its
 * own Gson rather than using the provided one.
 */
package wxzd.com.maincostume.global;

import android.content.Context;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import wxzd.com.maincostume.BuildConfig;

/**
 * 网络相关的全局依赖
 */
@Module
public class AppModule {

    /**
     * 接口地址可由系统属性指向别的服务 (测试与本机运行用), 默认 BuildConfig.baseUrl
     */
    public static final String BASE_URL_PROPERTY = "maincostume.baseUrl";

    /**
     * Used both as the singleton Context and as the source of the cache directory.
     */
    private final Context context;

    public AppModule(Context context) {
        this.context = context;
    }

    @Provides
    @Singleton
    Context provideContext() {
        return context;
    }

    @Provides
    @Singleton
    Gson provideGson() {
        return new Gson();
    }

    @Provides
    String provideBaseUrl() {
        // Unscoped, so the property is read each time a String is injected.
        return System.getProperty(BASE_URL_PROPERTY, BuildConfig.baseUrl);
    }

    @Provides
    HttpLoggingInterceptor provideHttpLoggingInterceptor() {
        // BODY prints each request and response with headers and bodies; other builds log nothing.
        return new HttpLoggingInterceptor().setLevel(BuildConfig.DEBUG
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
    }

    @Provides
    Cache provideCache() {
        // The cache lives in <cacheDir>/http, capped at 10 * 1024 * 1024 = 10,485,760 bytes, and
        // OkHttp evicts entries beyond that size.
        return new Cache(new File(context.getCacheDir(), "http"), 10 * 1024 * 1024);
    }

    /**
     * 无网络时读缓存
     */
    @Provides
    @Named("cache")
    Interceptor provideCacheInterceptor() {
        return chain -> {
            Request request = chain.request();
            // Connectivity is checked again for each request. When offline, FORCE_CACHE answers
            // only from the cache, and with nothing cached OkHttp returns a 504 response instead
            // of going to the network.
            if (!NetworkUtils.isConnected()) {
                request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
            }
            return chain.proceed(request);
        };
    }

    /**
     * 每个请求带上登录时保存的 token
     */
    @Provides
    @Named("parameter")
    Interceptor provideParameterInterceptor() {
        // header() replaces any token header the call already set. The saved value is read again
        // on every request, so a new login takes effect without rebuilding the client.
        return chain -> chain.proceed(chain.request().newBuilder()
                .header("token", SPUtils.getInstance().getString("token"))
                .build());
    }

    @Provides
    OkHttpClient provideOkHttpClient(HttpLoggingInterceptor loggingInterceptor, Cache cache,
                                     @Named("cache") Interceptor cacheInterceptor,
                                     @Named("parameter") Interceptor parameterInterceptor) {
        // Interceptors run in the order they are added: the token first, then the cache rule, then
        // logging, so the log shows the request with both changes. Connect and read each time out
        // after 30 seconds.
        return new OkHttpClient.Builder()
                .cache(cache)
                .addInterceptor(parameterInterceptor)
                .addInterceptor(cacheInterceptor)
                .addInterceptor(loggingInterceptor)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    @Provides
    @Singleton
    Retrofit provideRetrofit(String baseUrl, OkHttpClient client) {
        // A base URL that has a path must end in "/", or Retrofit throws IllegalArgumentException.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    @Provides
    @Singleton
    HttpManager provideHttpHelper() {
        return new HttpManager();
    }
}
