/*
 * Looks up a URL in Glide's cache only and blocks until Glide returns the cached file or fails.
 * For that reason ImageLoader.getCachedFile runs it on the io scheduler.
 */
package com.zenbetix.theme.image;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.component.common.base.BaseApplication;

import io.reactivex.functions.Function;

import java.io.File;

final class UrlToFileMapper<T, R> implements Function<String, File> {
    final String url;

    UrlToFileMapper(String url) {
        this.url = url;
    }

    @Override
    public final File apply(String it) {
        try {
            RequestBuilder<File> request = Glide.with(BaseApplication.getContext()).asFile();
            // Loads the url given to the constructor, not the stream value it. getCachedFile
            // passes the same string to both.
            request = request.load(url);
            return request.apply(ImageLoader.getCacheOnlyOptions(ImageLoader.INSTANCE)).submit().get();
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
