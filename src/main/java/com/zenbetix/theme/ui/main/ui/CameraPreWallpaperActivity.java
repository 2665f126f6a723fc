/*
 * Previews the camera chosen by the launch extra "enterType" and, on a tap, opens the system
 * live-wallpaper picker for the matching service. launch() puts the lens value in the intent,
 * initData copies it into cameraFacing before anything reads it, and both startCamera and the tap
 * handler read it back through getCameraFacing. Without the camera permission, initData requests
 * it, and onRequestPermissionsResult starts the preview on a grant or finishes with a toast on a
 * denial.
 */
package com.zenbetix.theme.ui.main.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.PermissionUtils;
import com.zenbetix.theme.binding.CameraPreviewBinding;
import com.zenbetix.theme.comm.AppConstants;
import com.zenbetix.theme.comm.BaseAppActivity;
import com.zenbetix.theme.services.CameraFrontLiveWallpaperService;
import com.zenbetix.theme.services.CameraLiveWallpaperService;
import com.zenbetix.theme.ui.main.viewmodel.EmptyViewModel;
import com.zenbetix.theme.ui.startup.WallpaperHelper;

import com.google.common.util.concurrent.ListenableFuture;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CameraPreWallpaperActivity
        extends BaseAppActivity<CameraPreviewBinding, EmptyViewModel> {
    /**
     * A CameraX lens value: 1 is CameraSelector.LENS_FACING_BACK and 0 is LENS_FACING_FRONT. The
     * default 1 also applies when the extra is missing.
     */
    private int cameraFacing = 1;
    public static final PreWallpaperLauncher Companion = new PreWallpaperLauncher(null);

    public static final class PreWallpaperLauncher {
        private PreWallpaperLauncher() {
        }

        public PreWallpaperLauncher(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * enterType goes straight to requireLensFacing, so it must be a CameraX lens constant; for
         * example 0 gives the front camera and, on a tap, the front wallpaper service.
         */
        public final void launch(Context context, int enterType) {
            Intrinsics.checkNotNullParameter(context, "context");
            context.startActivity(new Intent(context, CameraPreWallpaperActivity.class).putExtra("enterType", enterType));
        }
    }

    private final void startCamera() {
        final ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(this);
        Intrinsics.checkNotNullExpressionValue(cameraProviderFuture, "ProcessCameraProvider.getInstance(this)");
        // A failed bind shows a toast; failures from get() or building the preview are rethrown
        // unwrapped.
        cameraProviderFuture.addListener(new Runnable() {
            @Override
            public final void run() {
                try {
                    ProcessCameraProvider cameraProvider = cameraProviderFuture.get();
                    Preview preview = new Preview.Builder().build();
                    Intrinsics.checkNotNullExpressionValue(preview, "Preview.Builder()\n                .build()");
                    CameraSelector.Builder selectorBuilder = new CameraSelector.Builder();
                    // If the device has no camera with this lens, bindToLifecycle throws and the
                    // activity ends up showing the toast below.
                    selectorBuilder.requireLensFacing(getCameraFacing());
                    CameraSelector cameraSelector = selectorBuilder.build();
                    Intrinsics.checkNotNullExpressionValue(cameraSelector, "CameraSelector.Builder()…\n                .build()");
                    try {
                        // Releases any earlier binding before this one is made.
                        cameraProvider.unbindAll();
                        PreviewView previewView = getBind().previewView;
                        Intrinsics.checkNotNullExpressionValue(previewView, "bind.cameraPreview");
                        preview.setSurfaceProvider(previewView.getSurfaceProvider());
                        Intrinsics.checkNotNullExpressionValue(cameraProvider.bindToLifecycle(CameraPreWallpaperActivity.this, cameraSelector, preview),
                                "cameraProvider.bindToLif… cameraSelector, preview)");
                    } catch (Exception e2) {
                        Toast.makeText(CameraPreWallpaperActivity.this, "相机打开失败", Toast.LENGTH_SHORT).show();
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
        }, ContextCompat.getMainExecutor(this));
    }

    @Override
    public Class<EmptyViewModel> getViewModelClass() {
        return EmptyViewModel.class;
    }

    @Override
    public CameraPreviewBinding createViewBinding() {
        CameraPreviewBinding cameraPreviewBinding = CameraPreviewBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(cameraPreviewBinding, "ActivityCameraPreWallpap…g.inflate(layoutInflater)");
        return cameraPreviewBinding;
    }

    @Override
    public void initData() {
        // Read before the permission check, so the value is already set when the preview only
        // starts after a grant.
        cameraFacing = getIntent().getIntExtra("enterType", 1);
        AppConstants appConstants = AppConstants.INSTANCE;
        if (PermissionUtils.isGranted(new String[]{appConstants.getCameraPermission()})) {
            startCamera();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{appConstants.getCameraPermission()}, appConstants.getRequestCodeCamera());
        }
    }

    @Override
    public void initViewListener() {
        initBack();
        getBind().container.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Any value other than 1 picks the front service, so an unexpected lens value
                // still maps to one of the two services.
                if (getCameraFacing() == 1) {
                    WallpaperHelper.instance.openLiveWallpaperPicker(CameraPreWallpaperActivity.this, CameraLiveWallpaperService.class);
                } else {
                    WallpaperHelper.instance.openLiveWallpaperPicker(CameraPreWallpaperActivity.this, CameraFrontLiveWallpaperService.class);
                }
                // Closes after handing off, so leaving the picker does not return to this preview.
                finish();
            }
        });
    }

    public final int getCameraFacing() {
        return cameraFacing;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == AppConstants.INSTANCE.getRequestCodeCamera()) {
            if (!(grantResults.length == 0) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // A grant starts the preview directly instead of rerunning initData, since
                // cameraFacing is already set.
                startCamera();
            } else {
                finish();
                Toast.makeText(this, "请添加手机权限", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
