/*
 * Shows four tool slots. A slot holding a ToolBean shows its icon and name, and an empty slot
 * shows a background placeholder that asks the listener to add a tool. getItemCount always returns
 * 4, whatever the list size, and bindItem sends any slot without a tool to bindPlaceholder. The
 * editMode flag decides whether a tap edits a tool through onToolClick or activates it through
 * onSelected. setEditMode changes it and rebinds every slot.
 */
package com.zenbetix.theme.ui.tabs;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zenbetix.theme.binding.ItemToolHeaderLayoutBinding;
import com.zenbetix.theme.comm.BaseListAdapter;
import com.zenbetix.theme.comm.BindingViewHolder;
import com.zenbetix.theme.ui.callback.SelectCallback;
import com.zenbetix.theme.ui.main.bean.ToolBean;

/**
 * <p>
 * 几个工具的列表适配器
 *
 */
public final class ToolAdapter extends BaseListAdapter<ToolBean> {

    /**
     * Read at bind time for the check mark's visibility and again at tap time to choose the
     * action.
     */
    private boolean editMode;
    private final ToolAdapter.ToolActionListener listener;

    public static interface ToolActionListener extends SelectCallback<ToolBean> {

        /**
         * 添加新工具
         */
        void onAddClick();

        /**
         * 编辑状态下点击工具
         */
        void onToolClick(@NonNull ToolBean item);

    }


    @Override
    public int getItemCount() {
        // With two tools, positions 2 and 3 are placeholders; with six tools, only the first four
        // are shown.
        return 4;
    }

    public ToolAdapter(ToolActionListener listener) {
        this.listener = listener;
    }

    /**
     * 绑定placeholder
     */
    private void bindPlaceholder(ViewBinding binding, final int position) {
        // Other binding types are left untouched; createItemBinding only ever makes this one.
        if (binding instanceof ItemToolHeaderLayoutBinding) {
            ((ItemToolHeaderLayoutBinding) binding).ivItemSelected.setVisibility(View.INVISIBLE);
            ((ItemToolHeaderLayoutBinding) binding).ivItemBg.setVisibility(View.VISIBLE);
            ((ItemToolHeaderLayoutBinding) binding).llItem.setVisibility(View.INVISIBLE);

            ((ItemToolHeaderLayoutBinding) binding).getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View p0) {
                    // The item is looked up again at tap time, so a slot that has since received a
                    // tool does not ask to add another.
                    if (getItem(position) == null) {
                        // 新增
                        ToolActionListener listener = getListener();
                        if (listener != null) {
                            listener.onAddClick();
                        }
                    }
                }
            });
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void bindItem(@NonNull BindingViewHolder holder, final int position) {
        // The base list's real size, not the fixed 4, shows whether any tools exist; an empty list
        // turns every slot into a placeholder.
        int itemCount = super.getItemCount();

        final ToolBean tool = getItem(position);
        if (itemCount <= 0 || tool == null) {
            bindPlaceholder(holder.getBinding(), position);
            return;
        }

        // Each view's visibility is set explicitly because a recycled view may have been a
        // placeholder, with its background shown and its content hidden.
        if (holder.getBinding() instanceof ItemToolHeaderLayoutBinding) {
            ((ItemToolHeaderLayoutBinding) holder.getBinding()).ivItemSelected.setVisibility(editMode ? View.VISIBLE : View.INVISIBLE);
            ((ItemToolHeaderLayoutBinding) holder.getBinding()).ivItemBg.setVisibility(View.INVISIBLE);
            ((ItemToolHeaderLayoutBinding) holder.getBinding()).llItem.setVisibility(View.VISIBLE);

            ((ItemToolHeaderLayoutBinding) holder.getBinding()).secondImage.setImageResource(tool.getToolResId());
            ((ItemToolHeaderLayoutBinding) holder.getBinding()).tvItemName.setText(tool.getName());
            ((ItemToolHeaderLayoutBinding) holder.getBinding()).ivItemSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View p0) {
                    // The check mark is visible only in edit mode, and an invisible view receives
                    // no taps, so this handler fires only in edit mode.
                    ToolActionListener listener = getListener();
                    if (listener != null) {
                        listener.onToolClick(tool);
                    }
                }
            });
            ((ItemToolHeaderLayoutBinding) holder.getBinding()).getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View p0) {
                    // editMode is read at tap time, not bind time, so a tap follows the current
                    // mode even before a rebind.
                    if (editMode) {
                        // 编辑状态
                        ToolActionListener listener = getListener();
                        if (listener != null) {
                            listener.onToolClick(tool);
                        }
                    } else {
                        // 工具激活
                        SelectCallback<ToolBean> listener = getListener();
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
        // attachToParent is false because RecyclerView attaches the item view itself.
        return ItemToolHeaderLayoutBinding.inflate(inflater, parent, false);
    }

    public final ToolActionListener getListener() {
        return listener;
    }

    public final boolean isEditMode() {
        return editMode;
    }

    public final void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Rebinds all four slots so the check marks appear or disappear at once.
        this.notifyDataSetChanged();
    }

}
