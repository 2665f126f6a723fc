/*
 * Shows wallpapers as a two-column grid of rounded images: createItemBinding inflates each cell
 * and sizes its image from the screen width, and bindItem loads the item's picture and reports
 * taps to the optional callback.
 */
package com.zenbetix.theme.ui.tabs

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.zenbetix.theme.binding.ItemVideoWallpaperAdapterBinding
import com.zenbetix.theme.comm.BaseListAdapter
import com.zenbetix.theme.comm.BindingViewHolder
import com.zenbetix.theme.image.ImageLoader
import com.zenbetix.theme.ui.callback.SelectCallback
import com.zenbetix.theme.ui.main.bean.WallpaperBean

class WallpaperAdapter(private val listener: SelectCallback<WallpaperBean>?) :
    BaseListAdapter<WallpaperBean>() {
    private val margin = SizeUtils.dp2px(6f)
    private val spacing = SizeUtils.dp2px(13f)
    private val screenWidth = ScreenUtils.getScreenWidth() //宽度

    override fun bindItem(viewHolder: BindingViewHolder, position: Int) {
        val bean = getItem(position)
        val viewBinding = viewHolder.binding
        // Skips binding when the item is null or the binding is of another type.
        if (bean != null && viewBinding is ItemVideoWallpaperAdapterBinding) {
            ImageLoader.INSTANCE.loadRounded(viewBinding.ivItemImage, bean.picUrl, 5, false, false)
            // The listener is set again on every bind so a recycled cell reports its current item.
            viewHolder.itemView.setOnClickListener {
                listener?.onSelected(bean)
            }
        }
    }

    override fun createItemBinding(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): ViewBinding {
        val viewBinding = ItemVideoWallpaperAdapterBinding.inflate(inflater, parent, false)
        val layoutParams = viewBinding.ivItemImage.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.width = (screenWidth - (spacing * 3)) / 2     //平分
        // Divides by 2 before scaling, each step in integer math: a 1080 px screen with 39 px
        // spacing gives width 481, then 481 * 298 / 168 = 853.
        layoutParams.height = (screenWidth - (spacing * 3)) / 2 * 298 / 168   // 按 168:298 的宽高比

        layoutParams.setMargins(margin, 0, margin, 0)
        return viewBinding
    }
}
