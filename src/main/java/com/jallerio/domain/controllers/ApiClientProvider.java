/*
 * Lazily builds one shared OkHttpClient, one Gson and two Retrofit clients, and hands out
 * Controller proxies from a process-wide singleton. Both Retrofit clients share the HTTP client
 * and the Gson date format and differ only in base URL. The client adds an offline interceptor,
 * which lets stale cached responses be served when there is no network, and a network interceptor
 * that rewrites Cache-Control on fresh responses. It needs MyApplication's app context, so it must
 * be used after onCreate.
 */
package com.jallerio.domain.controllers;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jallerio.MyApplication;
import com.jallerio.util.ApiConfig;
import com.jallerio.util.AppUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClientProvider {

    private Controller controller;
    private Controller alternateController;
    private OkHttpClient httpClient;
    private Retrofit retrofit;
    private Retrofit alternateRetrofit;
    private static ApiClientProvider instance;
    private Gson gson;

    private ApiClientProvider() {
    }

    private Gson getGson() {
        if (gson == null) {
            GsonBuilder builder = new GsonBuilder();
            // Dates are read and written with a numeric zone offset, for example
            // 2020-01-31T10:00:00+0000.
            builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            gson = builder.create();
        }
        return gson;
    }

    private OkHttpClient getHttpClient() {
        if (httpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // A connection must open within 30 seconds, and a read may wait up to 120 seconds.
            builder.connectTimeout(30L, TimeUnit.SECONDS);
            builder.readTimeout(120L, TimeUnit.SECONDS);
            // The application interceptor runs for every call, including those answered from the
            // cache, while the network interceptor runs only on responses fetched from the server.
            builder.addInterceptor(createOfflineCacheInterceptor());
            builder.addNetworkInterceptor(createResponseCacheInterceptor());
            builder.cache(createCache());
            httpClient = builder.build();
        }
        return httpClient;
    }

    private Retrofit getAlternateRetrofit() {
        if (alternateRetrofit == null) {
            alternateRetrofit = new Retrofit.Builder()
                    .baseUrl(ApiConfig.alternateBaseUrl)
                    .client(getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create(getGson()))
                    .build();
        }
        return alternateRetrofit;
    }

    private Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(ApiConfig.baseUrl)
                    .client(getHttpClient())
                    .addConverterFactory(GsonConverterFactory.create(getGson()))
                    .build();
        }
        return retrofit;
    }

    private static Cache createCache() {
        Cache cache = null;
        try {
            // The cache holds up to 10 MB in an http-cache folder under the app's cache directory.
            // If creation fails, null is returned and the client runs without a cache.
            cache = new Cache(new File(MyApplication.getAppContext().getCacheDir(), "http-cache"),
                    10 * 1024 * 1024); // 10 MB
        } catch (Exception e) {
            Log.e(e.getMessage(), "Could not create Cache!");
        }
        return cache;
    }

    private static Interceptor createResponseCacheInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());

                // The built CacheControl has no directives, and the header below replaces whatever
                // Cache-Control the server sent.
                CacheControl cacheControl = new CacheControl
                        .Builder()
                        .build();

                return response.newBuilder()
                        .header("Cache-Control", cacheControl.toString())
                        .build();
            }
        };
    }

    private static Interceptor createOfflineCacheInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();

                // Without a network connection, the request is sent with a seven-day cache control
                if (!AppUtils.isNetworkConnected(MyApplication.getAppContext())) {
                    CacheControl.Builder cacheBuilder = new CacheControl.Builder();
                    // With max-stale, a cached response may be used for up to seven days after it
                    // has expired.
                    cacheBuilder.maxStale(7, TimeUnit.DAYS);
                    CacheControl cacheControl = cacheBuilder.build();

                    request = request.newBuilder()
                            .cacheControl(cacheControl)
                            .build();
                }

                return chain.proceed(request);
            }
        };
    }

    public Controller getController() {
        if (controller == null) {
            // The main controller is built on ApiConfig.alternateBaseUrl.
            controller = getAlternateRetrofit().create(Controller.class);
        }
        return controller;
    }

    public Controller getAlternateController() {
        if (alternateController == null) {
            // The alternate controller is built on ApiConfig.baseUrl.
            alternateController = getRetrofit().create(Controller.class);
        }
        return alternateController;
    }

    public static ApiClientProvider getInstance(Context context) {
        // The context argument is not used, and the single instance is created on first call.
        if (instance == null) {
            instance = new ApiClientProvider();
        }
        return instance;
    }
}
