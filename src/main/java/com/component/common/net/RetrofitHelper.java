/*
 * Builds one Retrofit instance when the class loads and hands out service proxies from it, cached
 * per interface class.
 */
package com.component.common.net;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.net.Proxy;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

public class RetrofitHelper {
    /** The system property theme.api.base, when set, names the server in the real one's place. */
    private static final String BASE_SERVICE = System.getProperty("theme.api.base", "https://api.backend.example/");
    private static final Map<String, Object> apiClassMap = new HashMap<>();
    private static final Retrofit retrofit;

    static {
        // Every request passes through HeaderInterceptor, and NO_PROXY makes the client ignore
        // system proxy settings.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor())
                .proxy(Proxy.NO_PROXY)
                .build();
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(BASE_SERVICE);
        builder.client(okHttpClient);
        builder.addConverterFactory(GsonConverterFactory.create());
        retrofit = builder.build();
    }

    /**
     * Synchronized, so concurrent first calls for one interface create a single proxy; the cache
     * key is the class name.
     */
    public static synchronized <T> T getApi(Class<T> cls) {
        String name = cls.getName();
        Map<String, Object> map = apiClassMap;
        if (map.containsKey(name)) {
            return (T) map.get(name);
        }
        T newApi = getNewApi(cls);
        map.put(name, newApi);
        return newApi;
    }

    /**
     * Not cached: each call returns a new proxy.
     */
    public static <T> T getNewApi(Class<T> cls) {
        return retrofit.create(cls);
    }
}
