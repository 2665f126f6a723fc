/*
 * Holds one app version's details and force-update flag.
 */
package com.zenbetix.theme.ui.main.bean

import androidx.annotation.Keep

@Keep
data class VersionBean(
    val id: Int = 0,
    val versionCode: Int = 1,
    val versionName: String = "1.0.1",
    val versionInstructions: String = "新版本更新",
    val isForce: Int = 0,
    val downloadUrl: String = "",
    val appPlatform: String = "android"
) {
    /**
     * Only isForce equal to 1 means forced.
     */
    fun isForceUpdate() = isForce == 1
}
