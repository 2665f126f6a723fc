/*
 * Describes one tool entry with its type, label, home and tool image resources, tool kind and
 * selection state, and flattens these six fields into a Parcel in a fixed order that
 * createFromParcel reads back.
 */
package com.zenbetix.theme.ui.main.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.zenbetix.theme.R

@Keep
data class ToolBean(
    var type: Int = 0,
    var name: String = "",
    var homeResId: Int = R.mipmap.bd,
    var toolResId: Int = R.mipmap.bd,
    var toolType: Int = 0,
    var isSelect: Boolean = false
) : Parcelable {

    /**
     * True only when type is 0; toolType is checked separately by the two methods below.
     */
    fun isAll() = type == 0

    fun is3DWallpaper() = toolType == 1

    fun isEZuoJuScreen() = toolType == 2

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeString(name)
        parcel.writeInt(homeResId)
        parcel.writeInt(toolResId)
        parcel.writeInt(toolType)
        // Stored as an int, 1 or 0; the reader treats any nonzero value as true.
        parcel.writeInt(if (isSelect) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ToolBean> {
        override fun createFromParcel(parcel: Parcel): ToolBean {
            return ToolBean(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ToolBean?> {
            return arrayOfNulls(size)
        }
    }
}
