/*
 * Holds a titled timestamp with text sizes, a color resource id and bounds, and can be copied or
 * parcelled. The copy skips rect, while writeToParcel and CREATOR pass all six fields in the order
 * title, time, titleSize, timeSize, tColor, rect.
 */
package com.zenbetix.theme.ui.time.bean

import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.zenbetix.theme.R
import com.zenbetix.theme.util.TimeUtils
import app.util.AppResources

@Keep
data class TimeWallpaperBean(
    var title: String = "",
    var time: Long = 0,
    var titleSize: Float = 26f,
    var timeSize: Float = 26f,
    var tColor: Int = R.color.b7,
    val rect: Rect = Rect(),
) : Parcelable {
    fun copyData(): TimeWallpaperBean {
        val timeTheme = TimeWallpaperBean()
        timeTheme.title = title
        timeTheme.time = time
        timeTheme.titleSize = titleSize
        timeTheme.timeSize = timeSize
        timeTheme.tColor = tColor
        return timeTheme
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TimeWallpaperBean> = object : Parcelable.Creator<TimeWallpaperBean> {
            override fun createFromParcel(parcel: Parcel): TimeWallpaperBean {
                // The non-null assertion on readString holds because writeToParcel always writes
                // title, which is a non-null String.
                return TimeWallpaperBean(
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readFloat(),
                    parcel.readFloat(),
                    parcel.readInt(),
                    Rect.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<TimeWallpaperBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, p1: Int) {
        parcel.writeString(title)
        parcel.writeLong(time)
        parcel.writeFloat(titleSize)
        parcel.writeFloat(timeSize)
        parcel.writeInt(tColor)
        rect.writeToParcel(parcel, 0)
    }

    /**
     * Resolves whatever color resource id is passed, such as tColor, through AppResources, and
     * reads no field of this bean.
     */
    fun getColor(color: Int): Int {
        return AppResources.getColorSafe(color)
    }

    /**
     * Passes the stored time straight to TimeUtils.formatSince, so a default time of 0 is
     * formatted as is.
     */
    fun formatTimeSince(): String {
        return TimeUtils.INSTANCE.formatSince(time);
    }

    /**
     * The output is labelled TimeThemeBean, and rect is printed directly after the word rect with
     * no equals sign.
     */
    override fun toString(): String {
        return "TimeThemeBean(title='$title', time='$time', titleSize=$titleSize, timeSize=$timeSize, tColor=$tColor, rect$rect)"
    }
}
