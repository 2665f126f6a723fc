/*
 * Debug screen with no view-model state: it wires the back action and sends clicks on frameFirst
 * to performDebugClick, and shows layout R.layout.ab after the base onCreate.
 */
package com.zenbetix.theme.ui.setting;

import android.os.Bundle;
import android.view.View;

import com.zenbetix.theme.R;
import com.zenbetix.theme.binding.ActivityDebugBinding;
import com.zenbetix.theme.comm.BaseAppActivity;
import com.zenbetix.theme.ui.main.viewmodel.EmptyViewModel;

public final class DebugActivity extends BaseAppActivity<ActivityDebugBinding, EmptyViewModel> {

    private void performDebugClick() {
    }

    @Override
    public Class<EmptyViewModel> getViewModelClass() {
        return EmptyViewModel.class;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initViewListener() {
        initBack();
        getBind().frameFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                performDebugClick();
            }
        });
    }

    @Override
    public ActivityDebugBinding createViewBinding() {
        // Binding is inflated from the activity's own inflater; the base class is expected to use
        // this binding for getBind().
        return ActivityDebugBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ab);
    }
}
