/*
 * Holds a clock widget's settings: background image paths and the mipmap resources for the dial
 * and its hands; the default id of -100 marks an unset bean, which isEmpty checks.
 */
package com.zenbetix.theme.ui.time.bean

import androidx.annotation.Keep

import com.zenbetix.theme.R

@Keep
data class AppWidgetClockBean(
    var id: Int = -100,
    var isUpdateImage: Boolean = true,
    var viewBgPath: String = "",
    var dialBgPath: String = "",
    var dialBgRes: Int = R.mipmap.ct,
    var dial: Int = R.mipmap.dc,
    var dialHour: Int = R.mipmap.dw,
    var dialMinute: Int = R.mipmap.ef,
    var dialSecond: Int = R.mipmap.ez,
) {
    fun isEmpty() = id == -100
}
