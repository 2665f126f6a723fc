/*
 * Displays a guide page for adding a widget from the layout resource a3, with a back action.
 * Callers open it through the static launcher field, and the launcher's private constructor keeps
 * that field as the only instance. The page uses the empty view-model type and has no listeners
 * other than the back action.
 */
package com.zenbetix.theme.ui.time.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenbetix.theme.R;
import com.zenbetix.theme.binding.ActivityAppWidgetHelperBinding;
import com.zenbetix.theme.comm.BaseAppActivity;
import com.zenbetix.theme.ui.main.viewmodel.EmptyViewModel;

/**
 * widget add helper page
 * <p>
 */
public final class AppWidgetHelperActivity extends BaseAppActivity<ActivityAppWidgetHelperBinding, EmptyViewModel> {
    public static final HelperLauncher launcher = new HelperLauncher();

    @Override
    public Class<EmptyViewModel> getViewModelClass() {
        return EmptyViewModel.class;
    }

    @Override
    public ActivityAppWidgetHelperBinding createViewBinding() {
        return ActivityAppWidgetHelperBinding.inflate(getLayoutInflater());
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
        // After the base onCreate runs, the content view is set directly from the layout resource
        // and the back action is then wired.
        setContentView(R.layout.a3);
        initBack();
    }

    public static final class HelperLauncher {
        private HelperLauncher() {
        }

        /**
         * The intent carries no flags or extras, so an Activity context is needed to start it.
         */
        public final void launch(Context context) {
            Intent launchIntent = new Intent(context, AppWidgetHelperActivity.class);
            context.startActivity(launchIntent);
        }
    }

}
