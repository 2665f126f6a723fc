/*
 * Keeps ShortcutHolder's app name equal to the current shortcut-name text, replacing it on every
 * change.
 */
package com.zenbetix.theme.ui.shortcut.ui;

import android.text.Editable;

import com.zenbetix.theme.ui.base.SimpleTextWatcher;
import com.zenbetix.theme.ui.shortcut.ShortcutHolder;

public final class NameTextWatcher extends SimpleTextWatcher {
    NameTextWatcher() {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        ShortcutHolder.INSTANCE.getBean().setAppName(String.valueOf(editable));
    }
}
