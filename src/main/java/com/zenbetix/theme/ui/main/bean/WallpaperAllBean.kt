/*
 * Carries one page of wallpaper results, the item list plus its paging counters, and flattens it
 * to and from a Parcel. writeToParcel and CREATOR must handle the same fields in the same order:
 * code, list size, each item, then the four paging ints.
 */
package com.zenbetix.theme.ui.main.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class WallpaperAllBean(
    val code: Int = 1,
    val list: ArrayList<WallpaperBean> = arrayListOf(),
    val pageNum: Int = 0,
    val pageSize: Int = 0,
    val pages: Int = 0,
    val total: Int = 0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        // The size prefix tells the reader how many items to rebuild. Items are written inline
        // through their own writeToParcel with no class name, so the reader must rebuild them with
        // WallpaperBean.CREATOR.
        parcel.writeInt(list.size)
        list.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeInt(pageNum)
        parcel.writeInt(pageSize)
        parcel.writeInt(pages)
        parcel.writeInt(total)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WallpaperAllBean> = object : Parcelable.Creator<WallpaperAllBean> {
            override fun createFromParcel(parcel: Parcel) =
                WallpaperAllBean(
                    parcel.readInt(),
                    parcel.readInt().let { count ->
                        ArrayList<WallpaperBean>(count).apply {
                            // Reads back exactly count items, so a count of 0 yields an empty
                            // list.
                            repeat(count) { add(WallpaperBean.CREATOR.createFromParcel(parcel)) }
                        }
                    },
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                )

            override fun newArray(size: Int): Array<WallpaperAllBean?> {
                return kotlin.arrayOfNulls(size)
            }
        }

    }
}
