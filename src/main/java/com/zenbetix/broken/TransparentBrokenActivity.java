/*
 * Receives the chosen crack drawable id. When its main view is tapped, it starts
 * BrokenWindowService with that id and finishes, leaving only the overlay.
 */
package com.zenbetix.broken;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.Keep;

import com.component.common.base.BaseActivity;

@Keep
public class TransparentBrokenActivity extends BaseActivity {
    private int image;

    private void onMainViewClicked(View view) {
        BrokenWindowService.start(this, image);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transparent_broken);
        BrokenManager.getInstance().postFinishEvent();
        // Falls back to the first crack screen when the intent has no "broken_res_id" extra.
        image = getIntent().getIntExtra("broken_res_id", DrawableResources.ltx_broken_screen1);
        Log.d("TransparentActivity", "onCreate: resid = " + image);
        findViewById(R.id.main_view).setOnClickListener(this::onMainViewClicked);

    }
}
