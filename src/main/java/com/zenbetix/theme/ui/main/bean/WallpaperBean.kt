/*
 * Describes one wallpaper entry by a type and two URLs and parcels those three values. It also
 * derives a local-file flag, a list view type and a non-null local path from the type and an
 * optional file path.
 */
package com.zenbetix.theme.ui.main.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class WallpaperBean(
    val type: Int = 1,
    val picUrl: String = "",
    val url: String = ""
) : Parcelable {

    /**
     * This is declared outside the constructor, so equals, hashCode, copy and the Parcel all leave
     * it out. A parcelled copy therefore always comes back with null here.
     */
    var filePath: String? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeString(picUrl)
        parcel.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WallpaperBean> = object : Parcelable.Creator<WallpaperBean> {
            override fun createFromParcel(parcel: Parcel) =
                WallpaperBean(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                )

            override fun newArray(size: Int): Array<WallpaperBean?> {
                return kotlin.arrayOfNulls(size)
            }
        }


    }

    fun isHttpFile(): Boolean {
        // Returns true when no local path is set, whether it is null or empty.
        return filePath.isNullOrEmpty()
    }

    fun isVideoThemeType(): Boolean {
        return type == 1
    }

    val itemType: Int
        get() = when (type) {
            1 -> 1
            else -> -1
        }

    val localFilePath: String
        get() = filePath ?: ""
}
