/*
 * Builds the list of installed non-system apps through DelayedTaskRunner. Each app is labelled
 * with the first uppercase letter of its name's pinyin and the list is sorted by that letter. The
 * task posts the list and then clears the loading flag. A list that already holds data is posted
 * again instead of reloading.
 */
package com.zenbetix.theme.ui.shortcut

import androidx.annotation.Keep
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util.DelayedTaskRunner
import com.blankj.utilcode.util.AppUtils
import com.zenbetix.theme.util.PinyinHelper
import java.util.Locale

@Keep
class AppListViewModel : ViewModel() {

    var appList: MutableLiveData<List<AppInfo>> = MutableLiveData()

    var loading:MutableLiveData<Boolean> = MutableLiveData()

    fun loadAppList() {
        if (appList.value.isNullOrEmpty()) {
            // setValue must run on the main thread, so loadAppList must be called there; the task
            // uses postValue, which works from any thread.
            loading.setValue(true)
            DelayedTaskRunner.execute(object : Runnable {
                override fun run() {
                    val appInfoList = AppUtils.getAppsInfo()

                    val list: MutableList<AppInfo> = ArrayList()

                    for (index in appInfoList.indices) {

                        if (appInfoList[index].isSystem) continue

                        val name = appInfoList[index].name
                        // Example: if the pinyin string is "abc", the key is "A". An empty pinyin
                        // string makes substring throw.
                        val pinyin = PinyinHelper.toPinyin(name).uppercase(Locale.getDefault())
                            .substring(0, 1)
                        val pkg = appInfoList[index].packageName
                        val icon = appInfoList[index].icon
                        list.add(AppInfo(pinyin, pkg, name, icon))
                    }

                    if (list.size > 1) {
                        // sortWith is stable, so apps with the same letter keep the order returned
                        // by getAppsInfo.
                        list.sortWith(AppItemComparator())
                    }

                    appList.postValue(list)
                    loading.postValue(false)
                }
            })
        } else {
            // Re-delivers the current list to observers and leaves loading unchanged.
            appList.postValue(appList.value)
        }
    }
}
