/*
 * Fills a grid of installed-app entries: createItemBinding inflates one image-and-text row per
 * item, and bindItem fills that row from the AppUtils.AppInfo at its position and makes a tap
 * start that package. The list itself is held by BaseListAdapter, which the host activity fills
 * through replaceItems.
 */
package com.zenbetix.theme.ui.main.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.zenbetix.theme.binding.LinearImageTextBinding;
import com.zenbetix.theme.comm.BaseListAdapter;
import com.zenbetix.theme.comm.BindingViewHolder;
import com.zenbetix.theme.image.ImageLoader;

import androidx.viewbinding.ViewBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adapter for the app grid: an icon and label per item, and a tap launches the item's package.
 */
public final class AppListAdapter
        extends BaseListAdapter<AppUtils.AppInfo> {
    /**
     * Package-private, so only classes in this package, such as CameraDesktopActivity, create it.
     */
    AppListAdapter() {
    }

    @Override
    public void bindItem(BindingViewHolder bindingViewHolder, int position) {
        Intrinsics.checkNotNullParameter(bindingViewHolder, "holder");
        final AppUtils.AppInfo item = getItem(position);
        // A null item, or a holder whose binding is another type, is left untouched, so the row
        // keeps whatever icon, text and click listener it had before.
        if (item != null && (bindingViewHolder.getBinding() instanceof LinearImageTextBinding)) {
            // radius 4, isAd false and fadeIn false are the defaults
            ImageLoader.INSTANCE.loadRounded(((LinearImageTextBinding) bindingViewHolder.getBinding()).image, item.getIcon(), 4, false, false);
            TextView textView = ((LinearImageTextBinding) bindingViewHolder.getBinding()).text;
            Intrinsics.checkNotNullExpressionValue(textView, "holder.bind.ivItemName");
            textView.setText(item.getName());
            // The listener captures this item, and rebinding a recycled row replaces it, so a tap
            // opens the package most recently bound to that row.
            bindingViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    AppUtils.launchApp(item.getPackageName());
                }
            });
        }
    }

    @Override
    public ViewBinding createItemBinding(LayoutInflater layoutInflater, ViewGroup viewGroup, int position) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout params.
        LinearImageTextBinding inflate = LinearImageTextBinding.inflate(layoutInflater, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "ItemAppInfoBinding.infla…(inflater, parent, false)");
        return inflate;
    }
}
