/*
 * Carries a tab's name, id and flag count and passes it between Android components as a
 * Parcelable, writing the three strings and reading them back in the same order.
 */
package com.zenbetix.theme.ui.main.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class TabItem(
    val name: String = "",
    val id: String = "0",
    var flag_count: String = ""
) : Parcelable {

    override fun toString(): String {
        return "TabItem(id=$id, name='$name', flag_count='$flag_count')"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(id)
        parcel.writeString(flag_count)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TabItem> {
        /**
         * Reads name, id, then flag_count, matching writeToParcel; a null string in the parcel
         * fails the !! check.
         */
        override fun createFromParcel(parcel: Parcel): TabItem {
            return TabItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<TabItem?> {
            return arrayOfNulls(size)
        }
    }
}
