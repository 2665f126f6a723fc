/*
 * Empty marker event that BrokenManager.postFinishEvent posts when the crack or transparent
 * screens are created.
 */
package com.zenbetix.broken;

import androidx.annotation.Keep;

@Keep
public class FinishMainActEvent {
}
