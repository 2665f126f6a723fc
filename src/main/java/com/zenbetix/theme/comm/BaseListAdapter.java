/*
 * RecyclerView adapter that owns its item list and wraps each binding in a BindingViewHolder.
 * Subclasses create bindings through createItemBinding and fill them in through bindItem.
 */
package com.zenbetix.theme.comm;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<BindingViewHolder> {
    private final ArrayList<T> items = new ArrayList<>();

    /**
     * Returns the live list. Changing it directly sends no change notification to the
     * RecyclerView.
     */
    public final ArrayList<T> getItems() {
        return items;
    }

    public final void addItems(List<? extends T> data) {
        // Appends the data and notifies only the new range. With 3 items and 2 added, it reports 2
        // insertions at position 3. An empty list reports a zero-length range.
        int start = items.size();
        items.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    public final void replaceItems(List<? extends T> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }


    /**
     * Returns null instead of throwing for a position outside 0..size-1.
     */
    public final T getItem(int position) {
        return position >= 0 && position < items.size() ?
                items.get(position) : null;
    }

    public abstract void bindItem(BindingViewHolder holder, int position);

    public abstract ViewBinding createItemBinding(LayoutInflater inflater, ViewGroup parent, int viewType);

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public BindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ViewBinding binding = this.createItemBinding(inflater, parent, viewType);
        return new BindingViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        this.bindItem(holder, position);
    }
}
