/*
 * Pairs a colour resource id with selection and photo state flags.
 */
package com.zenbetix.theme.ui.time.bean

import androidx.annotation.Keep

@Keep
data class ColorBean(
    var res: Int,
    var isSelect: Boolean = false,
    var isPhoto: Boolean = false,
    var isChoicePhoto: Boolean = false
)
