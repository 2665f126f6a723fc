/*
 * Displays the second widget guide page from the layout resource a4, with a back action. The clock
 * preview screen opens it when its title text is tapped. It is opened through the static launcher,
 * whose private constructor prevents other instances. No other listeners or data are set up.
 */
package com.zenbetix.theme.ui.time.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenbetix.theme.R;
import com.zenbetix.theme.binding.ActivityAppWidgetHelper2Binding;
import com.zenbetix.theme.comm.BaseAppActivity;
import com.zenbetix.theme.ui.main.viewmodel.EmptyViewModel;

/**
 * widget add helper page
 * <p>
 */
public final class AppWidgetHelperActivity2 extends BaseAppActivity<ActivityAppWidgetHelper2Binding, EmptyViewModel> {
    public static final HelperLauncher2 launcher = new HelperLauncher2();

    @Override
    public Class<EmptyViewModel> getViewModelClass() {
        return EmptyViewModel.class;
    }

    @Override
    public ActivityAppWidgetHelper2Binding createViewBinding() {
        return ActivityAppWidgetHelper2Binding.inflate(getLayoutInflater());
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.hf;
    }

    @Override
    protected boolean setStatusBarDarkFont() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set directly after the base onCreate, and initBack is then called on the
        // page.
        setContentView(R.layout.a4);
        initBack();
    }

    public static final class HelperLauncher2 {
        private HelperLauncher2() {
        }

        /**
         * The launcher adds no flags or extras to the intent, so the context passed in should be
         * an Activity.
         */
        public final void launch(Context context) {
            Intent launchIntent = new Intent(context, AppWidgetHelperActivity2.class);
            context.startActivity(launchIntent);
        }
    }

}
