/*
 * Singleton wrapper around Glide that loads images into views and fetches or checks files in
 * Glide's disk cache. View loads use one of two prebuilt option sets, RGB_565 for ads and
 * ARGB_8888 otherwise, and may add a 500 ms cross-fade. Each view load returns silently when the
 * view, its context or the model is null. File operations run a blocking Glide request on the io
 * scheduler and deliver the result on the main thread.
 */
package com.zenbetix.theme.image;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import app.common.callback.ResultCallback;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public final class ImageLoader {
    public static final ImageLoader INSTANCE;
    private static final ColorDrawable placeholder;
    private static final RequestOptions argbOptions;
    private static final RequestOptions rgbOptions;
    private static final RequestOptions cacheOnlyOptions;
    private static final DrawableCrossFadeFactory crossFadeFactory;

    static {
        INSTANCE = new ImageLoader();
        placeholder = new ColorDrawable(Color.parseColor("#f1f1f1"));
        // DiskCacheStrategy.DATA stores the downloaded source bytes, not the decoded result. Later
        // loads at other sizes or transforms reuse the same download.
        argbOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).placeholder(placeholder).format(DecodeFormat.PREFER_ARGB_8888);
        rgbOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).placeholder(placeholder).format(DecodeFormat.PREFER_RGB_565);
        // onlyRetrieveFromCache makes the request fail instead of fetching when the data is not
        // already cached. getCachedFile relies on that failure to report a miss.
        cacheOnlyOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).onlyRetrieveFromCache(true);
        DrawableCrossFadeFactory.Builder crossFadeBuilder = new DrawableCrossFadeFactory.Builder(500);
        // With cross-fade enabled, the placeholder fades out while the image fades in, instead of
        // staying drawn beneath it.
        crossFadeBuilder.setCrossFadeEnabled(true);
        crossFadeFactory = crossFadeBuilder.build();
    }

    private ImageLoader() {
    }

    public static final RequestOptions getCacheOnlyOptions(ImageLoader instance) {
        return cacheOnlyOptions;
    }

    private final RequestOptions pickOptions(boolean isAd) {
        // RGB_565 uses two bytes per pixel instead of four and drops alpha, which lowers memory
        // for ad images.
        return isAd ? rgbOptions : argbOptions;
    }

    private final boolean shouldSkipLoad(View view, Object model) {
        return view == null || view.getContext() == null || model == null;
    }

    private final int getTargetWidth(View view, boolean isAd) {
        int w = getViewWidth(view);
        // Ad images are requested at 60% of the layout size, using integer division. A 300 px
        // width gives 180, and 101 gives 60.
        return isAd ? w * 6 / 10 : w;
    }

    private final int getTargetHeight(View view, boolean isAd) {
        int h = getViewHeight(view);
        return isAd ? h * 6 / 10 : h;
    }

    private final int getViewWidth(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // This reads the LayoutParams width, not the measured width, so it can be a negative
        // constant such as MATCH_PARENT. With no LayoutParams it returns 0.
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

        RequestBuilder request = Glide.with(view).load(model).override(getTargetWidth(view, isAd), getTargetHeight(view, isAd));
        if(fadeIn){
            request.transition(DrawableTransitionOptions.withCrossFade(crossFadeFactory));
        }

        request.apply(pickOptions(isAd)).into(view);
    }

    // Applies the default arguments selected by the bit mask.
    public static void loadAdImageWithDefaults(ImageLoader instance, ImageView view, Object model, boolean isAd, boolean fadeIn, int mask, Object marker) {
        // Bit 4 forces isAd to false and bit 8 forces fadeIn to true. For example, mask 12 becomes
        // loadAdImage(view, model, false, true).
        isAd = (mask & 4) != 0 ? false : isAd;
        fadeIn = (mask & 8) != 0 ? true : fadeIn;
        instance.loadAdImage(view, model, isAd, fadeIn);
    }

    public final void loadPlaceholder(ImageView view, Object model, int placeholderRes, boolean isAd) {
        if(shouldSkipLoad(view, model)) {
            return;
        }

        RequestBuilder request = Glide.with(view).load(model).apply(pickOptions(isAd));
        // The given resource replaces the shared placeholder and is also shown on error. No size
        // override or transition is applied here.
        request = (RequestBuilder)((RequestBuilder)request.placeholder(placeholderRes)).error(placeholderRes);
        request.into(view);
    }

    public final void loadRounded(ImageView view, Object model, int radius, boolean isAd, boolean fadeIn) {
        if(shouldSkipLoad(view, model)) {
            return;
        }

        // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped bounds.
        // radius is in dp and is converted to pixels.
        RequestBuilder request = Glide.with(view).load(model).transform(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(radius)));
        if(fadeIn){
            request.transition(DrawableTransitionOptions.withCrossFade(crossFadeFactory));
        }
        request.apply(pickOptions(isAd)).into(view);
    }

    // Applies the default arguments selected by the bit mask.
    public static void loadRoundedWithDefaults(ImageLoader instance, ImageView view, Object model, int radius, boolean isAd, boolean fadeIn, int mask, Object marker) {
        // Bit 4 sets radius to 4 dp, bit 8 forces isAd to false and bit 16 forces fadeIn to false.
        // For example, mask 28 becomes loadRounded(view, model, 4, false, false).
        if((mask & 4) != 0) {
            radius = 4;
        }

        isAd = (mask & 8) != 0 ? false : isAd;
        fadeIn = (mask & 16) != 0 ? false : fadeIn;
        instance.loadRounded(view, model, radius, isAd, fadeIn);
    }

    public final void cacheFile(String url, ResultCallback<File> callback){
        // A failed download or a null result only shows a toast, so the callback receives only a
        // non-null file.
        Observable.just(url)
                .map(FileDownloadMapper.INSTANCE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DownloadSuccessCallback(callback), DownloadErrorCallback.INSTANCE);
    }

    public final void getCachedFile(String url, ResultCallback<File> callback){
        // Unlike cacheFile, a miss or failure reaches the callback as null, so the callback hears
        // back in both cases.
        Observable.just(url)
                .map(new UrlToFileMapper(url))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CacheSuccessCallback(callback), new CacheErrorCallback(callback));
    }
}
