package com.zenbetix.theme.ui;

import android.os.Bundle;

import com.component.common.base.BaseActivity;
import com.zenbetix.theme.ui.main.ui.MainActivity;
import com.zenbetix.theme.ui.startup.StartupManager;
import com.zenbetix.theme.view.dialog.PrivacyPolicyDialog;

import app.util.KvStore;

/**
 * Launcher screen. Until the privacy policy is agreed to, it shows PrivacyPolicyDialog; after that
 * it goes straight to MainActivity. Widget taps come through here too (SystemIntents.startSplash).
 */
public final class SplashActivity extends BaseActivity {

    private static final String KEY_FIRST_INSTANCE = "is_first_instance";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (KvStore.getDefault().getBoolean(KEY_FIRST_INSTANCE)) {
            openMain();
            return;
        }
        PrivacyPolicyDialog.companion.show(this, new Runnable() {
            @Override
            public void run() {
                // The flag is what MyApp and StartupManager read on later starts.
                KvStore.getDefault().putBoolean(KEY_FIRST_INSTANCE, Boolean.TRUE);
                StartupManager.instance.initIfFirstRun(true);
                openMain();
            }
        }, new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    private void openMain() {
        MainActivity.start(this);
        finish();
    }
}
