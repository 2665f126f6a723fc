/*
 * Menu screen of the broken-screen feature. Its three entries lead to the full-screen crack
 * activity, to ElectricActivity, or to FloatBrokenActivity for the overlay variant. Back presses
 * from the button or the hardware key go through BrokenManager.handleBackPress, so the manager can
 * post an event when the menu was opened from the crack screen. The menu closes itself when a
 * FinishMainBrokenActEvent reaches its subscriber method.
 */
package com.zenbetix.broken;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Keep;

import com.component.common.base.BaseActivity;
import com.zenbetix.broken.electric.ElectricActivity;

import org.greenrobot.eventbus.Subscribe;

@Keep
public class BrokenMainActivity extends BaseActivity {

    /**
     * Starts the menu from any Context; BrokenManager.openMain calls it after recording the screen
     * type.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, BrokenMainActivity.class));
    }

    @Override
    protected boolean isInitStatusBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBarForDarkFont(R.color.transparent, false);
        setContentView(R.layout.activity_main_app_broken);

        findViewById(R.id.iv_back).setOnClickListener(this::onBackClicked);
        findViewById(R.id.ll_broken_screen).setOnClickListener(this::onBrokenScreenClicked);
        findViewById(R.id.ll_electric_screen).setOnClickListener(this::onElectricClicked);
        findViewById(R.id.ll_broken_screen_single).setOnClickListener(this::onSingleBrokenClicked);

    }

    private void onBackClicked(View view) {
        finish();
        // The activity finishes first; the manager then posts BrokenScreenBackEvent only when its
        // stored screen type is 1.
        BrokenManager.getInstance().handleBackPress();
    }

    private void onBrokenScreenClicked(View view) {
        startActivity(new Intent(BrokenMainActivity.this, BrokenScreenActivity.class));
        // The menu finishes when it hands off to the crack or electric screens, but not for the
        // overlay entry below, which leaves it on the back stack.
        finish();
    }

    private void onElectricClicked(View view) {
        startActivity(new Intent(BrokenMainActivity.this, ElectricActivity.class));
        finish();
    }

    private void onSingleBrokenClicked(View view) {
        startActivity(new Intent(BrokenMainActivity.this, FloatBrokenActivity.class));
    }

    /**
     * FloatBrokenActivity posts this event just before opening TransparentBrokenActivity, so the
     * menu does not stay behind the overlay flow.
     */
    @Subscribe
    public void onFinishMainBrokenActEvent(FinishMainBrokenActEvent event) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Super still runs afterwards, so the default back handling follows the manager
        // notification.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BrokenManager.getInstance().handleBackPress();
        }
        return super.onKeyDown(keyCode, event);
    }
}
