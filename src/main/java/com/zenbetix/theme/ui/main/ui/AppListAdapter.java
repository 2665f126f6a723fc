package com.zenbetix.theme.ui.main.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.d_2;
import com.zenbetix.theme.binding.LinearImageTextBinding;
import com.zenbetix.theme.comm.BaseListAdapter;
import com.zenbetix.theme.comm.BindingViewHolder;
import com.zenbetix.theme.image.ImageLoader;

import g.u.d.i_2;

/**
 * Adapter for the app grid: an icon and label per item, and a tap passes item.c() to d_2.j.
 */
public final class AppListAdapter
        extends BaseListAdapter<d_2.a> {
    AppListAdapter() {
    }

    @Override
    public void bindItem(BindingViewHolder bindingViewHolder, int position) {
        i_2.e(bindingViewHolder, "holder");
        final d_2.a item = getItem(position);
        // Null items and holders with any other binding type are left unbound.
        if (item != null && (bindingViewHolder.getBinding() instanceof LinearImageTextBinding)) {
            // the mask 28 leaves the last three arguments at their defaults
            ImageLoader.loadRounded$default(ImageLoader.Companion, ((LinearImageTextBinding) bindingViewHolder.getBinding()).image, item.a(), 0, false, false, 28, null);
            TextView textView = ((LinearImageTextBinding) bindingViewHolder.getBinding()).text;
            i_2.d(textView, "holder.bind.ivItemName");
            textView.setText(item.b());
            // The listener is replaced on every successful bind, so a recycled row acts on its
            // current item.
            bindingViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    d_2.j(item.c());
                }
            });
        }
    }

    @Override
    public d.t.a createItemBinding(LayoutInflater layoutInflater, ViewGroup viewGroup, int position) {
        i_2.e(layoutInflater, "inflater");
        i_2.e(viewGroup, "parent");
        // The same layout for every position; false leaves attaching the row to the RecyclerView.
        LinearImageTextBinding inflate = LinearImageTextBinding.inflate(layoutInflater, viewGroup, false);
        i_2.d(inflate, "ItemAppInfoBinding.infla…(inflater, parent, false)");
        return inflate;
    }
}
