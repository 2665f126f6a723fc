package com.zenbetix.theme.image;

import f.a.l.c_2;

import java.io.File;

/**
 * Forwards the file unchanged. If the callback is null, the result is dropped.
 */
final class CacheSuccessCallback<T> implements c_2<File> {
    final c_2 callback;

    CacheSuccessCallback(c_2 callback) {
        this.callback = callback;
    }

    @Override
    public final void a(File file) {
        if (callback != null) {
            callback.a(file);
        }
    }
}
