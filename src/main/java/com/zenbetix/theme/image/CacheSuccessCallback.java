/*
 * Success consumer for ImageLoader.getCachedFile. It passes the cached file to the callback and
 * skips a null callback.
 */
package com.zenbetix.theme.image;

import app.common.callback.ResultCallback;
import io.reactivex.functions.Consumer;

import java.io.File;

final class CacheSuccessCallback<T> implements Consumer<File> {
    final ResultCallback<File> callback;

    CacheSuccessCallback(ResultCallback<File> callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(File file) {
        if (callback != null) {
            callback.onResult(file);
        }
    }
}
