package com.zenbetix.theme.image;

import com.blankj.utilcode.util.x;

import f.a.l.c_2;

import java.io.File;

final class DownloadSuccessCallback<T> implements c_2<File> {
    final c_2 callback;

    DownloadSuccessCallback(c_2 callback) {
        this.callback = callback;
    }

    @Override
    public final void a(File file) {
        // A null file counts as a failure and shows the same message as DownloadErrorCallback. The
        // callback never receives null.
        if (file == null) {
            x.p("文件缓存失败");
        } else if (callback != null) {
            callback.a(file);
        }
    }
}
