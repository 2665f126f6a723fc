/*
 * Groups a list of ToolBean entries under a type, name, sort value and background color resource,
 * and parcels the group by writing its scalars, then a count followed by each entry, then the
 * rest.
 */
package com.zenbetix.theme.ui.main.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.zenbetix.theme.R

@Keep
data class ToolEditBean(
    var type: Int = 0,
    var name: String = "工具",
    var list: ArrayList<ToolBean> = arrayListOf(),
    var sort: Int = 0,
    var bgColor: Int = R.color.bv
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeString(name)
        // The count goes ahead of the entries so createFromParcel knows how many ToolBean records
        // to read before sort; a count of 0 yields an empty list.
        parcel.writeInt(list.size)
        list.forEach {
            // Entries are written inline with no type marker, so the reader must decode them with
            // ToolBean.CREATOR at this exact position.
            it.writeToParcel(parcel, 0)
        }
        parcel.writeInt(sort)
        parcel.writeInt(bgColor)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ToolEditBean> {
        override fun createFromParcel(parcel: Parcel): ToolEditBean {
            val type = parcel.readInt()
            val name = parcel.readString()!!
            var size = parcel.readInt()
            val list = ArrayList<ToolBean>(size)
            while (size != 0) {
                list.add(ToolBean.CREATOR.createFromParcel(parcel))
                size--
            }
            val sort = parcel.readInt()
            val bgColor = parcel.readInt()
            return ToolEditBean(type, name, list, sort, bgColor)
        }

        override fun newArray(size: Int): Array<ToolEditBean?> {
            return arrayOfNulls(size)
        }
    }
}
