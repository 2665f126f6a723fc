/*
 * Error consumer for ImageLoader.getCachedFile. Any failure, including a cache miss, reaches the
 * callback as a null file, and a null callback is skipped.
 */
package com.zenbetix.theme.image;

import app.common.callback.ResultCallback;
import io.reactivex.functions.Consumer;

import java.io.File;

final class CacheErrorCallback<T> implements Consumer<Throwable> {
    final ResultCallback<File> callback;

    CacheErrorCallback(ResultCallback<File> callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Throwable error) {
        if (callback != null) {
            callback.onResult(null);
        }
    }
}
