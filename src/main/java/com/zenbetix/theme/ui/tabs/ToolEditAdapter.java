/*
 * Lists tool groups, each with a title and a nested RecyclerView of its tools. bindItem hides
 * groups that have no tools; for each other group, bindNestedTools builds a fresh inner
 * BaseListAdapter on every bind. The inner adapter reads this adapter's editMode and listener.
 * Depending on editMode at tap time, a tap on a tool either edits it through onToolClick or
 * activates it through onSelected. setEditMode rebinds the outer list, which recreates each inner
 * adapter and refreshes every check mark.
 */
package com.zenbetix.theme.ui.tabs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenbetix.theme.binding.ItemToolUnselectedChirdLayoutBinding;
import com.zenbetix.theme.binding.ItemToolUnselectedLayoutBinding;
import com.zenbetix.theme.comm.BaseListAdapter;
import com.zenbetix.theme.comm.BindingViewHolder;
import com.zenbetix.theme.ui.callback.SelectCallback;
import com.zenbetix.theme.ui.main.bean.ToolBean;
import com.zenbetix.theme.ui.main.bean.ToolEditBean;

import app.util.AppResources;

import java.util.ArrayList;

/**
 * <p>
 * 工具分组列表适配器
 */
public final class ToolEditAdapter extends BaseListAdapter<ToolEditBean> {

    /**
     * Every inner adapter reads this flag through the enclosing instance.
     */
    private boolean editMode;
    private final ToolEditListener listener;

    public final void setEditMode(boolean editMode) {
        this.editMode = editMode;
        this.notifyDataSetChanged();
    }

    public static interface ToolEditListener extends SelectCallback<ToolBean> {

        /**
         * 编辑状态下点击工具
         */
        void onToolClick(@NonNull ToolBean item);

    }

    public ToolEditAdapter(ToolEditListener listener) {
        this.listener = listener;
    }

    /**
     * bgColor is a color resource id; it is resolved with getColorSafe for each tool and painted
     * behind the tool's icon.
     */
    private void bindNestedTools(@NonNull RecyclerView recyclerView, ArrayList<ToolBean> list, final int bgColor) {
        // A new adapter is made each time the outer row binds, replacing whatever adapter a
        // recycled row's RecyclerView still holds.
        BaseListAdapter<ToolBean> adapter = new BaseListAdapter<ToolBean>() {

            @Override
            public void bindItem(@NonNull BindingViewHolder holder, int position) {
                final ToolBean tool = getItem(position);

                // A null entry is hidden with GONE instead of being removed from the inner list.
                if (tool == null) {
                    holder.itemView.setVisibility(View.GONE);
                } else if (holder.getBinding() instanceof ItemToolUnselectedChirdLayoutBinding) {
                    // VISIBLE is restored because a holder hidden for a null entry may be reused
                    // for a real tool.
                    holder.itemView.setVisibility(View.VISIBLE);
                    ((ItemToolUnselectedChirdLayoutBinding) holder.getBinding()).ivItemSelected.setVisibility(editMode ? View.VISIBLE : View.INVISIBLE);
                    ((ItemToolUnselectedChirdLayoutBinding) holder.getBinding()).firstImage.setBackgroundColor(AppResources.getColorSafe(bgColor));

                    ((ItemToolUnselectedChirdLayoutBinding) holder.getBinding()).firstImage.setImageResource(tool.getToolResId());
                    ((ItemToolUnselectedChirdLayoutBinding) holder.getBinding()).tvItemName.setText(tool.getName());

                    ((ItemToolUnselectedChirdLayoutBinding) holder.getBinding()).ivItemSelected.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View p0) {
                            // ToolEditAdapter.this reaches the outer listener, since the inner
                            // adapter has no listener of its own.
                            ToolEditListener listener = ToolEditAdapter.this.getListener();
                            if (listener != null) {
                                listener.onToolClick(tool);
                            }
                        }
                    });
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View p0) {
                            // Reads the outer editMode at tap time, so a tap follows the current
                            // mode.
                            if (editMode) {
                                // 编辑状态
                                ToolEditListener listener = ToolEditAdapter.this.getListener();
                                if (listener != null) {
                                    listener.onToolClick(tool);
                                }
                            } else {
                                // 工具激活
                                SelectCallback<ToolBean> listener = ToolEditAdapter.this.getListener();
                                if (listener != null) {
                                    listener.onSelected(tool);
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public ViewBinding createItemBinding(
                @NonNull LayoutInflater inflater,
                @NonNull ViewGroup parent,
                int viewType
            ) {
                return ItemToolUnselectedChirdLayoutBinding.inflate(inflater, parent, false);
            }

        };
        // The items are set before the adapter is attached, so the first layout pass already has
        // them.
        adapter.replaceItems(list);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bindItem(@NonNull BindingViewHolder holder, final int position) {
        final ToolEditBean item = getItem(position);
        // A group that is null, has a null list or has an empty list is hidden with GONE; its row
        // still exists but takes no space.
        if (item == null || item.getList() == null || item.getList().isEmpty()) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        // Reset to VISIBLE because a recycled row may have been hidden for an empty group.
        holder.itemView.setVisibility(View.VISIBLE);

        if (holder.getBinding() instanceof ItemToolUnselectedLayoutBinding) {
            ((ItemToolUnselectedLayoutBinding) holder.getBinding()).tvItemName.setText(item.getName());

            bindNestedTools(((ItemToolUnselectedLayoutBinding) holder.getBinding()).recyclerView, item.getList(), item.getBgColor());
        }
    }

    @Override
    public ViewBinding createItemBinding(
        @NonNull LayoutInflater inflater,
        @NonNull ViewGroup parent,
        int viewType
    ) {
        // attachToParent is false because RecyclerView attaches the row view itself.
        return ItemToolUnselectedLayoutBinding.inflate(inflater, parent, false);
    }

    public final ToolEditListener getListener() {
        return listener;
    }

}
