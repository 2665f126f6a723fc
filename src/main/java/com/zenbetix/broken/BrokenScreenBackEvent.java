/*
 * Empty marker event that BrokenManager posts on back when the stored screen type is 1.
 */
package com.zenbetix.broken;

import androidx.annotation.Keep;

@Keep
public class BrokenScreenBackEvent {
}
