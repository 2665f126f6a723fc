/*
 * Full-screen preview of the time wallpaper, started without any extras. Its window background is
 * taken from TimeWallpaperStore: the stored bitmap if there is one, otherwise the stored colour.
 * One button opens the system live-wallpaper picker for TimeWallpaperService, and another goes
 * back to creating a wallpaper. Both then close this screen.
 */
package com.zenbetix.theme.ui.time.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;

import androidx.annotation.Keep;

import app.util.AppResources;

import com.zenbetix.theme.R;
import com.zenbetix.theme.binding.WallpaperPreviewBinding;
import com.zenbetix.theme.comm.BaseAppActivity;
import com.zenbetix.theme.services.TimeWallpaperService;
import com.zenbetix.theme.ui.main.viewmodel.EmptyViewModel;
import com.zenbetix.theme.ui.startup.WallpaperHelper;
import com.zenbetix.theme.ui.widget.TimeWallpaperStore;

@Keep
public final class WallpaperTimePreviewActivity extends BaseAppActivity<WallpaperPreviewBinding, EmptyViewModel> {

    public static final PreviewActivityLauncher Companion = new PreviewActivityLauncher();

    public static final class PreviewActivityLauncher {

        private PreviewActivityLauncher() {
        }

        public final void launch(Context context) {
            Intent intent = new Intent(context, WallpaperTimePreviewActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected boolean isInitStatusBar() {
        // Sets the status bar colour and dark icons itself, then returns false.
        initStatusBarForDarkFont(R.color.he, true);
        return false;
    }

    @Override
    public Class<EmptyViewModel> getViewModelClass() {
        return EmptyViewModel.class;
    }

    /**
     * 创建VB
     *
     * @return
     */
    @Override
    public WallpaperPreviewBinding createViewBinding() {
        return WallpaperPreviewBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {
        TimeWallpaperStore instance = TimeWallpaperStore.instance;
        Bitmap bitmap = instance.getBitmap();
        if (bitmap != null) {
            // The bitmap is set as the window background, so it fills the area behind the preview
            // layout. When there is no bitmap, the store's colour resource is resolved and used
            // instead.
            getWindow().setBackgroundDrawable(new BitmapDrawable(getResources(), instance.getBitmap())); //获取背景图
        } else {
            getWindow().setBackgroundDrawable(new ColorDrawable(AppResources.getColorSafe(instance.getColorRes())));
        }
    }

    @Override
    public void initViewListener() {
        initBack();
        findViewById(R.id.py).setOnClickListener(v -> {
            // The picker is started with this activity's context before finish, so it opens on top
            // and the preview is not left in the back stack.
            WallpaperHelper.instance.openLiveWallpaperPicker(this, TimeWallpaperService.class);
            this.finish();
        });
        findViewById(R.id.po).setOnClickListener(v -> {
            // Returns to the create screen with an argument of 2 and closes the preview.
            CreateTimeWallpaperActivity.Companion.start(this, 2);
            this.finish();
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Requests a redraw of the preview view each time the screen returns to the foreground.
        getBind().preview.postInvalidate();
    }

    public static final void start(Context context) {
        Companion.launch(context);
    }
}
