/*
 * Configures Glide app-wide through its annotation-discovered module. In debug builds it changes
 * the log level, and it swaps the loader for GlideUrl so network images are fetched by an OkHttp
 * client with 30-second connect and read timeouts.
 */
package com.zenbetix.theme.config;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Keep;

import com.blankj.utilcode.util.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Glide 配置类
 */
@Keep
@GlideModule
public final class MyAppGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        super.applyOptions(context, builder);

        // The log level is lowered to ERROR only when AppUtils.isAppDebug() is true; otherwise Glide keeps its
        // default.
        if (AppUtils.isAppDebug()) {
            builder.setLogLevel(Log.ERROR);
        }
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // A separate client is built here, so these timeouts affect only Glide's image requests.
        // replace removes Glide's default GlideUrl loaders rather than adding one beside them.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        // 使用 OkHttp 加载网络图片
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(okHttpClient));
    }
}
