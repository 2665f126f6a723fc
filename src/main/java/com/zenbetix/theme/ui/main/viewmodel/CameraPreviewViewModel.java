/*
 * Keeps three pieces of screen state: a date-time string, the installed apps that are not system
 * apps, and a loading flag. The string is set once, in the constructor. `loadAppList` runs the app
 * scan through `DelayedTaskRunner` only when no list is held yet. Otherwise it posts the cached
 * list again, so observers receive it once more.
 */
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

    /**
     * Formatted once when the view model is created. It does not update on its own afterwards.
     */
    private MutableLiveData<String> time = new MutableLiveData<>();
    private MutableLiveData<List<AppUtils.AppInfo>> appList = new MutableLiveData<>();
    private MutableLiveData<Boolean> loading = new MutableLiveData<>();

    public CameraPreviewViewModel() {
        //显示日期
        time.setValue(TimeUtils.INSTANCE.formatCurrentDateTime());
    }

    public final MutableLiveData<List<AppUtils.AppInfo>> getAppList() {
        return appList;
    }

    public final void loadAppList() {
        // An empty list counts the same as a list never loaded. If every app is a system app, each
        // call scans again.
        boolean isAppListEmpty = appList.getValue() == null || appList.getValue().isEmpty();
        if (isAppListEmpty) {
            // This uses `setValue`, so `loadAppList` has to be called on the main thread. The
            // runnable below uses `postValue`, which can be called from any thread.
            loading.setValue(true);
            DelayedTaskRunner.execute(new Runnable() {
                @Override
                public final void run() {
                    // The raw list from `AppUtils` is copied into `filtered`, keeping only entries
                    // whose `isSystem()` is false.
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
                    // Cleared only after the filtered list has been posted.
                    getLoading().postValue(false);
                }
            });
        } else {
            // Re-emits the same list object, with no new scan.
            appList.postValue(appList.getValue());
        }
    }

    public final MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public final MutableLiveData<String> getTime() {
        return time;
    }

    /**
     * These setters swap the `LiveData` object itself. Observers attached to the old object get no
     * later updates.
     */
    public final void setAppList(MutableLiveData<List<AppUtils.AppInfo>> appList) {
        this.appList = appList;
    }

    public final void setLoading(MutableLiveData<Boolean> loading) {
        this.loading = loading;
    }

    public final void setTime(MutableLiveData<String> time) {
        this.time = time;
    }
}
