package com.zenbetix.theme.ui.main.ui;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;
import androidx.fragment.app.o;

import com.blankj.utilcode.util.x;
import com.zenbetix.broken.OverlayManager;
import com.zenbetix.theme.R;
import com.zenbetix.theme.binding.FrameOnlyBinding;
import com.zenbetix.theme.comm.AppConstants;
import com.zenbetix.theme.comm.BaseAppActivity;
import com.zenbetix.theme.ui.main.viewmodel.EmptyViewModel;
import com.zenbetix.theme.ui.startup.StartupManager;

import g.u.d.g_2;
import g.u.d.i_2;

@Keep
public final class MainActivity
        extends BaseAppActivity<FrameOnlyBinding, EmptyViewModel> {
    private long mExitTime;
    public static final MainLauncher Companion = new MainLauncher(null);

    public static final class MainLauncher {
        private MainLauncher() {
        }

        public MainLauncher(g_2 g_2Var) {
            this();
        }

        public final void launch(Context context) {
            i_2.e(context, "context");
            Intent intent = new Intent(context, MainActivity.class);
            // An Application context has no task, so the new-task flag (0x10000000) is needed to
            // start an activity from it.
            if (context instanceof Application) {
                intent.setFlags(268435456);
            }
            context.startActivity(intent);
        }
    }

    private final void checkPermission() {
        AppConstants appConstants = AppConstants.instance;
        // Only the storage permission is checked, but when it is missing, camera and storage are
        // requested together.
        if (d.i.d.a.a(this, appConstants.getStoragePermission()) != 0) {
            androidx.core.app.a.n(this, new String[]{appConstants.getCameraPermission(), appConstants.getStoragePermission()}, 0);
        }
    }

    public static final void start(Context context) {
        Companion.launch(context);
    }

    @Override
    public FrameOnlyBinding createViewBinding() {
        FrameOnlyBinding inflate = FrameOnlyBinding.inflate(getLayoutInflater());
        i_2.d(inflate, "ActivityMainBinding.inflate(layoutInflater)");
        return inflate;
    }

    @Override
    public Class<EmptyViewModel> getViewModelClass() {
        return EmptyViewModel.class;
    }

    @Override
    public void initData() {
        o beginTransaction = getSupportFragmentManager().a();
        MainFragment.Companion companion = MainFragment.Companion;
        // The fragment is added and committed before the permission request and the startup
        // dialogs.
        beginTransaction.o(R.id.ln, companion.newInstance(), companion.getTag());
        beginTransaction.i();
        checkPermission();
        OverlayManager.getInstance().dismiss(this);
        StartupManager.Companion.showStartupDialogs(this);
    }

    @Override
    protected boolean isInitStatusBar() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Needs two presses within 2000 ms. Example: a press at t=0 calls x.o and stores 0; a
        // press at 1500 ms calls e.d.a.b.b.b(); a press at 2500 ms stores the new time instead.
        if (System.currentTimeMillis() - this.mExitTime > ((long) 2000)) {
            x.o(R.string.ae);
            this.mExitTime = System.currentTimeMillis();
            return;
        }
        e.d.a.b.b.b();
    }
}
