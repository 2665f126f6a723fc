/*
 * Picker for the overlay variant: each of four image views chooses a crack drawable and then runs
 * checkAndStart. Without overlay permission, checkAndStart shows a dialog that leads to system
 * settings. With permission, it opens TransparentBrokenActivity directly when the stored
 * "broken_foreground_service" flag is set, and otherwise goes through TipsDialog first. Opening
 * the transparent screen posts FinishMainBrokenActEvent, passes the chosen id as "broken_res_id"
 * and finishes this picker. The settings result only shows a toast, so the user must tap a type
 * again to continue.
 */
package com.zenbetix.broken;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.core.app.ActivityCompat;

import com.component.common.base.BaseActivity;

import app.util.KvStore;

import org.greenrobot.eventbus.EventBus;

@Keep
public class FloatBrokenActivity extends BaseActivity {


    private ImageView brokenType1View;
    private ImageView brokenType2View;
    private ImageView brokenType3View;
    private ImageView brokenType4View;
    /**
     * Each type tap overwrites this before checkAndStart runs.
     */
    private int selectedResId = DrawableResources.ltx_broken1;
    /**
     * Requested in onCreate with request code 12.
     */
    String[] permissions = new String[]{Manifest.permission.FOREGROUND_SERVICE};

    private void initViews() {
        brokenType1View = findViewById(R.id.id_home_iv_broken_type_1);
        brokenType2View = findViewById(R.id.id_home_iv_broken_type_2);
        brokenType3View = findViewById(R.id.id_home_iv_broken_type_3);
        brokenType4View = findViewById(R.id.id_home_iv_broken_type_4);

        findViewById(R.id.iv_back).setOnClickListener(this::onBackClicked);
        brokenType1View.setOnClickListener(this::onType1Clicked);
        brokenType2View.setOnClickListener(this::onType2Clicked);
        brokenType3View.setOnClickListener(this::onType3Clicked);
        brokenType4View.setOnClickListener(this::onType4Clicked);

    }

    @Override
    protected boolean isInitStatusBar() {
        return false;
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Each type handler stores its drawable and then runs the same permission and tips gate.
     */
    private void onType1Clicked(View view) {
        selectedResId = DrawableResources.ltx_broken_screen1;
        checkAndStart();
    }

    private void onType2Clicked(View view) {
        selectedResId = DrawableResources.ltx_broken_screen2;
        checkAndStart();
    }

    private void onType3Clicked(View view) {
        selectedResId = DrawableResources.ltx_broken_screen3;
        checkAndStart();
    }

    private void onType4Clicked(View view) {
        selectedResId = DrawableResources.ltx_broken_screen4;
        checkAndStart();
    }

    private void onTipsConfirmed() {
        openTransparentActivity();
    }

    private void onPermissionDialogConfirmed(DialogInterface dialog, int which) {
        setWindowPermission();
    }

    /**
     * Request code 0 matches setWindowPermission. Below Android M the condition is false, so the
     * success toast always shows there.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
                    Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "授权成功", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    private void showTipsDialog() {
        // Confirming opens the transparent screen through onTipsConfirmed. Closing the dialog any
        // other way does nothing more.
        TipsDialog dialog = new TipsDialog(this, () -> onTipsConfirmed());
        dialog.show();
    }

    private void showPermissionDialog() {
        final AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
        normalDialog.setTitle(R.string.string_dialog_title);

        // The message places the app name between two resource strings.
        normalDialog.setMessage(getResources().getString(R.string.req_draw_permission1) + " " + getResources().getString(R.string.app_name) + ", " + getResources().getString(R.string.req_draw_permission2));
        normalDialog.setPositiveButton(R.string.string_dialog_setting_button, (dialog, which) -> onPermissionDialogConfirmed(dialog, which));
        // The cancel button has no listener, so it only closes the dialog.
        normalDialog.setNegativeButton(R.string.string_dialog_cancle_button, null);
        normalDialog.show();
    }

    private void openTransparentActivity() {
        // Posted before the next activity starts, so the menu finishes too.
        EventBus.getDefault().post(new FinishMainBrokenActEvent());
        Intent intent = new Intent(this, TransparentBrokenActivity.class);
        intent.putExtra("broken_res_id", selectedResId);
        startActivity(intent);
        // The picker finishes, so back from the transparent screen does not return here.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBarForDarkFont(R.color.transparent, false);
        setContentView(R.layout.activity_float_broken);
        initViews();
        ActivityCompat.requestPermissions(this, permissions, 12);
    }

    public void checkAndStart() {
        // checkOverlayPermission shows its own toast when it returns false, so that toast appears
        // along with the permission dialog.
        if (OverlayPermission.checkOverlayPermission(this)) {
            // TipsDialog's checkbox writes this flag.
            if (KvStore.getDefault().getBoolean("broken_foreground_service")) {
                openTransparentActivity();
            } else {
                showTipsDialog();
            }
        } else {
            showPermissionDialog();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    void setWindowPermission() {
        // This point is reached only after checkOverlayPermission has failed, which can happen
        // only on Android M and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, 0);
        }
    }
}
