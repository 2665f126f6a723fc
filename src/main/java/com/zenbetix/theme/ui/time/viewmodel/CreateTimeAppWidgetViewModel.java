/*
 * Holds the settings of a time widget and saves them on request. The settings are title text and
 * size, time text size, a text color, a timestamp, and a background taken from a bitmap, a
 * drawable or a color. saveData hands DelayedTaskRunner.runAsync a task that copies the fields
 * into a bean, renders the background with 5 dp rounding, and writes it as a PNG under the app
 * widget cache directory. The task then gives the bean to TimeAppWidgetHelper and calls its
 * saveSettings. loading turns true at the start, and the completion runnable posts loading false
 * and saveComplete true.
 */
package com.zenbetix.theme.ui.time.viewmodel;

import android.graphics.Bitmap;

import androidx.annotation.Keep;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.zenbetix.theme.R;
import com.zenbetix.theme.comm.AppConstants;
import com.zenbetix.theme.ui.time.bean.AppWidgetTimeBean;
import com.zenbetix.theme.ui.widget.TimeAppWidgetHelper;
import com.zenbetix.theme.util.BitmapUtils;

import app.util.DelayedTaskRunner;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

@Keep
public final class CreateTimeAppWidgetViewModel extends ViewModel {
    private Disposable disposable;
    /**
     * Empty by default, so a save made without setTitle stores an empty title.
     */
    private String title = "";
    /**
     * Default of 25; it is copied to the bean unchanged, as the time size default of 30 is.
     */
    private float titleSize = 25f;
    private float timeSize = 30f;
    private int tColor = R.color.ba;
    private int bgColor = R.color.c3; // 背景颜色
    /**
     * Used only when above 0 and while mAppWidgetBitmap is null.
     */
    private int bgDrawable;
    /**
     * 时间戳
     */
    private long time;
    /**
     * 背景图
     */
    private Bitmap mAppWidgetBitmap;
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    /**
     * Posted true after a save; no code here resets it.
     */
    private final MutableLiveData<Boolean> saveComplete = new MutableLiveData<>();

    public final int getBgColor() {
        return bgColor;
    }

    public final int getBgDrawable() {
        return bgDrawable;
    }

    public final MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public final Bitmap getMAppWidgetBitmap() {
        return mAppWidgetBitmap;
    }

    public final MutableLiveData<Boolean> getSaveComplete() {
        return saveComplete;
    }

    public final int getTColor() {
        return tColor;
    }

    public final long getTime() {
        return time;
    }

    public final float getTimeSize() {
        return timeSize;
    }

    public final String getTitle() {
        return title;
    }

    public final float getTitleSize() {
        return titleSize;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposing cancels the subscription that runAsync returned if a save is still pending.
        Disposable disposable = this.disposable;
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public final void saveData() {
        // setValue is synchronous, so this must run on the main thread.
        loading.setValue(true);

        disposable = DelayedTaskRunner.runAsync(new ObservableOnSubscribe<Integer>() {
            @Override
            public final void subscribe(ObservableEmitter<Integer> it) {
                // Fields are read when the task runs, so setters called after saveData but before
                // the task runs still take effect.
                AppWidgetTimeBean bean = new AppWidgetTimeBean();
                bean.setTitle(getTitle());
                bean.setTitleSize(getTitleSize());
                bean.setTimeSize(getTimeSize());
                bean.setTColor(getTColor());
                bean.setTime(getTime());
                // bgColor is stored even when a bitmap or drawable ends up as the background.
                bean.setBgColor(getBgColor());

                Bitmap bgBitmap;
                // The order is: a supplied bitmap; then a positive drawable loaded with a 5 dp
                // corner radius; then bgColor passed with the same 5 dp to
                // createRoundedColorBitmap, with no explicit size.
                if (getMAppWidgetBitmap() != null) {
                    bgBitmap = getMAppWidgetBitmap();
                } else if (getBgDrawable() > 0) {
                    bgBitmap = BitmapUtils.INSTANCE.loadRoundedBitmap(getBgDrawable(), SizeUtils.dp2px(5F));
                } else {
                    bgBitmap = BitmapUtils.INSTANCE.createRoundedColorBitmap(getBgColor(), SizeUtils.dp2px(5F));
                }
                AppConstants instance = AppConstants.INSTANCE;
                // The name carries the current milliseconds, so at 1234 ms the file is
                // /Img-1234.png under the cache, image and app widget directories joined.
                String bgPath = instance.getCacheDir() + instance.getImageDir() + instance.getAppWidgetDir() + "/Img-" + System.currentTimeMillis() + ".png";
                FileUtils.createOrExistsFile(bgPath);
                // PNG output; the false argument keeps bgBitmap unrecycled.
                ImageUtils.save(bgBitmap, bgPath, Bitmap.CompressFormat.PNG, false);
                bean.setBgLocalPath(bgPath);
                bean.setUpdateImage(true);
                TimeAppWidgetHelper.instance.setBean(bean);
                TimeAppWidgetHelper.instance.saveSettings();
                // Reached only after the file is written and saveSettings returns.
                it.onComplete();
            }
        }, new Runnable() {
            @Override
            public final void run() {
                // postValue moves each update to the main thread, whichever thread runs this.
                getLoading().postValue(false);
                getSaveComplete().postValue(true);
            }
        });
    }

    public final void setBgColor(int color) {
        bgColor = color;
    }

    public final void setBgDrawable(int drawable) {
        bgDrawable = drawable;
    }

    public final void setMAppWidgetBitmap(Bitmap bitmap) {
        mAppWidgetBitmap = bitmap;
    }

    public final void setTColor(int tColor) {
        this.tColor = tColor;
    }

    /**
     * Stored as given and copied into the bean without conversion.
     */
    public final void setTime(long time) {
        this.time = time;
    }

    public final void setTimeSize(float timeSize) {
        this.timeSize = timeSize;
    }

    public final void setTitle(String str) {
        title = str;
    }

    public final void setTitleSize(float titleSize) {
        this.titleSize = titleSize;
    }
}
