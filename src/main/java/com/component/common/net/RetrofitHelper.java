package com.component.common.net;

import i.u;
import i.z.a.a;

import java.net.Proxy;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

public class RetrofitHelper {
    private static final String BASE_SERVICE = "https://api.backend.example/";
    private static final Map<String, Object> apiClassMap = new HashMap<>();
    /**
     * Built once in the static block. All APIs share one client with the header interceptor and a
     * direct connection that ignores system proxies.
     */
    private static final u retrofit;

    static {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor())
                .proxy(Proxy.NO_PROXY)
                .build();
        u.b builder = new u.b();
        builder.b(BASE_SERVICE);
        builder.f(okHttpClient);
        builder.a(a.f());
        retrofit = builder.d();
    }

    /**
     * Caches one instance per class name. getNewApi bypasses this cache and builds a new instance
     * on every call.
     */
    public static <T> T getApi(Class<T> cls) {
        String name = cls.getName();
        Map<String, Object> map = apiClassMap;
        if (map.containsKey(name)) {
            return (T) map.get(name);
        }
        T newApi = (T) getNewApi(cls);
        map.put(name, newApi);
        return newApi;
    }

    public static <T> T getNewApi(Class<T> cls) {
        return (T) retrofit.b(cls);
    }
}
