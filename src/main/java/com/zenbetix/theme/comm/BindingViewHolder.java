package com.zenbetix.theme.comm;

import androidx.recyclerview.widget.RecyclerView;

public final class BindingViewHolder extends RecyclerView.d0 {
    private final d.t.a binding;

    public final d.t.a getBinding() {
        return binding;
    }

    /**
     * The item view is the binding's root, and the binding is kept with it for bindItem.
     */
    public BindingViewHolder(d.t.a bind) {
        super(bind.a());
        binding = bind;
    }
}
