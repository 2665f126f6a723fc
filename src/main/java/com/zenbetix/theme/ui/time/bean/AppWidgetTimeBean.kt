/*
 * Holds a time widget's settings: title, timestamp, text colour and sizes, and background colour
 * or local image; the default id of -100 marks an unset bean, which isEmpty checks.
 */
package com.zenbetix.theme.ui.time.bean

import androidx.annotation.Keep

import com.zenbetix.theme.R

import app.util.AppResources

import java.util.Calendar

@Keep
data class AppWidgetTimeBean(
    var id: Int = -100,
    var type: Int = 0,
    var title: String = "我们在一起",
    var time: Long = 0L,
    var tColor: Int = R.color.ba,
    var titleSize: Float = 25f,
    var timeSize: Float = 30f,
    var bgColor: Int = R.color.c3,
    var bgLocalPath: String = "",
    var isUpdateImage: Boolean = true
) {
    /**
     * Turns the stored tColor resource id into a colour value.
     */
    fun  getColor(): Int {
        return AppResources.getColorSafe(tColor)
    }

    /**
     * The same lookup for any colour resource id passed in.
     */
    fun  getColor(colorRes:Int): Int {
        return AppResources.getColorSafe(colorRes)
    }
    /**
     * True when no time is set (0) or when the time equals the current millisecond exactly.
     */
    fun isComplete():Boolean{
        return Calendar.getInstance().time.time == time || time == 0L
    }
    fun isEmpty() = id == -100
}
