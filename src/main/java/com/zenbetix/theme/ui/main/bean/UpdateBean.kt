/*
 * Pairs a share link with the details of a published app version.
 */
package com.zenbetix.theme.ui.main.bean

import androidx.annotation.Keep

@Keep
data class UpdateBean(var shareUrl: String = "", val version: VersionBean = VersionBean())
