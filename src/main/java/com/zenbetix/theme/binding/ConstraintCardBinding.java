/*
 * Binds a layout with a ConstraintLayout root holding a CardView, an AppCompatImageView badge, two
 * ImageViews, a LinearLayout, five AppCompatTextViews, two RoundTextView buttons and a trailing
 * TextView. inflate builds the view tree and passes its root to bind, which resolves thirteen
 * child ids one at a time and stops at the first missing one by throwing a NullPointerException
 * that names it. Only when all thirteen exist is the private constructor called, so callers can
 * rely on every public field being non-null. Each bind call creates a new binding; nothing is
 * cached between calls.
 */
package com.zenbetix.theme.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.flyco.roundview.RoundTextView;
import com.zenbetix.theme.R;

public final class ConstraintCardBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    @NonNull
    public final AppCompatImageView badge;
    @NonNull
    public final ImageView avatar;
    @NonNull
    public final AppCompatTextView primaryText;
    @NonNull
    public final AppCompatTextView secondaryText;
    @NonNull
    public final AppCompatTextView tertiaryText;
    @NonNull
    public final AppCompatTextView quaternaryText;
    @NonNull
    public final AppCompatTextView quinaryText;
    @NonNull
    public final RoundTextView actionButton;
    @NonNull
    public final RoundTextView secondaryButton;
    @NonNull
    public final TextView footer;

    /**
     * The argument order matches the lookup order in bind, so adding a view means changing both in
     * step; the view found under h4 arrives as preview, and the one found under hy arrives as
     * imageView.
     */
    private ConstraintCardBinding(@NonNull ConstraintLayout rootView, @NonNull CardView root,
                                  @NonNull AppCompatImageView badge, @NonNull ImageView preview, @NonNull ImageView imageView,
                                  @NonNull LinearLayout ll, @NonNull AppCompatTextView primaryText,
                                  @NonNull AppCompatTextView secondaryText, @NonNull AppCompatTextView tertiaryText,
                                  @NonNull AppCompatTextView quaternaryText, @NonNull AppCompatTextView quinaryText,
                                  @NonNull RoundTextView actionButton, @NonNull RoundTextView secondaryButton, @NonNull TextView footer) {
        this.rootView = rootView;
        this.badge = badge;
        // avatar comes from the imageView parameter, which bind fills from the hy lookup.
        this.avatar = imageView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
        this.quaternaryText = quaternaryText;
        this.quinaryText = quinaryText;
        this.actionButton = actionButton;
        this.secondaryButton = secondaryButton;
        this.footer = footer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConstraintCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConstraintCardBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root LayoutParams suited to that
        // parent; the explicit addView below then attaches it, which needs a non-null parent.
        View root = inflater.inflate(R.layout.ao, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConstraintCardBinding bind(@NonNull View rootView) {
        // id keeps the last looked-up view id so a missing view can be reported by name.
        int id;
        // Thirteen lookups run in this block in declaration order, each writing id before
        // searching, so the error path always reports the first missing view. Example: if px and
        // q5 are both absent, every check through pn passes, px fails, and the message names the
        // px resource.
        missingId:
        {
            id = R.id.cp;
            CardView root = rootView.findViewById(id);
            if (root == null) {
                break missingId;
            }

            id = R.id.h3;
            AppCompatImageView badge = rootView.findViewById(id);
            if (badge == null) {
                break missingId;
            }

            id = R.id.h4;
            ImageView preview = rootView.findViewById(id);
            if (preview == null) {
                break missingId;
            }

            id = R.id.hy;
            ImageView avatar = rootView.findViewById(id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.iz;
            // The LinearLayout must be present for bind to succeed, like every other id here.
            LinearLayout ll = rootView.findViewById(id);
            if (ll == null) {
                break missingId;
            }

            id = R.id.p4;
            AppCompatTextView primaryText = rootView.findViewById(id);
            if (primaryText == null) {
                break missingId;
            }

            id = R.id.p5;
            AppCompatTextView secondaryText = rootView.findViewById(id);
            if (secondaryText == null) {
                break missingId;
            }

            id = R.id.p6;
            AppCompatTextView tertiaryText = rootView.findViewById(id);
            if (tertiaryText == null) {
                break missingId;
            }

            id = R.id.p7;
            AppCompatTextView quaternaryText = rootView.findViewById(id);
            if (quaternaryText == null) {
                break missingId;
            }

            id = R.id.p8;
            AppCompatTextView quinaryText = rootView.findViewById(id);
            if (quinaryText == null) {
                break missingId;
            }

            id = R.id.pn;
            RoundTextView actionButton = rootView.findViewById(id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.px;
            RoundTextView secondaryButton = rootView.findViewById(id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = R.id.q5;
            TextView footer = rootView.findViewById(id);
            if (footer == null) {
                break missingId;
            }

            // Casting to ConstraintLayout throws ClassCastException for a root of any other type;
            // getRoot then returns this same object.
            return new ConstraintCardBinding((ConstraintLayout) rootView, root, badge, preview, avatar, ll,
                    primaryText, secondaryText, tertiaryText, quaternaryText, quinaryText, actionButton,
                    secondaryButton, footer);
        }
        // getResourceName expands the numeric id into its package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
