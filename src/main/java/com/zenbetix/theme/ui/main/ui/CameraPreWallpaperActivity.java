package com.zenbetix.theme.ui.main.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.camera.lifecycle.c_2;
import androidx.camera.view.PreviewView;

import com.blankj.utilcode.util.o;
import com.zenbetix.theme.binding.CameraPreviewBinding;
import com.zenbetix.theme.comm.AppConstants;
import com.zenbetix.theme.comm.BaseAppActivity;
import com.zenbetix.theme.services.CameraFrontLiveWallpaperService;
import com.zenbetix.theme.services.CameraLiveWallpaperService;
import com.zenbetix.theme.ui.main.viewmodel.EmptyViewModel;
import com.zenbetix.theme.ui.startup.WallpaperHelper;

import d.c.a.m0;
import d.c.a.z0;

import g.u.d.g_2;
import g.u.d.i_2;

/**
 * Previews the camera picked by enterType; tapping the container opens the live-wallpaper picker
 * for the matching service and closes.
 */
public final class CameraPreWallpaperActivity
        extends BaseAppActivity<CameraPreviewBinding, EmptyViewModel> {
    /**
     * Selector value for the camera. 1 picks CameraLiveWallpaperService; any other value picks
     * CameraFrontLiveWallpaperService.
     */
    private int cameraFacing = 1;
    public static final PreWallpaperLauncher Companion = new PreWallpaperLauncher(null);

    public static final class PreWallpaperLauncher {
        private PreWallpaperLauncher() {
        }

        public PreWallpaperLauncher(g_2 g_2Var) {
            this();
        }

        public final void launch(Context context, int enterType) {
            i_2.e(context, "context");
            // enterType is passed straight to the camera selector and also decides the wallpaper
            // service.
            context.startActivity(new Intent(context, CameraPreWallpaperActivity.class).putExtra("enterType", enterType));
        }
    }

    private final void startCamera() {
        final e.g.b.a.a.a<c_2> cameraProviderFuture = c_2.c(this);
        i_2.d(cameraProviderFuture, "ProcessCameraProvider.getInstance(this)");
        // Binding exceptions are dropped; failures from get() or building the preview are rethrown
        // unwrapped.
        cameraProviderFuture.g(new Runnable() {
            @Override
            public final void run() {
                try {
                    c_2 cameraProvider = cameraProviderFuture.get();
                    z0 preview = new z0.b().c();
                    i_2.d(preview, "Preview.Builder()\n                .build()");
                    m0.a selectorBuilder = new m0.a();
                    // Read when the future completes, so it sees the value initData set.
                    selectorBuilder.d(getCameraFacing());
                    m0 cameraSelector = selectorBuilder.b();
                    i_2.d(cameraSelector, "CameraSelector.Builder()…\n                .build()");
                    try {
                        cameraProvider.f();
                        PreviewView previewView = ((CameraPreviewBinding) getBind()).previewView;
                        i_2.d(previewView, "bind.cameraPreview");
                        preview.P(previewView.getSurfaceProvider());
                        i_2.d(cameraProvider.b(CameraPreWallpaperActivity.this, cameraSelector, preview),
                                "cameraProvider.bindToLif… cameraSelector, preview)");
                    } catch (Exception e2) {
                    }
                } catch (Throwable th) {
                    throw rethrow(th);
                }
            }

            // Rethrows the failure unchanged, without wrapping it
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }, d.i.d.a.g(this));
    }

    @Override
    public Class<EmptyViewModel> getViewModelClass() {
        return EmptyViewModel.class;
    }

    @Override
    public CameraPreviewBinding createViewBinding() {
        CameraPreviewBinding cameraPreviewBinding = CameraPreviewBinding.inflate(getLayoutInflater());
        i_2.d(cameraPreviewBinding, "ActivityCameraPreWallpap…g.inflate(layoutInflater)");
        return cameraPreviewBinding;
    }

    @Override
    public void initData() {
        // Must run before startCamera; a missing extra falls back to 1.
        cameraFacing = getIntent().getIntExtra("enterType", 1);
        AppConstants appConstants = AppConstants.instance;
        if (o.b(new String[]{appConstants.getCameraPermission()})) {
            startCamera();
        } else {
            // cameraFacing is already set, so after a grant onRequestPermissionsResult only needs
            // to call startCamera.
            androidx.core.app.a.n(this, new String[]{appConstants.getCameraPermission()}, appConstants.getRequestCodeCamera());
        }
    }

    @Override
    public void initViewListener() {
        initBack();
        ((CameraPreviewBinding) getBind()).container.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Only exactly 1 picks the first service; every other enterType value picks the
                // front service.
                if (getCameraFacing() == 1) {
                    WallpaperHelper.instance.openLiveWallpaperPicker(CameraPreWallpaperActivity.this, CameraLiveWallpaperService.class);
                } else {
                    WallpaperHelper.instance.openLiveWallpaperPicker(CameraPreWallpaperActivity.this, CameraFrontLiveWallpaperService.class);
                }
                finish();
            }
        });
    }

    public final int getCameraFacing() {
        return cameraFacing;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        i_2.e(permissions, "permissions");
        i_2.e(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == AppConstants.instance.getRequestCodeCamera()) {
            // An empty result counts as a denial; a denial closes the screen and shows a toast.
            if (!(grantResults.length == 0) && grantResults[0] == 0) {
                startCamera();
            } else {
                finish();
                Toast.makeText(this, "请添加手机权限", 0).show();
            }
        }
    }
}
