package com.zenbetix.theme.image;

import com.blankj.utilcode.util.x;

import f.a.l.c_2;

/**
 * Shows a fixed message only. Neither the error nor any caller callback is used.
 */
final class DownloadErrorCallback<T> implements c_2<Throwable> {
    public static final DownloadErrorCallback INSTANCE = new DownloadErrorCallback<>();

    @Override
    public final void a(Throwable error) {
        x.p("文件缓存失败");
    }
}
