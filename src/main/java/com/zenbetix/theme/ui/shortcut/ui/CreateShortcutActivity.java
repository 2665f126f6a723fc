/*
 * Screen that assembles a home-screen shortcut from a chosen app, a cropped custom image and an
 * editable label. Picking an image goes through the system picker and then ImageCropActivity, and
 * the decoded crop is stored in ShortcutHolder's bean. Picking an app goes through
 * AppListActivity, and the choice is read back from the same bean. The name field writes into the
 * bean on every edit. Create checks the bean and, once ShortcutPermissionDialog runs its callback,
 * pins a shortcut that opens ShortcutTargetActivity with the target package. onDestroy clears the
 * shared bean.
 */
package com.zenbetix.theme.ui.shortcut.ui;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;
import com.zenbetix.theme.R;
import com.zenbetix.theme.binding.CreateShortcutBinding;
import com.zenbetix.theme.comm.AppConstants;
import com.zenbetix.theme.comm.BaseAppActivity;
import com.zenbetix.theme.ui.main.viewmodel.EmptyViewModel;
import com.zenbetix.theme.ui.shortcut.MyShortcutReceiver;
import com.zenbetix.theme.ui.shortcut.ShortcutHolder;
import com.zenbetix.theme.ui.time.ui.ImageCropActivity;
import com.zenbetix.theme.util.BitmapUtils;
import com.zenbetix.theme.util.SystemIntents;
import com.zenbetix.theme.view.dialog.ShortcutHintDialog;
import com.zenbetix.theme.view.dialog.ShortcutPermissionDialog;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

import java.io.File;

@Keep
public final class CreateShortcutActivity extends BaseAppActivity<CreateShortcutBinding, EmptyViewModel> {
    public static final Companion Companion = new Companion(null);
    /**
     * Set once an app has been returned from AppListActivity; together with the image flag it
     * drives the create button's state.
     */
    private boolean isChoiceApp;
    /**
     * Set once a cropped image has been decoded successfully.
     */
    private boolean isChoiceImage;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final void start(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            context.startActivity(new Intent(context, CreateShortcutActivity.class));
        }
    }

    private final void checkBtnState() {
        TextView textView = getBind().tvCreateShortcut;
        Intrinsics.checkNotNullExpressionValue(textView, "bind.tvCreateShortcut");
        boolean clickable = true;
        // The button is selected, enabled and clickable only when both an app and an image have
        // been chosen.
        textView.setSelected(this.isChoiceApp && this.isChoiceImage);
        textView.setEnabled(this.isChoiceApp && this.isChoiceImage);
        if (!this.isChoiceApp || !this.isChoiceImage) {
            clickable = false;
        }
        textView.setClickable(clickable);
    }

    private final void createShortcut() {
        // The shortcut opens ShortcutTargetActivity rather than the chosen app directly, passing
        // the package as the APP_PACKAGE extra that activity reads.
        Intent intent = new Intent(this, ShortcutTargetActivity.class);
        ShortcutHolder instance = ShortcutHolder.INSTANCE;
        intent.putExtra("APP_PACKAGE", instance.getBean().getPkgName());
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(this)) {
            try {
                // The broadcast goes to MyShortcutReceiver, which only logs it.
                PendingIntent call = PendingIntent.getBroadcast(this, 11, new Intent(this, MyShortcutReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
                // The id comes from whole seconds: at 1700000123456 ms it is
                // "ltx_shortId1700000123", so two requests within one second share an id.
                ShortcutInfoCompat.Builder builder = new ShortcutInfoCompat.Builder(this, "ltx_shortId" + (System.currentTimeMillis() / 1000));
                // The click handler has already rejected a null bitmap before this method runs.
                builder.setIcon(IconCompat.createWithBitmap(instance.getBean().getBitmap()));
                builder.setShortLabel(instance.getBean().getAppName());
                builder.setLongLabel(instance.getBean().getAppName());
                builder.setIntent(intent);
                ShortcutInfoCompat shortcutInfo = builder.build();
                Intrinsics.checkNotNullExpressionValue(call, "call");
                // The flag only reports whether the request was handed to the launcher; the user's
                // answer comes later as the callback broadcast.
                boolean pinned = ShortcutManagerCompat.requestPinShortcut(this, shortcutInfo, call.getIntentSender());
                Timber.tag("createShortcut").d("createShortcut  " + pinned);
            } catch (Exception e) {
                // Any failure while building or pinning is printed and shown as a toast.
                e.printStackTrace();
                ToastUtils.showShort("创建失败");
            }
        } else {
            // When the launcher cannot pin shortcuts, nothing is created and a toast is shown.
            ToastUtils.showShort("抱歉该手机不支持");
        }
    }

    public static final void start(Context context) {
        Companion.start(context);
    }

    @Override
    public CreateShortcutBinding createViewBinding() {
        CreateShortcutBinding binding = CreateShortcutBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(binding, "ActivityCreateShortcutBi\u2026g.inflate(layoutInflater)");
        return binding;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.hf;
    }

    @Override
    public Class<EmptyViewModel> getViewModelClass() {
        return EmptyViewModel.class;
    }

    @Override
    public void initViewListener() {
        initBack();
        // Runs before any choice is made, so the button starts disabled.
        checkBtnState();
        getBind().tvTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                new ShortcutHintDialog(CreateShortcutActivity.this).show();
            }
        });
        getBind().ivNewIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The picked image arrives in onActivityResult under getRequestCodeInstall.
                SystemIntents.INSTANCE.pickImage(CreateShortcutActivity.this, AppConstants.INSTANCE.getRequestCodeInstall());
            }
        });
        getBind().llChoiceApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // onActivityResult reads the chosen app back from ShortcutHolder rather than from
                // the result intent.
                AppListActivity.Companion.start(CreateShortcutActivity.this, AppConstants.INSTANCE.getRequestCodeNotify());
            }
        });
        // Every edit is copied into the bean's app name, including the setText done after an app
        // is picked.
        getBind().etShortcutName.addTextChangedListener(new NameTextWatcher());
        getBind().tvCreateShortcut.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Checks run in order: a missing image first, then a missing package, and an empty
                // name gets a default label. Creation runs only from the dialog's Runnable.
                ShortcutHolder instance = ShortcutHolder.INSTANCE;
                if (instance.getBean().getBitmap() == null) {
                    ToastUtils.showShort("请选择应用新图标");
                } else if (instance.getBean().getPkgName().length() == 0) {
                    ToastUtils.showShort("请选择启动应用");
                } else {
                    if (instance.getBean().getAppName().length() == 0) {
                        instance.getBean().setAppName("快捷应用");
                    }
                    new ShortcutPermissionDialog(CreateShortcutActivity.this, new Runnable() {
                        @Override
                        public final void run() {
                            CreateShortcutActivity.this.createShortcut();
                        }
                    }).show();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        AppConstants instance = AppConstants.INSTANCE;
        // Three request codes form two chains, image pick then crop, plus app selection; any other
        // code is ignored.
        if (instance.getRequestCodeInstall() == requestCode) {
            if (intent != null) {
                Uri data = intent.getData();
                if (data != null) {
                    Intrinsics.checkNotNullExpressionValue(data, "data?.data ?: return");
                    // If the URI cannot be turned into a file, the pick is dropped without
                    // feedback.
                    File uriFile = UriUtils.uri2File(data);
                    if (uriFile != null) {
                        ImageCropActivity.Companion launcher = ImageCropActivity.Companion;
                        int requestCodeShare = instance.getRequestCodeShare();
                        String path = uriFile.getPath();
                        Intrinsics.checkNotNullExpressionValue(path, "uriFile.path");
                        // The crop result returns under getRequestCodeShare.
                        launcher.start(this, requestCodeShare, path, 2);
                    }
                }
            }
        } else if (instance.getRequestCodeShare() == requestCode) {
            // resultCode is not checked here; the presence of the cropFilePath extra decides
            // success.
            String cropFilePath = intent != null ? intent.getStringExtra("cropFilePath") : null;
            if (cropFilePath != null) {
                // A null decode leaves the flag, preview and bean unchanged.
                Bitmap croppedBitmap = BitmapUtils.INSTANCE.decodeSampledFile(cropFilePath, true);
                if (croppedBitmap != null) {
                    this.isChoiceImage = true;
                    checkBtnState();
                    getBind().ivNewIcon.setImageBitmap(croppedBitmap);
                    ShortcutHolder.INSTANCE.getBean().setBitmap(croppedBitmap);
                }
            }
        } else if (instance.getRequestCodeNotify() == requestCode && resultCode == RESULT_OK) {
            this.isChoiceApp = true;
            checkBtnState();
            TextView choiceAppView = getBind().tvChoiceApp;
            Intrinsics.checkNotNullExpressionValue(choiceAppView, "bind.tvChoiceApp");
            ShortcutHolder holder = ShortcutHolder.INSTANCE;
            choiceAppView.setText(holder.getBean().getAppName());
            // Prefills the editable label with the app's name; the text watcher then writes that
            // same name back to the bean.
            getBind().etShortcutName.setText(holder.getBean().getAppName());
            if (holder.getBean().getIcon() != null) {
                this.isChoiceApp = true;
                getBind().ivAppIcon.setImageDrawable(holder.getBean().getIcon());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The holder is static, so without this reset a later visit would start with the previous
        // app, name and bitmap.
        ShortcutHolder.INSTANCE.clear();
    }

    @Override
    protected boolean setStatusBarDarkFont() {
        return true;
    }
}
