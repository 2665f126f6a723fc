/*
 * Binds ColorBean items into square grid cells sized so six fit across the screen. Each cell's
 * first image is painted from the bean's resource, and its second image marks the current
 * selection. A click first reports the bean to the registered SelectCallback. It then marks as
 * selected every item whose resource equals the clicked one and redraws the whole list. Cell sizes
 * are set once per inflated binding, from the screen width read when the adapter was built.
 */
package com.zenbetix.theme.ui.color;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.zenbetix.theme.R;
import com.zenbetix.theme.binding.FrameTwoImagesTextBinding;
import com.zenbetix.theme.comm.BaseListAdapter;
import com.zenbetix.theme.comm.BindingViewHolder;
import com.zenbetix.theme.ui.callback.SelectCallback;
import com.zenbetix.theme.ui.time.bean.ColorBean;

import app.util.AppResources;

public final class ColorAdapter extends BaseListAdapter<ColorBean> {

    /**
     * Screen width is read once at construction; because the field is final, later width changes
     * such as rotation do not resize new cells.
     */
    private final int size = ScreenUtils.getScreenWidth();
    /**
     * 8dp in pixels, used both as the outer edge margin and, halved, as the inset between the
     * nested views.
     */
    private final int margin = SizeUtils.dp2px(8f);
    /**
     * May stay null; clicks then only update the selection.
     */
    private SelectCallback<ColorBean> listener;

    /** 设置选项点击回调 */
    public final void setListener(SelectCallback<ColorBean> listener) {
        this.listener = listener;
    }

    @Override
    public void bindItem(BindingViewHolder holder, int position) {
        ColorBean bean = getItem(position);
        // Null items, or holders with another binding type, are skipped entirely, so that view
        // keeps whatever it showed before.
        if (bean != null && holder.getBinding() instanceof FrameTwoImagesTextBinding) {
            // Non-photo beans hold a color resource id, read through getColorSafe; photo beans
            // hold a drawable id passed straight to setBackgroundResource.
            if (!bean.isPhoto()) {
                // R.color.c3 also gets the R.mipmap.at image over its color, and R.color.hf is
                // drawn with R.drawable.bw instead of a flat color.
                if (bean.getRes() == R.color.c3) {
                    ((FrameTwoImagesTextBinding) holder.getBinding()).firstImage.setImageResource(R.mipmap.at);
                    ((FrameTwoImagesTextBinding) holder.getBinding()).firstImage.setBackgroundColor(AppResources.getColorSafe(bean.getRes()));
                } else if (bean.getRes() == R.color.hf) {
                    ((FrameTwoImagesTextBinding) holder.getBinding()).firstImage.setBackgroundResource(R.drawable.bw);
                } else {
                    ((FrameTwoImagesTextBinding) holder.getBinding()).firstImage.setBackgroundColor(AppResources.getColorSafe(bean.getRes()));
                }
            } else {
                ((FrameTwoImagesTextBinding) holder.getBinding()).firstImage.setBackgroundResource(bean.getRes());
            }

            // Only the choice-photo entry shows the two-line label; every other bean clears the
            // text, so a recycled view loses a stale label.
            if (bean.isChoicePhoto()) {
                ((FrameTwoImagesTextBinding) holder.getBinding()).text.setText("相册\n选择");
            } else {
                ((FrameTwoImagesTextBinding) holder.getBinding()).text.setText("");
            }

            // INVISIBLE rather than GONE keeps the overlay in layout, so the cell does not change
            // shape when the selection changes.
            if (bean.isSelect()) {
                ((FrameTwoImagesTextBinding) holder.getBinding()).secondImage.setVisibility(View.VISIBLE);
            } else {
                ((FrameTwoImagesTextBinding) holder.getBinding()).secondImage.setVisibility(View.INVISIBLE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Read at click time, so a listener set after binding is the one called.
                    SelectCallback selectCallback = listener;
                    if (selectCallback != null) {
                        selectCallback.onSelected(bean);
                    }
                    // Selection changes after the callback returns, so the callback still sees the
                    // old select flags on the other items.
                    markSelected(bean);
                }
            });
        }
    }

    /** 只选中与点击项颜色资源相同的条目 */
    private void markSelected(ColorBean positionBean) {
        // Matching is by resource id, not by identity, so duplicate entries that share a resource
        // are all selected together.
        for (ColorBean bean : getItems()) {
            bean.setSelect(bean.getRes() == positionBean.getRes());
        }
        // Full refresh, because any number of items may have changed their flag.
        notifyDataSetChanged();
    }

    @Override
    public ViewBinding createItemBinding(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false still gives the root layout params from the
        // parent, which the code below edits in place.
        FrameTwoImagesTextBinding binding = FrameTwoImagesTextBinding.inflate(inflater, parent, false);

        // 每行6个条目，按屏幕宽度减去两侧边距计算
        ViewGroup.LayoutParams layoutParams = binding.getRoot().getLayoutParams();
        // Integer division: a 1080px screen with a 24px margin gives (1080 - 24 - 24) / 6 = 172px
        // square cells.
        layoutParams.width = (size - margin - margin) / 6;
        layoutParams.height = layoutParams.width;

        ViewGroup.LayoutParams sLP = binding.secondImage.getLayoutParams();
        // Each inner view is half a margin smaller than its container: 172 - 12 = 160 for
        // secondImage, then 160 - 12 = 148 for firstImage.
        sLP.width = layoutParams.width - margin / 2;
        sLP.height = sLP.width;

        ViewGroup.LayoutParams fLP = binding.firstImage.getLayoutParams();
        fLP.width = sLP.width - margin / 2;
        fLP.height = fLP.width;

        ViewGroup.LayoutParams textLP = binding.text.getLayoutParams();
        // The text gets the same square as firstImage, so the label covers exactly the swatch
        // area.
        textLP.width = fLP.width;
        textLP.height = fLP.width;
        return binding;
    }
}
