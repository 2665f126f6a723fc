/*
 * Success consumer for ImageLoader.cacheFile. A null file shows the same failure toast as
 * DownloadErrorCallback. A non-null file goes to the callback, unless the callback is null.
 */
package com.zenbetix.theme.image;

import com.blankj.utilcode.util.ToastUtils;

import app.common.callback.ResultCallback;
import io.reactivex.functions.Consumer;

import java.io.File;

final class DownloadSuccessCallback<T> implements Consumer<File> {
    final ResultCallback<File> callback;

    DownloadSuccessCallback(ResultCallback<File> callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(File file) {
        if (file == null) {
            ToastUtils.showShort("文件缓存失败");
        } else if (callback != null) {
            callback.onResult(file);
        }
    }
}
