package com.zenbetix.theme.ui.main.viewmodel;

import androidx.annotation.Keep;
import androidx.lifecycle.n;
import androidx.lifecycle.r;

import app.util.DelayedTaskRunner;

import com.blankj.utilcode.util.d_2;
import com.zenbetix.theme.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

@Keep
public final class CameraPreviewViewModel extends r {

    private n<String> time = new n<>();
    private n<List<d_2.a>> appList = new n<>();
    private n<Boolean> loaidng = new n<>();

    public CameraPreviewViewModel() {
        //显示日期
        time.k(TimeUtils.formatCurrentDateTime());
    }

    public final n<List<d_2.a>> getAppList() {
        return appList;
    }

    /**
     * The list is fetched only when nothing, or an empty list, is held. Otherwise the cached list
     * is set again without reloading, so observers receive it once more.
     */
    public final void loadAppList() {
        boolean isAppListEmpty = appList.d() == null || appList.d().isEmpty();
        if (isAppListEmpty) {
            loaidng.k(true);
            // The loading flag is raised before the background job and cleared only after the
            // filtered list has been delivered.
            DelayedTaskRunner.execute(new Runnable() {
                @Override
                public final void run() {
                    final List list = d_2.e();
                    ArrayList filtered = new ArrayList();
                    int size = list.size();
                    for (int it = 0;it < size;it++ ) {
                        // Entries whose g() is true are left out.
                        if (!((d_2.a) list.get(it)).g()) {
                            filtered.add(list.get(it));
                        }
                    }
                    getAppList().i(filtered);
                    getLoaidng().i(false);
                }
            });
        } else {
            appList.i(appList.d());
        }
    }

    public final n<Boolean> getLoaidng() {
        return loaidng;
    }

    public final n<String> getTime() {
        return time;
    }

    /**
     * Replacing a holder here leaves observers of the old object without further updates.
     */
    public final void setAppList(n<List<d_2.a>> appList) {
        this.appList = appList;
    }

    public final void setLoaidng(n<Boolean> loaidng) {
        this.loaidng = loaidng;
    }

    public final void setTime(n<String> time) {
        this.time = time;
    }
}
