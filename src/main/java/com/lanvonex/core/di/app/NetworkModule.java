/*
 * Builds the HTTP layer in dependency order. The OkHttpClient comes first, Retrofit and
 * ServiceProvider are built from it, and the ZapiApi proxy is built from Retrofit. Because
 * provideServiceProvider needs the finished client, the interceptor receives whatever
 * ServiceProvider.getInstance() returns at build time, not the instance created afterwards.
 */
package com.lanvonex.core.di.app;

import android.app.Application;
import android.webkit.CookieManager;

import com.lanvonex.core.provider.ServerConfig;
import com.lanvonex.core.service.GsonProvider;
import com.lanvonex.core.service.ServiceProvider;
import com.lanvonex.core.service.SessionInterceptor;
import com.lanvonex.core.service.retrofit.AuthenticatorProvider;
import com.lanvonex.core.service.retrofit.ZapiApi;

import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the HTTP stack. Retrofit, ZapiApi and ServiceProvider all reuse the OkHttpClient
 * passed in.
 */
public class NetworkModule {

    OkHttpClient provideOkHttpClient(Application application, AuthenticatorProvider authenticator) {
        // The response cache holds up to 10 × 1024 × 1024 = 10,485,760 bytes in the app's cache
        // directory.
        Cache cache = new Cache(application.getCacheDir(), 10 * 1024 * 1024);
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(10L, TimeUnit.SECONDS)
                .writeTimeout(10L, TimeUnit.SECONDS)
                .cache(cache)
                .cookieJar(new JavaNetCookieJar(authenticator));
        // This is added as an application interceptor, so it runs once per call, even when the
        // response comes from the cache.
        builder.interceptors().add(new SessionInterceptor(ServiceProvider.getInstance()));
        return builder.build();
    }

    Retrofit provideRetrofit(OkHttpClient okHttpClient, ServerConfig serverConfig) {
        return new Retrofit.Builder()
                .baseUrl(serverConfig.getUrl().toString())
                .addConverterFactory(GsonConverterFactory.create(GsonProvider.getGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .build();
    }

    ZapiApi provideApi(Retrofit retrofit) {
        return retrofit.create(ZapiApi.class);
    }

    ServiceProvider provideServiceProvider(OkHttpClient okHttpClient, ServerConfig serverConfig) {
        return new ServiceProvider(okHttpClient, serverConfig.getUrl().toString());
    }

    CookieManager provideCookieManager() {
        return CookieManager.getInstance();
    }
}
