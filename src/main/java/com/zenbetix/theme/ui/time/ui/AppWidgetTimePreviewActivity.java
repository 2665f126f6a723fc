/*
 * Shows a preview of the saved countdown time widget and offers buttons to place it, edit it or
 * grant a permission. On initData the saved AppWidgetTimeBean is read from KvStore, with a default
 * bean used when nothing parses. Its title, text colour, sizes and background are painted into the
 * card binding before the bean is handed to TimeAppWidgetHelper, whose delayStart runs next. A
 * CountDownTimer kept in a field and cancelled in onDestroy redraws the four time views once per
 * second through showRemaining, unless the bean is already complete.
 */
package com.zenbetix.theme.ui.time.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.zenbetix.theme.R;
import com.zenbetix.theme.binding.ConstraintCardBinding;
import com.zenbetix.theme.comm.BaseAppActivity;
import com.zenbetix.theme.comm.BaseDialog;
import com.zenbetix.theme.ui.main.viewmodel.EmptyViewModel;
import com.zenbetix.theme.ui.time.bean.AppWidgetTimeBean;
import com.zenbetix.theme.ui.widget.TimeAppWidgetHelper;
import com.zenbetix.theme.util.BitmapUtils;
import com.zenbetix.theme.util.JsonUtils;
import com.zenbetix.theme.util.PermissionUtil;
import com.zenbetix.theme.util.TimeUtils;
import com.zenbetix.theme.view.dialog.PermissionDialog;

import app.util.AppResources;
import app.util.KvStore;

public final class AppWidgetTimePreviewActivity extends BaseAppActivity<ConstraintCardBinding,EmptyViewModel> {

    /**
     * Stays null when the saved bean is complete, because no timer is created then; onDestroy
     * checks for that.
     */
    private CountDownTimer countDownTimer;

    /**
     * Static launcher called as AppWidgetTimePreviewActivity.Companion.start(context); the private
     * constructor keeps this the only instance.
     */
    public final static Starter Companion = new Starter();

    public static final class Starter {
        private Starter() {
        }

        public final void start(Context context) {
            context.startActivity(new Intent(context, AppWidgetTimePreviewActivity.class));
        }
    }

    private void loadSettings(){
        // 读取已保存的时间小部件配置
        String json = KvStore.getInstance(3).getStringById(11);
        // Storage instance 3, entry 11 holds the time widget JSON; a null result from fromJson,
        // for example when nothing was saved, falls back to a fresh bean with its default values.
        AppWidgetTimeBean bean = JsonUtils.INSTANCE.fromJson(json, AppWidgetTimeBean.class);
        if (bean==null){
            bean = new AppWidgetTimeBean();
        }
        startCountdown(bean);
        onClickTextColor(bean.getTColor());
        onTitleSize(bean.getTitleSize());
        onTimeSize(bean.getTimeSize());
        // A saved image path takes priority over the colour; if the file does not decode into a
        // bitmap, the saved colour is used and any previous image is cleared.
        if (!TextUtils.isEmpty(bean.getBgLocalPath())) {
            Bitmap bitmap = BitmapUtils.INSTANCE.decodeSampledFile(bean.getBgLocalPath(), false);
            if (bitmap != null) {
                setBackgroundBitmap(bitmap);
            } else {
                setBackgroundColor(bean.getBgColor());
            }
        } else {
            setBackgroundColor(bean.getBgColor());
        }
        // The bean is handed over only after the preview is drawn, and initData calls delayStart
        // right after this method, so the helper already holds it then.
        TimeAppWidgetHelper.instance.setBean(bean);
    }

    private void setBackgroundBitmap(Bitmap bitmap) {
        if(bitmap!=null) {
            getBind().badge.setImageBitmap(bitmap);
        }else {
            setBackgroundColor(R.color.c3);
        }
    }

    /**
     * Clears any image first so the colour behind it becomes visible; the argument is a colour
     * resource id resolved through AppResources.getColorSafe.
     */
    private void setBackgroundColor(int color) {
        getBind().badge.setImageBitmap(null);
        getBind().badge.setBackgroundColor(AppResources.getColorSafe(color));
    }

    /**
     * Sets the title, then either shows the zero state at once for a completed bean or starts a
     * timer whose ticks, one every 1000 ms, redraw from bean.getTime(); onFinish also shows the
     * zero state.
     */
    private void startCountdown(AppWidgetTimeBean bean) {
        TextView tvTitle = getBind().quinaryText;
        tvTitle.setText(bean.getTitle());

        if(bean.isComplete()){
            //已完成
            showRemaining(0);
        }else {
            long millisInFuture = System.currentTimeMillis();
            long countDownInterval = 1000;
            countDownTimer = new CountDownTimer(millisInFuture, countDownInterval) {
                @Override
                public void onFinish() {
                    showRemaining(0);
                }
                @Override
                public void onTick(long millisUntilFinished) {
                    showRemaining(bean.getTime());
                }
            };
            if(countDownTimer!=null) {
                countDownTimer.start();
            }
        }

    }

    // 文字颜色
    private void onClickTextColor(int color){
        getBind().quinaryText.setTextColor(AppResources.getColorSafe(color));
        getBind().primaryText.setTextColor(AppResources.getColorSafe(color));
        getBind().secondaryText.setTextColor(AppResources.getColorSafe(color));
        getBind().tertiaryText.setTextColor(AppResources.getColorSafe(color));
        getBind().quaternaryText.setTextColor(AppResources.getColorSafe(color));
    }

    /**
     * Applies one size to the four time views, which TextView.setTextSize(float) treats as sp; the
     * title size is set separately by onTitleSize.
     */
    private void onTimeSize(float size) {
        TextView tvDay = getBind().primaryText;
        tvDay.setTextSize(size);
        TextView tvHour = getBind().secondaryText;
        tvHour.setTextSize(size);
        TextView tvMinute = getBind().tertiaryText;
        tvMinute.setTextSize(size);
        TextView tvSecond = getBind().quaternaryText;
        tvSecond.setTextSize(size);
    }

    private void onTitleSize(float size) {
        TextView tvTitle = getBind().quinaryText;
        tvTitle.setTextSize(size);
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.hf;
    }

    @Override
    public Class<EmptyViewModel> getViewModelClass() {
        return EmptyViewModel.class;
    }

    @Override
    public ConstraintCardBinding createViewBinding() {
        return ConstraintCardBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {
        super.initData();
        loadSettings();
        TimeAppWidgetHelper.instance.delayStart(this);
    }

    @Override
    public void initViewListener() {
        initBack();
        getBind().footer.setOnClickListener(view -> {
           AppWidgetHelperActivity.launcher.launch(this);
        });
        // Starts the helper's service with the application context, which outlives this screen,
        // and then closes the preview.
        getBind().secondaryButton.setOnClickListener(v -> {
            TimeAppWidgetHelper.instance.startService(getApplicationContext());
            finish();
        });
        getBind().actionButton.setOnClickListener(view -> {
            // Editing happens in CreateTimeAppWidgetActivity, and this preview finishes so it does
            // not stay behind on the back stack.
            CreateTimeAppWidgetActivity.Companion.start(this);
            finish();
        });
        // On API 23 and later the permission state is checked first: if it is enabled only a toast
        // appears, otherwise the dialog's action requests it. Older versions always show the
        // dialog, and its action opens the settings screen instead.
        getBind().avatar.setOnClickListener(view -> {
            BaseDialog dialog;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (PermissionUtil.INSTANCE.isEnabled(this)) {
                    ToastUtils.showShort("已开启");
                } else {
                    dialog = new PermissionDialog(this,
                            () -> PermissionUtil.INSTANCE.requestPermission(this));
                    dialog.show();
                }
            } else {
                dialog = new PermissionDialog(this,
                        () -> PermissionUtil.INSTANCE.openSettings(this));
                dialog.show();
            }
        });
    }

    /**
     * A time of 0 shows a zero duration in all four views; any other value is formatted by
     * formatSpannedSince from that time. Each view gets its own index, from 1 for primaryText to 4
     * for quaternaryText.
     */
    public final void showRemaining(long time) {
        if(time == 0){
            TextView tvDay = getBind().primaryText;
            tvDay.setText(TimeUtils.INSTANCE.formatSpannedDuration(0, 1));
            TextView tvHour = getBind().secondaryText;
            tvHour.setText(TimeUtils.INSTANCE.formatSpannedDuration(0, 2));
            TextView tvMinute = getBind().tertiaryText;
            tvMinute.setText(TimeUtils.INSTANCE.formatSpannedDuration(0, 3));
            TextView tvSecond = getBind().quaternaryText;
            tvSecond.setText(TimeUtils.INSTANCE.formatSpannedDuration(0, 4));
        }else{
            TextView tvDay = getBind().primaryText;
            tvDay.setText(TimeUtils.INSTANCE.formatSpannedSince(time, 1));
            TextView tvHour = getBind().secondaryText;
            tvHour.setText(TimeUtils.INSTANCE.formatSpannedSince(time, 2));
            TextView tvMinute = getBind().tertiaryText;
            tvMinute.setText(TimeUtils.INSTANCE.formatSpannedSince(time, 3));
            TextView tvSecond = getBind().quaternaryText;
            tvSecond.setText(TimeUtils.INSTANCE.formatSpannedSince(time, 4));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks so showRemaining is not called on the binding of a destroyed screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected boolean setStatusBarDarkFont() {
        return true;
    }

}
