package com.zenbetix.theme.image;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.u;
import com.bumptech.glide.i_2;
import com.bumptech.glide.load.b;
import com.bumptech.glide.load.p.j_2;
import com.bumptech.glide.load.r.d.y;
import com.bumptech.glide.q.h_2;

import f.a.l.c_2;

import java.io.File;

/**
 * Stateless singleton; every request option below is built once in the static block and shared by
 * all calls.
 */
public final class ImageLoader {
    public static final ImageLoader INSTANCE;
    private static final ColorDrawable placeholder;
    private static final h_2 argbOptions;
    private static final h_2 rgbOptions;
    private static final h_2 cacheOnlyOptions;
    private static final com.bumptech.glide.q.m.a crossFadeFactory;

    static {
        INSTANCE = new ImageLoader();
        placeholder = new ColorDrawable(Color.parseColor("#f1f1f1"));
        // Ad images decode as RGB_565 and all others as ARGB_8888. Both show the #f1f1f1
        // placeholder.
        com.bumptech.glide.q.a argbRequest = (new h_2()).f(j_2.c).U(placeholder).i(b.PREFER_ARGB_8888);
        argbOptions = (h_2) argbRequest;
        com.bumptech.glide.q.a request = ((h_2) (new h_2()).f(j_2.c).U(placeholder)).i(b.PREFER_RGB_565);
        rgbOptions = (h_2) request;
        // These options carry no placeholder and no decode format. getCacheOnlyOptions hands them
        // to UrlToFileMapper.
        request = ((h_2) (new h_2()).f(j_2.c)).M(true);
        cacheOnlyOptions = (h_2) request;
        // Built once, so every fade-in shares one factory made with the value 500.
        com.bumptech.glide.q.m.a.a_2 crossFadeBuilder = new com.bumptech.glide.q.m.a.a_2(500);
        crossFadeBuilder.b(true);
        crossFadeFactory = crossFadeBuilder.a();
    }

    private ImageLoader() {
    }

    public static final h_2 getCacheOnlyOptions(ImageLoader instance) {
        return cacheOnlyOptions;
    }

    private final h_2 pickOptions(boolean isAd) {
        return isAd ? rgbOptions : argbOptions;
    }

    /**
     * If any of these is null, the load methods return without touching the view.
     */
    private final boolean shouldSkipLoad(View view, Object model) {
        return view == null || view.getContext() == null || model == null;
    }

    /**
     * Ad targets are scaled to 60% with integer division: 300 gives 180 and 5 gives 3. Negative
     * layout constants are scaled too: -2 gives -1 and -1 gives 0.
     */
    private final int getTargetWidth(View view, boolean isAd) {
        int w = getViewWidth(view);
        return isAd ? w * 6 / 10 : w;
    }

    private final int getTargetHeight(View view, boolean isAd) {
        int h = getViewHeight(view);
        return isAd ? h * 6 / 10 : h;
    }

    private final int getViewWidth(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A view without layout params has a size of 0.
        return lp != null ? lp.width : 0;
    }

    private final int getViewHeight(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        return lp != null ? lp.height : 0;
    }

    public final void loadAdImage(ImageView view, Object model, boolean isAd, boolean fadeIn) {
        if(shouldSkipLoad(view, model)) {
            return;
        }

        i_2 request = (i_2)com.bumptech.glide.b.u(view).u(model).S(getTargetWidth(view, isAd), getTargetHeight(view, isAd));
        if(fadeIn){
            request.C0(com.bumptech.glide.load.r.f.c_2.g(crossFadeFactory));
        }

        request.a(pickOptions(isAd)).u0(view);
    }

    // Applies the default arguments selected by the bit mask.
    public static void loadAdImageWithDefaults(ImageLoader instance, ImageView view, Object model, boolean isAd, boolean fadeIn, int mask, Object marker) {
        // Bit 4 forces isAd to false and bit 8 forces fadeIn to true. A clear bit keeps the
        // caller's value.
        isAd = (mask & 4) != 0 ? false : isAd;
        fadeIn = (mask & 8) != 0 ? true : fadeIn;
        instance.loadAdImage(view, model, isAd, fadeIn);
    }

    public final void loadPlaceholder(ImageView view, Object model, int placeholderRes, boolean isAd) {
        if(shouldSkipLoad(view, model)) {
            return;
        }

        i_2 request = (i_2)com.bumptech.glide.b.u(view).u(model).T(placeholderRes);
        request = ((i_2)request.h(placeholderRes)).a(pickOptions(isAd));
        request.u0(view);
    }

    public final void loadRounded(ImageView view, Object model, int radius, boolean isAd, boolean fadeIn) {
        if(shouldSkipLoad(view, model)) {
            return;
        }

        i_2 request = (i_2)com.bumptech.glide.b.u(view).u(model).h0(new com.bumptech.glide.load.r.d.i_2(), new y(u.a(radius)));
        if(fadeIn){
            request.C0(com.bumptech.glide.load.r.f.c_2.g(crossFadeFactory));
        }
        request.a(pickOptions(isAd)).u0(view);
    }

    // Applies the default arguments selected by the bit mask.
    public static void loadRoundedWithDefaults(ImageLoader instance, ImageView view, Object model, int radius, boolean isAd, boolean fadeIn, int mask, Object marker) {
        // Bit 4 sets radius to 4, bit 8 forces isAd to false and bit 16 forces fadeIn to false.
        if((mask & 4) != 0) {
            radius = 4;
        }

        isAd = (mask & 8) != 0 ? false : isAd;
        fadeIn = (mask & 16) != 0 ? false : fadeIn;
        instance.loadRounded(view, model, radius, isAd, fadeIn);
    }

    /**
     * The callback gets a file only on success. An error or a null file leads only to the message
     * in DownloadErrorCallback or DownloadSuccessCallback.
     */
    public final void cacheFile(String url, c_2<File> callback){
        f.a.c_2.f(url)
                .g(FileDownloadMapper.INSTANCE)
                .n(f.a.o.a.b())
                .h(f.a.i.b.a.a())
                .k(new DownloadSuccessCallback(callback), DownloadErrorCallback.INSTANCE);
    }

    /**
     * The callback always answers: with the cached file on success and with null on any error.
     */
    public final void downloadFile(String url, c_2<File> callback){
        f.a.c_2.f(url)
                .g(new UrlToFileMapper(url))
                .n(f.a.o.a.b())
                .h(f.a.i.b.a.a())
                .k(new CacheSuccessCallback(callback), new CacheErrorCallback(callback));
    }
}
