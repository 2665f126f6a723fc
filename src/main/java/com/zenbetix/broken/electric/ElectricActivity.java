/*
 * Runs a full-screen activity whose whole content is an ElectricView. On creation it calls
 * BrokenManager's postFinishEvent. Pressing back, or returning to the activity, calls openMain
 * with 1.
 */
package com.zenbetix.broken.electric;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.component.common.base.BaseActivity;
import com.zenbetix.broken.BrokenManager;

public class ElectricActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Window features must be requested before any content is set, so this call comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        BrokenManager.getInstance().postFinishEvent();

        setContentView(new ElectricView(this, null));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        BrokenManager.getInstance().openMain(this ,1);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        BrokenManager.getInstance().openMain(this ,1);
        // finish follows openMain so that only the newly opened screen stays open.
        finish();
    }
}
