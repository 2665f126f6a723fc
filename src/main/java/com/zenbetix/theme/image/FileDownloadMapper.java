package com.zenbetix.theme.image;

import com.component.common.base.BaseApp;

import f.a.l.d_2;

import java.io.File;

/**
 * Shared stateless instance. It loads the mapped url itself with no extra options and waits for
 * the result through get().
 */
final class FileDownloadMapper<T, R> implements d_2<String, File> {
    public static final FileDownloadMapper INSTANCE = new FileDownloadMapper<>();

    @Override
    public final File a(String it) {
        try {
            com.bumptech.glide.i_2<File> request = com.bumptech.glide.b.t(BaseApp.getContext()).o();
            request.x0(it);
            return (File)request.A0().get();
        } catch (Throwable error) {
            // Failures propagate unwrapped, so the stream's error handler sees the original
            // exception.
            throw sneakyThrow(error);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
