package com.zenbetix.theme.image;

import com.component.common.base.BaseApp;

import f.a.l.d_2;

import java.io.File;

/**
 * Ignores the mapped input and loads the url given at construction, using the options from
 * getCacheOnlyOptions.
 */
final class UrlToFileMapper<T, R> implements d_2<String, File> {
    final String url;

    UrlToFileMapper(String url) {
        this.url = url;
    }

    @Override
    public final File a(String it) {
        try {
            com.bumptech.glide.i_2<File> request = com.bumptech.glide.b.t(BaseApp.getContext()).q();
            request.x0(url);
            return (File)request.a(ImageLoader.getCacheOnlyOptions(ImageLoader.INSTANCE)).A0().get();
        } catch (Throwable error) {
            // Every failure, checked or not, leaves this method unchanged. The return type only
            // lets the call sit after throw.
            throw sneakyThrow(error);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
