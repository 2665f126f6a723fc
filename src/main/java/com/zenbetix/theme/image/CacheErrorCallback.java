package com.zenbetix.theme.image;

import f.a.l.c_2;

/**
 * The error itself is dropped and the callback sees null, so null means failure.
 */
final class CacheErrorCallback<T> implements c_2<Throwable> {
    final c_2 callback;

    CacheErrorCallback(c_2 callback) {
        this.callback = callback;
    }

    @Override
    public final void a(Throwable error) {
        if (callback != null) {
            callback.a(null);
        }
    }
}
