/*
 * Full-screen activity that shows the crack-drawing BrokenView. Leaving it with back, or returning
 * to it after it was stopped, reopens the menu with screen type 1.
 */
package com.zenbetix.broken;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Keep;

@Keep
public class BrokenScreenActivity extends Activity {

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        BrokenManager.getInstance().openMain(BrokenScreenActivity.this, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature has to run before setContentView, which is why the content view is
        // set last.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        BrokenManager.getInstance().postFinishEvent();
        setContentView(new BrokenView(this));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        BrokenManager.getInstance().openMain(BrokenScreenActivity.this, 1);
        // Finishes after reopening the menu so the crack screen does not stay underneath it.
        finish();
    }
}
