/*
 * Settings screen that shows the app version and opens the privacy, user-agreement and product web
 * pages through WebAgreementActivity's launcher. It also shares the app through ShareHelper and
 * runs an update check. It has no view-model state (EmptyViewModel). Other code opens it through
 * start or Companion.launch.
 */
package com.zenbetix.theme.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.AppUtils;
import com.zenbetix.theme.binding.LinearFramesBinding;
import com.zenbetix.theme.comm.BaseAppActivity;
import com.zenbetix.theme.ui.agreement.WebAgreementActivity;
import com.zenbetix.theme.ui.main.viewmodel.EmptyViewModel;
import com.zenbetix.theme.ui.startup.UpdateChecker;

@Keep
public final class SettingActivity extends BaseAppActivity<LinearFramesBinding, EmptyViewModel> {
    /**
     * Static holder so callers can write SettingActivity.Companion.launch(context).
     */
    public static final Companion Companion = new Companion();

    /**
     * Milliseconds since the epoch, set on each long press of secondFrame.
     */
    private long time;

    @Override
    public LinearFramesBinding createViewBinding() {
        return LinearFramesBinding.inflate(getLayoutInflater());
    }


    @Override
    public Class<EmptyViewModel> getViewModelClass() {
        return EmptyViewModel.class;
    }

    @Override
    public void initViewListener() {
        initBack();
        // Caption shows the installed version name, for example "1.0.3".
        getBind().caption.setText(AppUtils.getAppVersionName());
        // Opens the privacy page in WebAgreementActivity, hosted by mAct.
        getBind().secondFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                WebAgreementActivity.Launcher launcher = WebAgreementActivity.launcher;
                FragmentActivity act = SettingActivity.this.mAct;
                // No title is given, so the page's own title is shown
                launcher.launch(act, "https://h5.example/privacy.html", null);
            }
        });
        // Returning true consumes the long press, so secondFrame's click listener does not also
        // fire and the privacy page is not opened.
        getBind().secondFrame.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public final boolean onLongClick(View view) {
                SettingActivity.this.time = System.currentTimeMillis();
                return true;
            }
        });
        // Opens the user-agreement page, again with no title.
        getBind().fifthFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                WebAgreementActivity.Launcher launcher = WebAgreementActivity.launcher;
                FragmentActivity act = SettingActivity.this.mAct;
                launcher.launch(act, "https://h5.example/userAgreement.html", null);
            }
        });
        // Opens the product page, the same address ShareHelper shares.
        getBind().firstFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                WebAgreementActivity.Launcher launcher = WebAgreementActivity.launcher;
                FragmentActivity act = SettingActivity.this.mAct;
                launcher.launch(act, "http://www.company.example/product-bz.html", null);
            }
        });
        // Opens the share panel for this activity through the ShareHelper singleton.
        getBind().thirdFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ShareHelper.instance.share(SettingActivity.this);
            }
        });
        getBind().fourthFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Starts an update check at the user's request, passing true to UpdateChecker.
                UpdateChecker.instance.checkUpdate(SettingActivity.this, true);
            }
        });
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Builds an explicit Intent with no extras, so the screen needs no arguments.
         */
        public final void launch(Context context) {
            context.startActivity(new Intent(context, SettingActivity.class));
        }
    }

    /**
     * Static shortcut that delegates to Companion.launch.
     */
    public static final void start(Context context) {
        Companion.launch(context);
    }
}
