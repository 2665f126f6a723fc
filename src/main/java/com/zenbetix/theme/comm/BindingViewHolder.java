/*
 * Keeps the binding whose root view it holds. getBinding returns the base ViewBinding type, so
 * callers cast it to the concrete binding made in createItemBinding.
 */
package com.zenbetix.theme.comm;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class BindingViewHolder extends RecyclerView.ViewHolder {
    private final ViewBinding binding;

    public final ViewBinding getBinding() {
        return binding;
    }

    public BindingViewHolder(ViewBinding bind) {
        super(bind.getRoot());
        binding = bind;
    }
}
