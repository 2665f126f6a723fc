/*
 * Contract for a panel that switches an edit mode on and off, commits edits and exposes its data
 * as a Parcelable.
 */
package com.zenbetix.theme.ui.seekbar;

import android.os.Parcelable;

/**
 * Editable view
 */
public interface EditablePanel {

	void setEditState(boolean editable);

	boolean isEditable();

	void commitEdit();

	Parcelable getBeanData();

}
