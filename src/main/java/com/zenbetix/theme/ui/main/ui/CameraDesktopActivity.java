/*
 * Shows the back camera behind a clock view, a time title and a menu of shortcuts, with a
 * three-column grid of installed apps that can take the menu's place. initData checks the camera
 * permission: when it is granted, initData builds the CameraPreviewViewModel, hands it to the
 * clock view, starts the preview and observes the time, app-list and loading LiveData; otherwise
 * it requests the permission, and a grant reruns initData. The menu's visibility is the shared
 * state: h1 hides it and asks the model for apps, the app-list observer shows the grid only while
 * the menu is hidden, and finish() uses it to choose between closing the grid and closing the
 * screen.
 */
package com.zenbetix.theme.ui.main.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.zenbetix.theme.R;
import com.zenbetix.theme.binding.PreviewHomeBinding;
import com.zenbetix.theme.comm.AppConstants;
import com.zenbetix.theme.comm.BaseAppActivity;
import com.zenbetix.theme.util.SystemIntents;
import com.zenbetix.theme.ui.main.viewmodel.CameraPreviewViewModel;

import com.google.common.util.concurrent.ListenableFuture;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

@Keep
public final class CameraDesktopActivity
        extends BaseAppActivity<PreviewHomeBinding, CameraPreviewViewModel> {
    /**
     * One adapter for the activity's lifetime; initRecyclerView attaches it and the app-list
     * observer swaps its items.
     */
    private final AppListAdapter mAdapter = new AppListAdapter();
    /**
     * Static launcher holder; start(context) delegates to it.
     */
    public static final DesktopLauncher Companion = new DesktopLauncher(null);

    public static final class DesktopLauncher {
        private DesktopLauncher() {
        }

        /**
         * The marker argument is ignored; it only gives a public route to the private constructor.
         */
        public DesktopLauncher(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Unlike MainActivity's launcher, this adds no NEW_TASK flag for an Application context.
         */
        public final void launch(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            context.startActivity(new Intent(context, CameraDesktopActivity.class));
        }
    }

    /**
     * Wires the shortcut views by id; each handler either leaves, opens a screen through
     * SystemIntents, or switches to the app grid.
     */
    private final void initListener() {
        // h4 goes through the overridden finish(), so while the grid is open this press returns to
        // the menu instead of closing the screen.
        findViewById(R.id.h4).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.i0).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                SystemIntents.INSTANCE.openSettings(CameraDesktopActivity.this);
            }
        });
        findViewById(R.id.hx).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                SystemIntents.INSTANCE.pickImage(CameraDesktopActivity.this, 1);
            }
        });
        findViewById(R.id.h6).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                SystemIntents.INSTANCE.openDialer(CameraDesktopActivity.this);
            }
        });
        findViewById(R.id.h5).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                SystemIntents.INSTANCE.openBrowser(CameraDesktopActivity.this);
            }
        });
        findViewById(R.id.h1).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The menu and back icon are hidden before loading, so when the list arrives the
                // app-list observer sees the menu GONE and shows the grid.
                LinearLayout linearLayout = getBind().contentLayout;
                Intrinsics.checkNotNullExpressionValue(linearLayout, "bind.llMenu");
                linearLayout.setVisibility(View.GONE);
                ImageView imageView = getBind().imageView;
                Intrinsics.checkNotNullExpressionValue(imageView, "bind.ivBack");
                imageView.setVisibility(View.GONE);
                getModel().loadAppList();
            }
        });
        findViewById(R.id.hw).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                SystemIntents.INSTANCE.openSms(CameraDesktopActivity.this);
            }
        });
        findViewById(R.id.h7).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                SystemIntents.INSTANCE.openCamera(CameraDesktopActivity.this);
            }
        });
    }

    private final void initRecyclerView() {
        RecyclerView recyclerView = getBind().recyclerView;
        Intrinsics.checkNotNullExpressionValue(recyclerView, "bind.recyclerView");
        // Three columns per row; the RecyclerView's visibility is switched by the app-list
        // observer and by finish(), not here.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(this.mAdapter);
    }

    public static final void start(Context context) {
        Companion.launch(context);
    }

    /**
     * Binds the preview once the provider future completes, on the executor from ContextCompat.getMainExecutor(this).
     */
    private final void startCamera() {
        final ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(this);
        Intrinsics.checkNotNullExpressionValue(cameraProviderFuture, "ProcessCameraProvider.getInstance(this)");
        cameraProviderFuture.addListener(new Runnable() {
            @Override
            public final void run() {
                try {
                    // get() does not block here, because the listener only runs after the future
                    // has completed.
                    ProcessCameraProvider cameraProvider = cameraProviderFuture.get();
                    Preview preview = new Preview.Builder().build();
                    Intrinsics.checkNotNullExpressionValue(preview, "Preview.Builder()\n                .build()");
                    CameraSelector.Builder selectorBuilder = new CameraSelector.Builder();
                    // Always the back lens; CameraPreWallpaperActivity takes its lens from the
                    // intent instead.
                    selectorBuilder.requireLensFacing(CameraSelector.LENS_FACING_BACK);
                    CameraSelector cameraSelector = selectorBuilder.build();
                    Intrinsics.checkNotNullExpressionValue(cameraSelector, "CameraSelector.Builder()…\n                .build()");
                    // Exceptions in the binding steps are caught, so a failed bind leaves the
                    // activity open without a preview and shows a toast.
                    try {
                        // Releases any earlier bindings first, so this preview does not stack on
                        // top of an older one.
                        cameraProvider.unbindAll();
                        PreviewView previewView = getBind().previewView;
                        Intrinsics.checkNotNullExpressionValue(previewView, "bind.cameraPreview");
                        preview.setSurfaceProvider(previewView.getSurfaceProvider());
                        // Binding to this activity's lifecycle lets CameraX start and stop the
                        // camera with the activity; the returned Camera is only null-checked, not
                        // kept.
                        Intrinsics.checkNotNullExpressionValue(cameraProvider.bindToLifecycle(CameraDesktopActivity.this, cameraSelector, preview),
                                "cameraProvider.bindToLif… cameraSelector, preview)");
                    } catch (Exception e2) {
                        Toast.makeText(CameraDesktopActivity.this, "相机打开失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (Throwable th) {
                    // Checked exceptions from get(), such as ExecutionException or
                    // InterruptedException, escape through rethrow without being declared.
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
    public PreviewHomeBinding createViewBinding() {
        PreviewHomeBinding previewHomeBinding = PreviewHomeBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(previewHomeBinding, "ActivityCameraDesktopBin…g.inflate(layoutInflater)");
        return previewHomeBinding;
    }

    /**
     * Two-step back: while the menu is gone the app grid is showing, so this brings the menu
     * back, hides the grid and returns; only a call with the menu visible really closes.
     */
    @Override
    public void finish() {
        LinearLayout linearLayout = getBind().contentLayout;
        Intrinsics.checkNotNullExpressionValue(linearLayout, "bind.llMenu");
        if (linearLayout.getVisibility() == View.GONE) {
            linearLayout.setVisibility(View.VISIBLE);
            RecyclerView recyclerView = getBind().recyclerView;
            Intrinsics.checkNotNullExpressionValue(recyclerView, "bind.recyclerView");
            recyclerView.setVisibility(View.GONE);
            ImageView imageView = getBind().imageView;
            Intrinsics.checkNotNullExpressionValue(imageView, "bind.ivBack");
            imageView.setVisibility(View.VISIBLE);
            return;
        }
        // Any visibility other than GONE, INVISIBLE included, really closes the activity.
        super.finish();
    }

    @Override
    public Class<CameraPreviewViewModel> getViewModelClass() {
        return CameraPreviewViewModel.class;
    }

    @Override
    public void initData() {
        AppConstants appConstants = AppConstants.INSTANCE;
        if (PermissionUtils.isGranted(new String[]{appConstants.getCameraPermission()})) {
            // The model is fetched and stored through setModel only on this granted path; the
            // denied path goes straight to the request below.
            ViewModel viewModel = new ViewModelProvider(this).get(CameraPreviewViewModel.class);
            Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this).…iewViewModel::class.java)");
            setModel((CameraPreviewViewModel) viewModel);
            // The clock view gets the same model instance that the observers below use.
            getBind().clockView.setCameraPreviewViewModel(getModel());
            // The preview starts before the observers are registered; it binds later, once the
            // provider future completes.
            startCamera();
            CameraPreviewViewModel model = getModel();
            // Observers are tied to this activity, and they are registered once: a first call
            // without permission returns before this point, and initData only runs again after a
            // grant.
            model.getTime().observe(this, new Observer<String>() {
                @Override
                public final void onChanged(String str) {
                    TextView textView = getBind().titleView;
                    Intrinsics.checkNotNullExpressionValue(textView, "bind.tvTime");
                    textView.setText(str);
                }
            });
            model.getAppList().observe(this, new Observer<List<AppUtils.AppInfo>>() {
                @Override
                public final void onChanged(List<AppUtils.AppInfo> list) {
                    LinearLayout linearLayout = getBind().contentLayout;
                    Intrinsics.checkNotNullExpressionValue(linearLayout, "bind.llMenu");
                    // Lists that arrive while the menu is visible are ignored, so the grid
                    // only opens after h1 has hidden the menu.
                    if (linearLayout.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    RecyclerView recyclerView = getBind().recyclerView;
                    Intrinsics.checkNotNullExpressionValue(recyclerView, "bind.recyclerView");
                    recyclerView.setVisibility(View.VISIBLE);
                    AppListAdapter appListAdapter = mAdapter;
                    Intrinsics.checkNotNullExpressionValue(list, "it");
                    // The grid is made visible before the swap, so even an empty list leaves it
                    // showing.
                    appListAdapter.replaceItems(list);
                }
            });
            model.getLoading().observe(this, new Observer<Boolean>() {
                @Override
                public final void onChanged(Boolean bool) {
                    // A null value fails this not-null check instead of being unboxed.
                    Intrinsics.checkNotNullExpressionValue(bool, "it");
                    if (bool.booleanValue()) {
                        showLoading();
                    } else {
                        hideLoading();
                    }
                }
            });
            return;
        }
        // The answer arrives in onRequestPermissionsResult under the same getRequestCodeCamera()
        // code.
        ActivityCompat.requestPermissions(this, new String[]{appConstants.getCameraPermission()}, appConstants.getRequestCodeCamera());
    }

    @Override
    public void initViewListener() {
        // initBack comes from the base class; after it the grid and the shortcut views are wired.
        initBack();
        initRecyclerView();
        initListener();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes get only the superclass handling.
        if (requestCode == AppConstants.INSTANCE.getRequestCodeCamera()) {
            // An empty result counts as a denial; only a granted first entry continues.
            if (!(grantResults.length == 0) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initData();
                return;
            }
            // Goes through the overridden finish() above; the toast still appears because finish()
            // only schedules the close.
            finish();
            Toast.makeText(this, "请添加手机权限", Toast.LENGTH_SHORT).show();
        }
    }
}
