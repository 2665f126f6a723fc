/*
 * Keeps process-wide state for the time wallpaper screens in static fields behind a singleton: a
 * list of Parcelable items, a bitmap and a color resource id, plus factories for sample beans.
 */
package com.zenbetix.theme.ui.widget;

import android.graphics.Bitmap;
import android.os.Parcelable;

import com.zenbetix.theme.R;
import com.zenbetix.theme.ui.time.bean.TimeWallpaperBean;

import java.util.ArrayList;
import java.util.Calendar;

public final class TimeWallpaperStore {
    private static final ArrayList<Parcelable> timeList = new ArrayList<>();
    private static Bitmap bitmap;
    private static int colorRes = R.color.cl;

    private TimeWallpaperStore() {
    }

    public static final TimeWallpaperStore instance = new TimeWallpaperStore();

    /**
     * Returns the live list, so changes made by callers change the store.
     */
    public ArrayList<Parcelable> getTimeList() {
        return timeList;
    }

    /**
     * Null items are ignored.
     */
    public void addItem(Parcelable bean) {
        if (bean != null) {
            timeList.add(bean);
        }
    }

    /**
     * Returns null for an empty list or an index out of range, such as 3 on a three-item list.
     */
    public Parcelable getItem(int index) {
        if (timeList.isEmpty()) return null;
        if (index >= 0 && index < timeList.size()) {
            return timeList.get(index);
        }
        return null;
    }

    public int getItemCount() {
        return timeList.size();
    }

    public void clearItems() {
        timeList.clear();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        TimeWallpaperStore.bitmap = bitmap;
    }

    public int getColorRes() {
        return colorRes;
    }

    public void setColorRes(int colorRes) {
        TimeWallpaperStore.colorRes = colorRes;
    }

    public TimeWallpaperBean createTitleBean() {
        TimeWallpaperBean bean = new TimeWallpaperBean();
        bean.setTitle("我们在一起");
        return bean;
    }

    public TimeWallpaperBean createPastBean() {
        // 将时间向前移6天
        TimeWallpaperBean bean = new TimeWallpaperBean();
        bean.setTitle("我们在一起");
        // 6 * 24 * 3600 * 1000 is 518 400 000 ms, which fits in int arithmetic, so the result is
        // exactly the current time minus that amount.
        bean.setTime(Calendar.getInstance().getTime().getTime() - 6 * 24 * 3600 * 1000);
        return bean;
    }
}
