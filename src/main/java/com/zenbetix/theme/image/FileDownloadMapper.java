/*
 * Maps a URL to a local file by having Glide download it into its cache and blocking until the
 * download is done. For that reason it must run off the main thread, and ImageLoader.cacheFile
 * runs it on the io scheduler.
 */
package com.zenbetix.theme.image;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.component.common.base.BaseApplication;

import io.reactivex.functions.Function;

import java.io.File;

final class FileDownloadMapper<T, R> implements Function<String, File> {
    public static final FileDownloadMapper INSTANCE = new FileDownloadMapper<>();

    @Override
    public final File apply(String it) {
        try {
            RequestBuilder<File> request = Glide.with(BaseApplication.getContext()).downloadOnly();
            request = request.load(it);
            return request.submit().get();
        } catch (Throwable error) {
            // sneakyThrow lets a checked exception from get(), such as ExecutionException, escape
            // apply without a throws clause. RxJava then passes it to the subscriber's error
            // consumer.
            throw sneakyThrow(error);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
