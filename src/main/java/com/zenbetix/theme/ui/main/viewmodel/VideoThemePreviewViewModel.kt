/*
 * Holds the wallpaper being previewed in LiveData and starts its download. Every method except
 * setData casts bean.value to a non-null WallpaperBean, so setData must first be given a non-null
 * bean; otherwise the cast throws.
 */
package com.zenbetix.theme.ui.main.viewmodel

import androidx.annotation.Keep
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.common.callback.ResultCallback
import com.blankj.utilcode.util.ToastUtils
import com.zenbetix.theme.image.ImageLoader
import com.zenbetix.theme.ui.main.bean.WallpaperBean
import java.io.File

@Keep
class VideoThemePreviewViewModel : ViewModel() {

    var bean: MutableLiveData<WallpaperBean> = MutableLiveData()

    var showDownLoading: MutableLiveData<Boolean?> = MutableLiveData()

    fun setData(bean: WallpaperBean?) {
        this.bean.setValue(bean)
    }

    fun setWallpaper() {
        // Setting the same value again makes LiveData deliver it once more to active observers.
        bean.setValue(bean.value)
    }

    fun checkCacheFile(callback: ResultCallback<File?>) {
        val wallpaperBean: WallpaperBean = bean.value as WallpaperBean
        ImageLoader.INSTANCE.getCachedFile(wallpaperBean.url, callback)
    }

    fun setFilePath(path: String) {
        val wallpaperBean: WallpaperBean = bean.value as WallpaperBean
        // Changes the object in place without setValue, so observers are not notified.
        wallpaperBean.filePath = path
    }

    fun downLoad() {
        val wallpaperBean: WallpaperBean = bean.value as WallpaperBean

        // Only when isHttpFile() is true is the cache checked and a download possibly started;
        // otherwise the user is told the file already exists.
        if (wallpaperBean.isHttpFile()) {
            checkCacheFile(CacheCheckCallback(wallpaperBean))
        } else {
            ToastUtils.showShort("文件已存在, 请设置壁纸")
        }
    }
}
