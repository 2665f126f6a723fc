/*
 * Presents the agreement terms and stays open until the user agrees or refuses, since the dialog
 * cannot be cancelled. setupDescription turns the two bracketed titles in the description string
 * into coloured, tappable links that open WebAgreementActivity. Callers normally use
 * Companion.show, which builds a new dialog, stores the agree and refuse Runnables and shows it.
 * Each button dismisses the dialog first and then runs its Runnable.
 */
package com.zenbetix.theme.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenbetix.theme.R;
import com.zenbetix.theme.binding.RoundTextPairBinding;
import com.zenbetix.theme.comm.BaseDialog;
import com.zenbetix.theme.ui.agreement.WebAgreementActivity;

import app.util.AppResources;

public final class PrivacyPolicyDialog extends BaseDialog {
    /**
     * Static holder for the factory method; its constructor is private, so this field is the only
     * instance.
     */
    public static final  PrivacyPolicyDialog.Companion companion = new Companion();
    private final RoundTextPairBinding binding;
    private Runnable agreeCallback;
    private Runnable refuseCallback;

    public PrivacyPolicyDialog(Context context) {
        super(context);
        this.binding = RoundTextPairBinding.inflate(LayoutInflater.from(context), null, false);
        this.setContentLayout(binding.getRoot());
        // Back presses and outside taps are ignored, so only roundText (agree) or firstText
        // (refuse) can close the dialog.
        this.setCancelable(false);
        this.setupDescription();
        binding.roundText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                PrivacyPolicyDialog dialog = PrivacyPolicyDialog.this;
                dialog.dismiss();
                Runnable agree = dialog.agreeCallback;
                if (agree != null) {
                    agree.run();
                }

            }
        });
        binding.firstText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                PrivacyPolicyDialog dialog = PrivacyPolicyDialog.this;
                dialog.dismiss();
                Runnable refuse = dialog.refuseCallback;
                if (refuse != null) {
                    refuse.run();
                }

            }
        });
    }

    private final void setupDescription() {
        String desc = AppResources.getString(R.string.cr);
        SpannableStringBuilder builder = new SpannableStringBuilder(desc);
        int color = AppResources.getColorSafe(R.color.bd);
        // Offsets of the two titles within the resource string; each span below starts at one of
        // these.
        int userIndex = desc.indexOf("《用户协议》");
        int privacyIndex = desc.indexOf("《隐私政策》");
        ClickableSpan userSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens the user agreement page in WebAgreementActivity, using the dialog's host
                // context.
                WebAgreementActivity.Launcher2.start(PrivacyPolicyDialog.this.getHostContext(), "https://docs.example/userAgreement.html", "用户协议");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Replaces the default link look with the R.color.bd colour and no underline.
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebAgreementActivity.Launcher2.start(PrivacyPolicyDialog.this.getHostContext(), "https://docs.example/privacy.html", "隐私政策");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        };
        // each bracketed title is six characters long
        builder.setSpan(userSpan, userIndex, userIndex + 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(privacySpan, privacyIndex, privacyIndex + 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        TextView textView = this.binding.secondText;
        textView.setText(builder);
        // LinkMovementMethod routes taps on the TextView to the ClickableSpans; without it the
        // links are drawn but do nothing.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Both Runnables are stored before show, so no tap can see them unset. A null Runnable makes
     * its button only close the dialog.
     */
    public final void showWithCallbacks(Runnable agree, Runnable refuse) {
        this.agreeCallback = agree;
        this.refuseCallback = refuse;
        this.show();
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Builds a new dialog on every call, so each call shows its own dialog with its own
         * callbacks.
         */
        public final void show(Activity activity, Runnable agree, Runnable refuse) {
            (new PrivacyPolicyDialog(activity)).showWithCallbacks(agree, refuse);
        }
    }
}
