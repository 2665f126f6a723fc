/*
 * Hosts the home screen: initData fills the single FrameOnlyBinding container with MainFragment,
 * then asks for storage and camera access, dismisses the OverlayManager overlay and shows the
 * startup dialogs. It closes itself when a FinishMainActEvent arrives and leaves the app through
 * ActivityStack.finishAll() on a second quick back press.
 */
package com.zenbetix.theme.ui.main.ui;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.annotation.Keep;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.ToastUtils;
import com.zenbetix.broken.FinishMainActEvent;
import com.zenbetix.broken.OverlayManager;
import com.zenbetix.theme.R;
import com.zenbetix.theme.binding.FrameOnlyBinding;
import com.zenbetix.theme.comm.AppConstants;
import com.zenbetix.theme.comm.BaseAppActivity;
import com.zenbetix.theme.ui.main.viewmodel.EmptyViewModel;
import com.zenbetix.theme.ui.startup.StartupManager;

import app.util.ActivityStack;
import org.greenrobot.eventbus.Subscribe;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Keep
public final class MainActivity
        extends BaseAppActivity<FrameOnlyBinding, EmptyViewModel> {
    /**
     * Time of the last back press that showed the toast; it starts at 0, so the first press always
     * shows the toast.
     */
    private long mExitTime;
    public static final MainLauncher Companion = new MainLauncher(null);

    public static final class MainLauncher {
        private MainLauncher() {
        }

        public MainLauncher(DefaultConstructorMarker marker) {
            this();
        }

        public final void launch(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intent intent = new Intent(context, MainActivity.class);
            // An Application context has no task to join, so the activity is started in a new
            // task.
            if (context instanceof Application) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    private final void checkPermission() {
        AppConstants appConstants = AppConstants.INSTANCE;
        // The request is made only while storage access is missing; it then asks for camera and
        // storage together under request code 0.
        if (ContextCompat.checkSelfPermission(this, appConstants.getStoragePermission()) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{appConstants.getCameraPermission(), appConstants.getStoragePermission()}, 0);
        }
    }

    public static final void start(Context context) {
        Companion.launch(context);
    }

    @Override
    public FrameOnlyBinding createViewBinding() {
        FrameOnlyBinding inflate = FrameOnlyBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "ActivityMainBinding.inflate(layoutInflater)");
        return inflate;
    }

    @Override
    public Class<EmptyViewModel> getViewModelClass() {
        return EmptyViewModel.class;
    }

    @Override
    public void initData() {
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        MainFragment.Companion companion = MainFragment.Companion;
        // replace rather than add, so running initData again keeps a single MainFragment in
        // R.id.ln; the tag lets it be found later.
        beginTransaction.replace(R.id.ln, companion.newInstance(), companion.getTag());
        // commit() is asynchronous, so the fragment attaches after initData returns and before the
        // dialogs are on screen or after, depending on the main thread queue.
        beginTransaction.commit();
        checkPermission();
        OverlayManager.getInstance().dismiss(this);
        StartupManager.instance.showStartupDialogs(this);
    }

    /**
     * The prank screens post this when they open, so the home screen is gone behind them.
     */
    @Subscribe
    public void onFinishMainActEvent(FinishMainActEvent event) {
        finish();
    }

    @Override
    protected boolean isInitStatusBar() {
        // Opts this screen out of the base class's status bar setup.
        return false;
    }

    @Override
    public void onBackPressed() {
        // Needs two presses within 2000 ms. Example: a press at t=0 shows the toast and stores 0; a
        // press at 1500 ms calls ActivityStack.finishAll(); a press at 2500 ms stores the new time instead.
        if (System.currentTimeMillis() - this.mExitTime > 2000L) {
            ToastUtils.showShort(R.string.ae);
            this.mExitTime = System.currentTimeMillis();
            return;
        }
        // Closes every activity held by ActivityStack, not just this one.
        ActivityStack.finishAll();
    }
}
