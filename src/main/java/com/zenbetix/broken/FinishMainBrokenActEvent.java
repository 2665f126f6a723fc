/*
 * Empty marker event posted by FloatBrokenActivity; BrokenMainActivity finishes when it receives
 * it.
 */
package com.zenbetix.broken;

import androidx.annotation.Keep;

@Keep
public class FinishMainBrokenActEvent {
}
