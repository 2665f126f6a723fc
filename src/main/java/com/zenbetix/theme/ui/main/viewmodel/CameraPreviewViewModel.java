package com.zenbetix.theme.ui.main.viewmodel;

import androidx.annotation.Keep;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.util.DelayedTaskRunner;

import com.blankj.utilcode.util.AppUtils;
import com.zenbetix.theme.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

@Keep
public final class CameraPreviewViewModel extends ViewModel {

    private MutableLiveData<String> time = new MutableLiveData<>();
    private MutableLiveData<List<AppUtils.AppInfo>> appList = new MutableLiveData<>();
    private MutableLiveData<Boolean> loaidng = new MutableLiveData<>();

    public CameraPreviewViewModel() {
        //显示日期
        time.setValue(TimeUtils.INSTANCE.formatCurrentDateTime());
    }

    public final MutableLiveData<List<AppUtils.AppInfo>> getAppList() {
        return appList;
    }

    /**
     * The list is fetched only when nothing, or an empty list, is held. Otherwise the cached list
     * is set again without reloading, so observers receive it once more.
     */
    public final void loadAppList() {
        boolean isAppListEmpty = appList.getValue() == null || appList.getValue().isEmpty();
        if (isAppListEmpty) {
            loaidng.setValue(true);
            // The loading flag is raised before the background job and cleared only after the
            // filtered list has been delivered.
            DelayedTaskRunner.execute(new Runnable() {
                @Override
                public final void run() {
                    final List list = AppUtils.getAppsInfo();
                    ArrayList filtered = new ArrayList();
                    int size = list.size();
                    for (int it = 0;it < size;it++ ) {
                        // System apps (isSystem) are left out.
                        if (!((AppUtils.AppInfo) list.get(it)).isSystem()) {
                            filtered.add(list.get(it));
                        }
                    }
                    getAppList().postValue(filtered);
                    getLoaidng().postValue(false);
                }
            });
        } else {
            appList.postValue(appList.getValue());
        }
    }

    public final MutableLiveData<Boolean> getLoaidng() {
        return loaidng;
    }

    public final MutableLiveData<String> getTime() {
        return time;
    }

    /**
     * Replacing a holder here leaves observers of the old object without further updates.
     */
    public final void setAppList(MutableLiveData<List<AppUtils.AppInfo>> appList) {
        this.appList = appList;
    }

    public final void setLoaidng(MutableLiveData<Boolean> loaidng) {
        this.loaidng = loaidng;
    }

    public final void setTime(MutableLiveData<String> time) {
        this.time = time;
    }
}
