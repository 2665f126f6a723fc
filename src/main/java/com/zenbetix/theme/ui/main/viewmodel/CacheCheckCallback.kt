/*
 * Reacts to a cache lookup for one wallpaper. A found file only brings up a toast saying it is
 * already there. A null result starts ImageLoader.cacheFile, and on completion the cached path is
 * written into the bean's filePath and a done toast is shown.
 */
package com.zenbetix.theme.ui.main.viewmodel

import app.common.callback.ResultCallback
import app.log.Logger
import com.blankj.utilcode.util.ToastUtils
import com.zenbetix.theme.image.ImageLoader
import com.zenbetix.theme.ui.main.bean.WallpaperBean
import java.io.File

internal class CacheCheckCallback(private val bean: WallpaperBean) : ResultCallback<File?> {

    override fun onResult(file: File?) {
        if (file != null) {
            ToastUtils.showShort("文件已存在, 请设置壁纸")
        } else {
            ToastUtils.showShort("正在开始下载")
            ImageLoader.INSTANCE.cacheFile(bean.url, object : ResultCallback<File?> {
                override fun onResult(cacheFile: File?) {
                    //缓存之后，需要回写一下缓存文件路径
                    Logger.tag("theme filePath").log("file : " +cacheFile?.path)
                    // A null cacheFile leaves filePath null.
                    bean.filePath = cacheFile?.path
                    ToastUtils.showShort("已下载完成，请设置壁纸")
                }
            })
        }
    }
}
