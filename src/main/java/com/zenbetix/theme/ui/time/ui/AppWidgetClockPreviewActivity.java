/*
 * Shows a live preview of the clock widget. At init it loads the saved clock configuration,
 * falling back to a default bean, and draws the dial, hands and background images. A one-second
 * CountDownTimer rotates the hands to the current time, and the bean is then passed to
 * ClockAppWidgetHelper.instance. Buttons start the clock service and close, open the widget setup
 * screen and close, open the second helper page, or check the permission handled by
 * PermissionUtil. The timer is cancelled in onDestroy.
 */
package com.zenbetix.theme.ui.time.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.ImageView;

import com.blankj.utilcode.util.ToastUtils;
import com.zenbetix.theme.R;
import com.zenbetix.theme.binding.ActivityClockAppWidgetPreviewBinding;
import com.zenbetix.theme.comm.BaseAppActivity;
import com.zenbetix.theme.comm.BaseDialog;
import com.zenbetix.theme.ui.main.viewmodel.EmptyViewModel;
import com.zenbetix.theme.ui.time.bean.AppWidgetClockBean;
import com.zenbetix.theme.ui.widget.ClockAppWidgetHelper;
import com.zenbetix.theme.ui.widget.TimeAppWidgetHelper;
import com.zenbetix.theme.util.JsonUtils;
import com.zenbetix.theme.util.PermissionUtil;
import com.zenbetix.theme.image.ImageLoader;
import com.zenbetix.theme.view.dialog.PermissionDialog;

import java.util.Calendar;

import app.util.KvStore;

/**
 * clock app widget preview page
 * <p>
 */
public final class AppWidgetClockPreviewActivity extends BaseAppActivity<ActivityClockAppWidgetPreviewBinding, EmptyViewModel> {
    /**
     * This is the single static launcher; its private constructor stops other instances from being
     * created.
     */
    public static final ClockPreviewLauncher launcher = new ClockPreviewLauncher();
    /**
     * It is created only in applyDialsAndStartTicks and cancelled in onDestroy.
     */
    private CountDownTimer timer;

    @Override
    public Class<EmptyViewModel> getViewModelClass() {
        return EmptyViewModel.class;
    }

    @Override
    public ActivityClockAppWidgetPreviewBinding createViewBinding() {
        return ActivityClockAppWidgetPreviewBinding.inflate(getLayoutInflater());
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.hf;
    }

    @Override
    protected boolean setStatusBarDarkFont() {
        return true;
    }

    @Override
    public void initData() {
        super.initData();
        loadClockSettings();
        // After the clock settings are loaded, this also asks the time widget helper to
        // delay-start using this activity.
        TimeAppWidgetHelper.instance.delayStart(this);
    }

    @Override
    public void initViewListener() {
        initBack();

        getBind().titleText.setOnClickListener(view -> {
            AppWidgetHelperActivity2.launcher.launch(AppWidgetClockPreviewActivity.this);
        });

        getBind().secondaryButton.setOnClickListener(v -> {
            // The clock service is started with the application context, and the page then closes
            // without opening the setup screen.
            ClockAppWidgetHelper.instance.startService(getApplicationContext());
            finish();
        });

        getBind().primaryButton.setOnClickListener(view -> {
            // setting
            CreateClockAppWidgetActivity.Companion.start(AppWidgetClockPreviewActivity.this);
            finish();
        });

        getBind().iconMenu.setOnClickListener(view -> {
            BaseDialog baseDialog;
            // From API level M the dialog requests the permission at runtime; below that level it
            // opens the settings page instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // If the permission is already granted, only a short toast is shown and no dialog
                // opens.
                if (PermissionUtil.INSTANCE.hasPermission(AppWidgetClockPreviewActivity.this)) {
                    ToastUtils.showShort("已开启");
                    return;
                }
                baseDialog = new PermissionDialog(AppWidgetClockPreviewActivity.this, () -> {
                    PermissionUtil.INSTANCE.requestPermission(AppWidgetClockPreviewActivity.this);
                });
            } else {
                baseDialog = new PermissionDialog(AppWidgetClockPreviewActivity.this, () -> {
                    PermissionUtil.INSTANCE.openPermissionSettings(AppWidgetClockPreviewActivity.this);
                });
            }
            baseDialog.show();
        });

    }

    /**
     * Type 0 selects the dial background view, and any other value selects the outer view
     * background.
     */
    private void setBgImageResource(int type, int res) {
        ImageView mIvClockBg = type == 0
                ? getBind().ivClockDialBg
                : getBind().ivClockViewBg;
        mIvClockBg.setImageResource(res);
    }

    private void loadClockSettings() {
        // This reads the same stored entry that the clock provider's onUpdate parses.
        final String configJson = KvStore.getInstance(3).getStringById(12);
        AppWidgetClockBean bean = JsonUtils.INSTANCE.fromJson(configJson, AppWidgetClockBean.class);

        // A missing or unparsable entry falls back to a default bean, so every step below works on
        // a non-null bean.
        if (bean == null) {
            bean = new AppWidgetClockBean();
        }

        applyDialsAndStartTicks(bean);

        ImageView mIvViewBg = getBind().ivClockViewBg;
        // Both background views are reset to fully opaque before their images are set.
        mIvViewBg.setAlpha(1f);
        ImageView mIvDialBg = getBind().ivClockDialBg;
        mIvDialBg.setAlpha(1f);

        // The dial background drawn by applyDialsAndStartTicks is replaced below. A saved path is
        // loaded with a mipmap placeholder, and an empty path falls back to that same mipmap.
        if (!TextUtils.isEmpty(bean.getViewBgPath())) {
            ImageLoader.INSTANCE.loadPlaceholder(getBind().ivClockViewBg, bean.getViewBgPath(), R.mipmap.fs, true);
        } else {
            setBgImageResource(1, R.mipmap.fs);
        }
        if (!TextUtils.isEmpty(bean.getDialBgPath())) {
            ImageLoader.INSTANCE.loadPlaceholder(getBind().ivClockDialBg, bean.getDialBgPath(), R.mipmap.ct, true);
        } else {
            setBgImageResource(0, R.mipmap.ct);
        }

        // Inform the service about the clock settings.
        ClockAppWidgetHelper.instance.setBean(bean);
    }

    /**
     * A null bean sets no images and starts no timer, which leaves the timer field null.
     */
    private void applyDialsAndStartTicks(AppWidgetClockBean result) {
        if (result == null) {
            return;
        }

        getBind().ivClockDialBg.setImageResource(result.getDialBgRes());

        getBind().iconBack.setImageResource(result.getDial());
        getBind().ivClockDialHour.setImageResource(result.getDialHour());
        getBind().ivClockDialMinute.setImageResource(result.getDialMinute());
        getBind().ivClockDialSecond.setImageResource(result.getDialSecond());

        // The duration passed is the current epoch time in milliseconds, so the timer ticks every
        // 1000 ms for roughly as long as the time elapsed since 1970. In practice it ticks until
        // onDestroy cancels it, and its first tick fires when it is started.
        timer = new CountDownTimer(System.currentTimeMillis(), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateClockHands();
            }

            @Override
            public void onFinish() {
                //no op
            }
        };
        timer.start();
    }

    /**
     * For example, at 3:30:15, fsec is 15, fmin is 30.25 and fhour is about 3.504, which gives
     * rotations of 90, 181.5 and about 105.1 degrees.
     */
    private void updateClockHands() {
        Calendar calendar = Calendar.getInstance();
        int seconds = calendar.get(Calendar.SECOND);
        int minutes = calendar.get(Calendar.MINUTE);
        // Calendar.HOUR is the 12-hour field in the range 0 to 11, so 15:30 gives 3 and the hour
        // hand turns at 30 degrees per hour.
        int hours = calendar.get(Calendar.HOUR);

        float fsec = seconds;
        // The fractional carry lets the minute and hour hands move a little every second instead
        // of jumping once per minute or hour.
        float fmin = minutes + (fsec / 60f);
        float fhour = hours + (fmin / 60f);

        getBind().ivClockDialSecond.setRotation(fsec * 6f);
        getBind().ivClockDialMinute.setRotation(fmin * 6f);
        getBind().ivClockDialHour.setRotation(fhour * 30f);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer stays null if the activity is destroyed before applyDialsAndStartTicks ran.
        if (timer != null) timer.cancel();
    }

    public static final class ClockPreviewLauncher {
        private ClockPreviewLauncher() {
        }

        /**
         * No flags are added, so the caller should pass an Activity context; Android requires
         * FLAG_ACTIVITY_NEW_TASK when starting an activity from other contexts.
         */
        public final void launch(Context context) {
            Intent launchIntent = new Intent(context, AppWidgetClockPreviewActivity.class);
            context.startActivity(launchIntent);
        }
    }

}
