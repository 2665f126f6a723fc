package com.zenbetix.theme.ui.main.viewmodel;

import androidx.annotation.Keep;
import androidx.lifecycle.ViewModel;

/**
 * Holds no state; it gives the 3D wallpaper fragment a ViewModel type.
 */
@Keep
public final class Wallpaper3DFragmentViewModel extends ViewModel {
}
