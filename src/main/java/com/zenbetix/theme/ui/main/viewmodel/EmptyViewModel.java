package com.zenbetix.theme.ui.main.viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * Stateless ViewModel for screens that hold no state, such as DebugActivity and SettingActivity.
 */
public final class EmptyViewModel extends ViewModel {
}
