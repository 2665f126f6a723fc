/*
 * Base preview screen for a live wallpaper: a subclass supplies a GL view and a renderer, and
 * createContentView shows the view full screen with a tappable icon-and-label button in the
 * bottom-end corner. Tapping it stores a fresh renderer in the WallpaperCatalog singleton and
 * saves its class name under KEY_RENDERER in key-value store 1. It then opens the system live
 * wallpaper chooser preset to Magic3DWallpaperService, whose engine picks the renderer up from
 * those two places.
 */
package com.jaltevo;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.KvStore;
import com.component.common.base.BaseActivity;
import com.zenbetix.libwallpaper.utils.DensityUtil;

public class LiveWallpaperActivity extends BaseActivity {
    public GLSurfaceView glSurfaceView;

    /**
     * Returns null here; when it is not overridden, createContentView shows only the empty
     * background.
     */
    public GLSurfaceView createGLView() {
        return null;
    }

    public WallpaperRenderer createRenderer() {
        return null;
    }

    private void onSetWallpaperClick(View view) {
        openLiveWallpaperPicker();
    }

    private void openLiveWallpaperPicker() {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, Magic3DWallpaperService.class));
        // The renderer is stored before startActivity because the service's engine reads this slot
        // when it is created.
        WallpaperCatalog.getInstance().renderer = createRenderer();
        // The class name outlives the process, so an engine created later can rebuild a renderer
        // of the same class by reflection.
        KvStore.getInstance(1).putString(WallpaperCatalog.KEY_RENDERER, WallpaperCatalog.getInstance().renderer.getClass().getName());
        startActivity(intent);
    }

    public View createContentView() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout flBg = new FrameLayout(this);
        flBg.setLayoutParams(layoutParams);
        this.glSurfaceView = createGLView();
        // Without a GL view there is nothing to overlay, so the bare frame is returned.
        if (this.glSurfaceView == null) {
            return flBg;
        }
        flBg.addView(this.glSurfaceView);
        // The button column is a fixed 200 px tall, not converted from dp like its margins, and is
        // anchored bottom-end, 13 dp from the side and 60 dp from the bottom.
        FrameLayout.LayoutParams peramWallpaper = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 200);
        LinearLayout llContainer = new LinearLayout(this);
        peramWallpaper.gravity = Gravity.END | Gravity.BOTTOM;
        peramWallpaper.setMargins(0, 0, DensityUtil.dp2px(13.0f), DensityUtil.dp2px(60.0f));
        llContainer.setOrientation(LinearLayout.VERTICAL);
        llContainer.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        llContainer.setLayoutParams(peramWallpaper);
        LinearLayout.LayoutParams peramImage = new LinearLayout.LayoutParams(DensityUtil.dp2px(23.0f), DensityUtil.dp2px(30.0f));
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(WallpaperResourceIds.ltx_set_wallpaper);
        imageView.setLayoutParams(peramImage);
        llContainer.addView(imageView);
        LinearLayout.LayoutParams peramLabel = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView textView = new TextView(this);
        textView.setTextColor(Color.WHITE);
        peramLabel.setMargins(0, DensityUtil.dp2px(13.0f), 0, 0);
        textView.setLayoutParams(peramLabel);
        textView.setTextSize(12);
        textView.setText("设置壁纸");
        llContainer.addView(textView);
        llContainer.setOnClickListener(v -> {
            onSetWallpaperClick(v);
        });
        flBg.addView(llContainer);
        return flBg;
    }
}
