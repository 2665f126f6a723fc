/*
 * Holds the editable settings of a clock widget and turns them into saved files on request. The
 * settings are a view background and a dial background, each given as a bitmap, a drawable
 * resource or a color plus an alpha, and four dial image resources. saveData hands
 * DelayedTaskRunner.runAsync a task that renders both backgrounds to bitmaps and writes them as
 * PNG files under the app widget cache directory. The task then passes a bean with those paths and
 * the dial resources to ClockAppWidgetHelper and calls its saveSettings. loading turns true at the
 * start, and the completion runnable posts loading false and saveComplete true. onCleared disposes
 * the handle that runAsync returned.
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
import com.zenbetix.theme.ui.time.bean.AppWidgetClockBean;
import com.zenbetix.theme.ui.widget.ClockAppWidgetHelper;
import com.zenbetix.theme.util.BitmapUtils;

import app.util.DelayedTaskRunner;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

/**
 * 创建表盘
 */
@Keep
public final class CreateClockAppWidgetViewModel extends ViewModel {
    /**
     * Used only while viewBgBitmap is null and only when above 0. The default of 0 makes a fresh
     * model fall back to viewBgColor.
     */
    private int viewBgDrawable;
    /**
     * Used when there is neither a view bitmap nor a positive drawable, and drawn at dp300 by
     * dp300.
     */
    private int viewBgColor = R.color.c3;
    /**
     * A value of exactly 1 leaves the background bitmap as it is; any other value sends it through
     * applyAlpha.
     */
    private float viewBgAlpha = 1f;
    /**
     * When non-null, takes precedence over viewBgDrawable and viewBgColor.
     */
    private Bitmap viewBgBitmap;
    /**
     * Follows the same rules as viewBgDrawable: used only when above 0 and while dialBgBitmap is
     * null, otherwise dialBgColor is used.
     */
    private int dialBgDrawable;
    private int dialBgColor = R.color.c3;
    private float dialBgAlpha = 1f;
    private Bitmap dialBgBitmap;
    /**
     * Default dial face and hand resources; the four are copied into the bean unchanged.
     */
    private int dial = R.mipmap.dc;
    private int dialHour = R.mipmap.dw;
    private int dialMinute = R.mipmap.ef;
    private int dialSecond = R.mipmap.ez;
    /**
     * Set by saveData and disposed in onCleared.
     */
    private Disposable disposable;
    /**
     * 视图背景图尺寸
     */
    private final int dp300 = SizeUtils.dp2px(300F);
    /**
     * 表盘背景图尺寸
     */
    private final int dp270 = SizeUtils.dp2px(270F);
    /**
     * 正在保存
     */
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    /**
     * Posted true when a save finishes; no code here sets it back to false.
     */
    private final MutableLiveData<Boolean> saveComplete = new MutableLiveData<>();

    public final int getDial() {
        return dial;
    }

    public final float getDialBgAlpha() {
        return dialBgAlpha;
    }

    public final Bitmap getDialBgBitmap() {
        return dialBgBitmap;
    }

    public final int getDialBgColor() {
        return dialBgColor;
    }

    public final int getDialBgDrawable() {
        return dialBgDrawable;
    }

    public final int getDialHour() {
        return dialHour;
    }

    public final int getDialMinute() {
        return dialMinute;
    }

    public final int getDialSecond() {
        return dialSecond;
    }

    public final int getDp270() {
        return dp270;
    }

    public final int getDp300() {
        return dp300;
    }

    public final MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public final MutableLiveData<Boolean> getSaveComplete() {
        return saveComplete;
    }

    public final float getViewBgAlpha() {
        return viewBgAlpha;
    }

    public final Bitmap getViewBgBitmap() {
        return viewBgBitmap;
    }

    public final int getViewBgColor() {
        return viewBgColor;
    }

    public final int getViewBgDrawable() {
        return viewBgDrawable;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposing cancels the subscription that runAsync returned if a save is still pending
        // when the model is cleared.
        Disposable disposable = this.disposable;
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public final void saveData() {
        // setValue is synchronous, so saveData must be called on the main thread, and loading is
        // already true before the task is handed off.
        loading.setValue(true);
        disposable = DelayedTaskRunner.runAsync(new ObservableOnSubscribe<Integer>() {
            @Override
            public final void subscribe(ObservableEmitter<Integer> it) {
                // The getters are read when the task runs, not when saveData is called, so a
                // setter called in between changes what gets saved.
                AppWidgetClockBean bean = new AppWidgetClockBean();
                bean.setDial(getDial());
                bean.setDialHour(getDialHour());
                bean.setDialMinute(getDialMinute());
                bean.setDialSecond(getDialSecond());

                Bitmap viewBgBmp;
                // The order is: a supplied bitmap; then a positive drawable loaded with a 10 dp
                // corner radius; then viewBgColor rendered with 10 dp at dp300 by dp300.
                if (getViewBgBitmap() != null) {
                    viewBgBmp = getViewBgBitmap();
                } else if (getViewBgDrawable() > 0) {
                    viewBgBmp = BitmapUtils.INSTANCE.loadRoundedBitmap(getViewBgDrawable(), SizeUtils.dp2px(10F));
                } else {
                    viewBgBmp = BitmapUtils.INSTANCE.createRoundedSolidBitmap(getViewBgColor(), SizeUtils.dp2px(10F), getDp300(), getDp300());
                }
                // This is an exact float comparison. Only 1f skips applyAlpha, so 0.5f and 0.9999f
                // both go through it.
                if (getViewBgAlpha() != 1f) {
                    viewBgBmp = BitmapUtils.INSTANCE.applyAlpha(viewBgBmp, getViewBgAlpha());
                }

                Bitmap dialBgBmp;
                // Uses the same order as the view background: the bitmap, then a positive drawable
                // via loadCircleBitmap, then dialBgColor via createCircleBitmap at dp270 by dp270.
                if (getDialBgBitmap() != null) {
                    dialBgBmp = getDialBgBitmap();
                } else if (getDialBgDrawable() > 0) {
                    dialBgBmp = BitmapUtils.INSTANCE.loadCircleBitmap(getDialBgDrawable());
                } else {
                    dialBgBmp = BitmapUtils.INSTANCE.createCircleBitmap(getDialBgColor(), getDp270(), getDp270());
                }
                if (getDialBgAlpha() != 1f) {
                    dialBgBmp = BitmapUtils.INSTANCE.applyAlpha(dialBgBmp, getDialBgAlpha());
                }
                AppConstants instance = AppConstants.INSTANCE;
                // Both files go into the cache, image and app widget directories joined: the
                // background as "/Img-<millis>.png", the tray as "/Img-<millis>-dial.png".
                String viewBgPath = instance.getCacheDir() + instance.getImageDir() + instance.getAppWidgetDir() + "/Img-" + System.currentTimeMillis() + ".png";
                // Ensures the target file exists before ImageUtils.save writes the PNG; the false
                // argument leaves the bitmap unrecycled.
                FileUtils.createOrExistsFile(viewBgPath);
                ImageUtils.save(viewBgBmp, viewBgPath, Bitmap.CompressFormat.PNG, false);
                bean.setViewBgPath(viewBgPath);

                // The clock is read again here, so the two names can carry different milliseconds.
                // When the values are equal, say 1234, the names are still distinct: /Img-1234.png
                // and /Img-1234-dial.png.
                String dialBgPath = instance.getCacheDir() + instance.getImageDir() + instance.getAppWidgetDir() + "/Img-" + System.currentTimeMillis() + "-dial.png";
                FileUtils.createOrExistsFile(dialBgPath);
                ImageUtils.save(dialBgBmp, dialBgPath, Bitmap.CompressFormat.PNG, false);
                bean.setDialBgPath(dialBgPath);
                bean.setUpdateImage(true);

                // The helper receives the bean before saveSettings. onComplete is reached only
                // after both files are written and the settings are saved; if any earlier step
                // throws, it is skipped.
                ClockAppWidgetHelper.instance.setBean(bean);
                ClockAppWidgetHelper.instance.saveSettings();
                it.onComplete();
            }
        }, new Runnable() {
            @Override
            public final void run() {
                // postValue hands each value to the main thread, so these updates work from
                // whichever thread the runnable runs on.
                getLoading().postValue(false);
                getSaveComplete().postValue(true);
            }
        });
    }

    public final void setDial(int dial) {
        this.dial = dial;
    }

    public final void setDialBgAlpha(float alpha) {
        dialBgAlpha = alpha;
    }

    public final void setDialBgBitmap(Bitmap bit) {
        dialBgBitmap = bit;
    }

    public final void setDialBgColor(int color) {
        dialBgColor = color;
    }

    /**
     * A positive value here has no effect while dialBgBitmap is non-null.
     */
    public final void setDialBgDrawable(int drawable) {
        dialBgDrawable = drawable;
    }

    public final void setDialHour(int dialHour) {
        this.dialHour = dialHour;
    }

    public final void setDialMinute(int dialMinute) {
        this.dialMinute = dialMinute;
    }

    public final void setDialSecond(int dialSecond) {
        this.dialSecond = dialSecond;
    }

    public final void setViewBgAlpha(float alpha) {
        viewBgAlpha = alpha;
    }

    public final void setViewBgBitmap(Bitmap bit) {
        viewBgBitmap = bit;
    }

    public final void setViewBgColor(int color) {
        viewBgColor = color;
    }

    /**
     * A positive value here has no effect while viewBgBitmap is non-null; a value of 0 or below
     * lets viewBgColor apply.
     */
    public final void setViewBgDrawable(int drawable) {
        viewBgDrawable = drawable;
    }
}
