/*
 * Error consumer for ImageLoader.cacheFile, shared as one stateless INSTANCE. A failed download
 * only shows a short toast and never reaches the caller's callback.
 */
package com.zenbetix.theme.image;

import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.functions.Consumer;

final class DownloadErrorCallback<T> implements Consumer<Throwable> {
    public static final DownloadErrorCallback INSTANCE = new DownloadErrorCallback<>();

    @Override
    public final void accept(Throwable error) {
        ToastUtils.showShort("文件缓存失败");
    }
}
